/*
 * A full-screen settings dialog whose rows open web pages in ActivitySettingsWebView, the app
 * store, a feedback message or the intro tutorial, or flip the day/night theme. Each web row
 * resolves a string resource to a URL and passes it to ActivitySettingsWebView.startWebView. The
 * layout is inflated in onCreateView and bound lazily through the ui delegate. The close button or
 * a tap on the root outside the settings container dismisses the dialog.
 */
package de.dalreria.bussgeld.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.Services
import de.dalreria.bussgeld.databinding.FragmentDialogSettingsBinding
import de.dalreria.bussgeld.intro.ActivityIntro
import de.dalreria.bussgeld.utils.Utils
import timber.log.Timber

class FragmentDialogSettings : DialogFragment() {

    /**
     * Binds the view returned by onCreateView, so it is only usable from onViewCreated onward.
     */
    private val ui by viewBinding(FragmentDialogSettingsBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.rateApp.setOnClickListener { Services.startStore(requireActivity()) }
        ui.recommendation.setOnClickListener { openWebPage(requireContext(), R.string.recommendation_url) }
        ui.feedback.setOnClickListener { startFeedbackIntent(requireContext()) }
        ui.privacy.setOnClickListener { openWebPage(requireContext(), R.string.privacy_url) }
        ui.imprint.setOnClickListener { openWebPage(requireContext(), R.string.imprint_url) }
        ui.devPageLink.setOnClickListener { openWebPage(requireContext(), R.string.dev_url) }
        ui.publisherLink.setOnClickListener { openWebPage(requireContext(), R.string.publisher_url) }
        ui.optionsLink.setOnClickListener {
            // Inverts the current night bits. In light mode it passes true to
            // Utils.setNightModeEnabled and switches AppCompat to MODE_NIGHT_YES, and in dark mode
            // it does the reverse. UI_MODE_NIGHT_UNDEFINED matches neither branch, so the tap does
            // nothing.
            when (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    Utils.setNightModeEnabled(true)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    Utils.setNightModeEnabled(false)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
        }

        ui.tutorial.setOnClickListener {
            Intent(requireContext(), ActivityIntro::class.java).also {
                requireContext().startActivity(it)
            }
        }
        ui.close.setOnClickListener {
            // Dismisses even after the host state was saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        ui.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Consumes clicks inside the container so they don't dismiss the dialog via the root.
        ui.settingsContainer.setOnClickListener { }
    }

    private fun openWebPage(context: Context, stringResource: Int) {
        ActivitySettingsWebView.startWebView(context, context.resources.getString(stringResource))
    }

    private fun startFeedbackIntent(context: Context) {
        Intent(Intent.ACTION_SENDTO).also {
            it.data = Uri.parse(context.resources.getString(R.string.settings_feedback_uri))
            // If no app handles SENDTO, the exception is only logged and the user sees nothing.
            try { context.startActivity(it) } catch (e: ActivityNotFoundException) { Timber.d(e) }
        }
    }

    /**
     * Applies the FullScreenDialog style, so the root covers the screen and can take outside taps.
     */
    override fun getTheme(): Int = R.style.FullScreenDialog

}
