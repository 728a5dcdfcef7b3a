/*
 * Loads the counselor page for the current violation into a WebView, wrapped in a CSS template
 * read from assets. The violation LiveData supplies counselorUrl, which is passed to
 * vm.getWebPage. The view model then posts webPageContent. That text replaces the "{$content}"
 * placeholder in the template, and the result is loaded into the WebView. Links tapped inside the
 * page open through ActivitySettingsWebView instead of in this WebView.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentViolationCounselorBinding
import de.dalreria.bussgeld.repository.RepositoryViolations
import de.dalreria.bussgeld.ui.settings.ActivitySettingsWebView
import de.dalreria.bussgeld.utils.Utils

class FragmentCounselor : Fragment() {

    private val vm by activityViewModels<VmViolationDetail>()
    private val ui by viewBinding(FragmentViolationCounselorBinding::bind)
    /**
     * Read once when the fragment instance is constructed. If it is null, page below is null,
     * nothing is loaded, and the error text still gets hidden.
     */
    private val template = RepositoryViolations.loadCSSFromAssets()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_violation_counselor, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays visible until the first webPageContent update, whether or not that update has
        // content.
        ui.progress.visibility = View.VISIBLE

        // This call is static and affects every WebView in the process. The block below also
        // allows third-party cookies for this particular WebView.
        android.webkit.CookieManager.setAcceptFileSchemeCookies(true)
        with(android.webkit.CookieManager.getInstance()) {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(ui.webview, true)
        }
        Utils.enableWebViewDarkMode(requireContext(), ui.webview)
        with(ui.webview) {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Any non-null request is handed to the separate web view activity, and
                    // returning true stops this WebView from loading it. A null request falls back
                    // to the default handling.
                    request?.let {
                        ActivitySettingsWebView.startWebView(requireContext(), request.url.toString())
                        return true
                    } ?: run {
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }

                // Older platform versions call this String overload instead, so it mirrors the
                // request-based version above.
                @Suppress("OVERRIDE_DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url?.let {
                        ActivitySettingsWebView.startWebView(requireContext(), url)
                        return true
                    } ?: run {
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
            webChromeClient = WebChromeClient()
        }

        with(vm) {
            violation.observe(viewLifecycleOwner, { violation ->
                violation?.let {
                    // Each new violation triggers a fetch, and its result arrives through
                    // webPageContent below.
                    getWebPage(it.counselorUrl)
                } ?: run {
                    Toast.makeText(requireContext(), R.string.webview_error, Toast.LENGTH_SHORT)
                        .show()
                }
            })
            webPageContent.observe(viewLifecycleOwner, { content ->
                if (content == null || content.isBlank()) {
                    ui.errorText.visibility = View.VISIBLE
                    ui.errorText.text = getString(R.string.webview_error)
                } else {
                    val page = template?.replace("{\$content}", content)
                    ui.errorText.visibility = View.GONE
                    // Loaded as UTF-8 HTML with an empty base URL and an empty history URL.
                    page?.let { ui.webview.loadDataWithBaseURL("", it, "text/html", "UTF-8", "") }
                }
                ui.progress.visibility = View.GONE
            })
        }
    }
}
