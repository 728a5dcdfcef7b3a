/*
 * Shows the splash image, starts the structure update through the view model and opens the next
 * screen once the update result arrives. The shared preference flag alone picks the intro or the
 * main screen, and it defaults to true, so with no stored value the intro opens. The Boolean
 * result only decides whether an error message goes along as an extra.
 */
package de.dalreria.bussgeld.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.ActivitySplashBinding
import de.dalreria.bussgeld.intro.ActivityIntro
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.utils.Constants

class ActivitySplash : AppCompatActivity() {

    private val ui by lazy(LazyThreadSafetyMode.NONE) { ActivitySplashBinding.inflate(layoutInflater) }
    private val vm: VmSplashScreen by viewModels()

    companion object {
        // Extra key under which the next screen receives the localized update error text, set only
        // when the update reports false.
        const val ARG_INTENT_EXTRA_UPDATE_ERROR = "UPDATE_ERROR"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading ui here creates the binding on first access; NONE locking suffices because
        // access stays on the main thread.
        setContentView(ui.root)

        // Load Image
        Glide.with(this)
            .load(R.drawable.splash_icon)
            .into(ui.image)

        // Update structure data
        vm.updateStructuresFile()

        // Observe update finished
        vm.updateDone.observe(this) {
            if (it) {
                val newIntent = if (getSharedPreferences(Constants.SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean(Constants.SHOW_INTRO, true) ) Intent(this@ActivitySplash, ActivityIntro::class.java) else Intent(this@ActivitySplash, ActivityMain::class.java)
                startActivity(newIntent)
            } else {
                // A failed update leads to the same destination as above and adds the error
                // message for that screen.
                val newIntent = if (getSharedPreferences(Constants.SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE).getBoolean(Constants.SHOW_INTRO, true) ) Intent(this@ActivitySplash, ActivityIntro::class.java) else Intent(this@ActivitySplash, ActivityMain::class.java)
                newIntent.putExtra(ARG_INTENT_EXTRA_UPDATE_ERROR, getString(R.string.update_error))
                startActivity(newIntent)
            }
        }
    }
}
