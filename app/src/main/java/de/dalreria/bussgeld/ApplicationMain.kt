/*
 * Sets up process-wide state when the app starts. It stores the application context in a companion
 * holder, initializes ThreeTen time-zone data and bundled emoji support, and applies the night
 * mode. It then plants a Timber ReleaseTree whose callback sends failures to
 * Services.recordException, wrapping non-Exception throwables in an Exception that carries their
 * message.
 */
package de.dalreria.bussgeld

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import com.jakewharton.threetenabp.AndroidThreeTen
import de.galdabex.utils.timber.ReleaseTree
import de.dalreria.bussgeld.utils.Utils
import timber.log.Timber

class ApplicationMain: Application() {

    override fun onCreate() {
        super.onCreate()
        // This has to run before anything reads ApplicationMain.applicationContext, because the
        // lateinit property throws if it is read while still unset.
        context = applicationContext
        AndroidThreeTen.init(this)

        EmojiCompat.init(BundledEmojiCompatConfig(this))
        // An explicit user choice overrides the current default, and otherwise the existing
        // default night mode is kept.
        if(Utils.hasUserSwitchedDayNightMode())
            AppCompatDelegate.setDefaultNightMode(if(Utils.getNightModeEnabled()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode())

        Timber.plant(ReleaseTree { failure -> if(failure is Exception) Services.recordException(failure) else Services.recordException(Exception(failure.message)) })
    }

    companion object {
        private lateinit var context: Context
        val applicationContext : Context
            get() = context
    }
}
