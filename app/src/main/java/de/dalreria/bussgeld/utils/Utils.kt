package de.dalreria.bussgeld.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.dalreria.bussgeld.ApplicationMain

object Utils {

    /**
     * Read through the application context, so ApplicationMain must have stored it first.
     */
    private val preferences: SharedPreferences
        get() = ApplicationMain.applicationContext.getSharedPreferences(Constants.SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * True once the user has chosen day or night mode in the settings, i.e. a choice is saved.
     */
    fun hasUserSwitchedDayNightMode(): Boolean {
        return preferences.contains(Constants.NIGHT_MODE_SHARED_PREF_KEY)
    }

    fun getNightModeEnabled(): Boolean {
        return preferences.getBoolean(Constants.NIGHT_MODE_SHARED_PREF_KEY, false)
    }

    fun setNightModeEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(Constants.NIGHT_MODE_SHARED_PREF_KEY, enabled).apply()
    }

    /**
     * Renders the page dark while the app is in night mode; in day mode the WebView is left as is.
     */
    @Suppress("DEPRECATION")
    fun enableWebViewDarkMode(context: Context, webView: WebView) {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == Configuration.UI_MODE_NIGHT_YES && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }

    /**
     * Shares the text as plain text through the system chooser, headed by title.
     */
    fun share(context: Context, text: String, title: String) {
        Intent(Intent.ACTION_SEND).also {
            it.type = "text/plain"
            it.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(it, title))
        }
    }
}
