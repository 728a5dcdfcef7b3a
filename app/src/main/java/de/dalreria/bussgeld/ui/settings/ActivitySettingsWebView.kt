/*
 * Shows a web page, passed as an intent extra, in an in-app WebView with a toolbar for back,
 * reload, share, open-in-browser and history navigation. startWebView builds the launching intent.
 * onCreate configures the WebView and the listeners, then hands the extra to updateView.
 * updateView stores the URL in the url field, loads it and shows its host as the title. Reload,
 * share and open-in-browser all act on that field, which only updateView changes, while
 * onPageFinished refreshes which history buttons are enabled.
 */
package de.dalreria.bussgeld.ui.settings

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.ActivitySettingsWebviewBinding
import de.dalreria.bussgeld.utils.Utils

class ActivitySettingsWebView : AppCompatActivity(R.layout.activity_settings_webview) {

    companion object {
        val ARG_URL = "URL"

        /**
         * The URL travels under ARG_URL, which onCreate reads back. A non-Activity context may
         * need FLAG_ACTIVITY_NEW_TASK, which is not set here.
         */
        fun startWebView(context: Context, url: String) {
            val intent = Intent(context, ActivitySettingsWebView::class.java).apply {
                putExtra(ARG_URL, url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Inflated on first access in onCreate. NONE skips lazy's locking; all its uses run on
     * the main thread.
     */
    val ui by lazy(LazyThreadSafetyMode.NONE) { ActivitySettingsWebviewBinding.inflate(layoutInflater) }
    /**
     * Only devices where this resource is false get locked to portrait in onCreate.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.isTablet) }

    /**
     * Stays empty until the first updateView call, so toolbar actions before that act on an empty
     * URL.
     */
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ui.root)

        if (!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Both stay disabled until the first onPageFinished asks the WebView for its back and
        // forward history.
        ui.navPrevious.isEnabled = false
        ui.navNext.isEnabled = false

        Utils.enableWebViewDarkMode(this, ui.webview)

        with(ui.webview) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()

            webViewClient = object : WebViewClient() {
                // PDF links are left to the default handling; all other links load through updateView.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                    request
                        ?.takeIf { !it.url.toString().contains(".pdf") }
                        ?.let {
                            updateView(it.url.toString())
                            return true
                        }
                    return false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    updateNavigation()
                    super.onPageFinished(view, url)
                }
            }
        }

        ui.backArrow.setOnClickListener {
            onBackPressed()
        }
        ui.reload.setOnClickListener {
            ui.webview.loadUrl(url)
        }
        ui.share.setOnClickListener {
            Utils.share(this, url, resources.getString(R.string.share_link))
        }
        ui.openInBrowser.setOnClickListener {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(url)
                startActivity(it)
            }
        }
        ui.navNext.setOnClickListener {
            ui.webview.goForward()
        }
        ui.navPrevious.setOnClickListener {
            ui.webview.goBack()
        }

        // This local val shadows the url field. A missing or blank extra shows a toast, and
        // nothing is loaded.
        val url = intent.getStringExtra(ARG_URL).takeIf {
            !it.isNullOrBlank()
        }

        if(url != null) updateView(intent.getStringExtra(ARG_URL).toString())
        else Toast.makeText( this, R.string.webview_error, Toast.LENGTH_SHORT).show()
    }

    private fun updateTitle(url: String) {
        ui.webviewTitle.text = Uri.parse(url).host?.removePrefix("www.")
    }

    private fun updateView(url: String) {
        this.url = url
        ui.webview.loadUrl(url)
        updateTitle(url)
    }

    private fun updateNavigation() {
        ui.navPrevious.isEnabled = ui.webview.canGoBack()
        ui.navNext.isEnabled = ui.webview.canGoForward()
    }
}
