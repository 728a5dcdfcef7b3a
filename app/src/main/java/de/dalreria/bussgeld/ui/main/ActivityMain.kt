/*
 * Hosts the violation screens and routes between an overview and a detail view through a
 * FragNavController with two root stacks, indexed by the FragmentIndex ordinals. On tablets the
 * overview sits fixed in the first container and the controller drives the second one. On phones
 * the controller owns the single container, orientation is locked to portrait, and a bottom
 * navigation picks tabs. Each tab other than All passes its TabIndex key to the activity-scoped
 * detail view model, which selects the violation to show. Shared preferences limit how often a
 * yearly rating popup appears.
 */
package de.dalreria.bussgeld.ui.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ncapdevi.fragnav.FragNavController
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.Services
import de.dalreria.bussgeld.api.data.CalculatorResponse
import de.dalreria.bussgeld.databinding.ActivityMainBinding
import de.dalreria.bussgeld.databinding.AlertdialogPopupRaitingBinding
import de.dalreria.bussgeld.ui.settings.FragmentDialogSettings
import de.dalreria.bussgeld.ui.splash.ActivitySplash
import de.dalreria.bussgeld.ui.violation.detail.FragmentViolationDetail
import de.dalreria.bussgeld.ui.violation.detail.VmViolationDetail
import de.dalreria.bussgeld.ui.violation.overview.FragmentViolationOverview
import de.dalreria.bussgeld.ui.violation.result.FragmentCalculatorResult
import timber.log.Timber
import java.util.Calendar

class ActivityMain : AppCompatActivity(R.layout.activity_main), FragNavController.RootFragmentListener {

    /**
     * Inflated on first access, which happens in setContentView; NONE skips synchronization of the
     * lazy initializer.
     */
    private val ui by lazy(LazyThreadSafetyMode.NONE) { ActivityMainBinding.inflate(layoutInflater) }
    private val vm by viewModels<VmMain>()

    /**
     * Assigned in both branches of onCreate, so every later use (navigation, back, saving state)
     * depends on onCreate having run.
     */
    private lateinit var fragNavController: FragNavController

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the controller's stacks so initialize can restore them from the bundle after
        // recreation.
        fragNavController.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ui.root)

        // show update errors
        val error = intent.getStringExtra(ActivitySplash.ARG_INTENT_EXTRA_UPDATE_ERROR)
        // The splash activity may pass an update error; a missing or blank value shows nothing.
        if (!error.isNullOrBlank()) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }

        if (isTablet) {
            // put overview to the left
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FragmentViolationOverview())
                .commitAllowingStateLoss()
            // Here the controller only manages the second container, and DETACH detaches whichever
            // root stack is not shown.
            fragNavController = FragNavController(
                supportFragmentManager, R.id.fragment_container_2
            )
            fragNavController.rootFragmentListener = this
            fragNavController.fragmentHideStrategy =
                FragNavController.DETACH
            // NO_TAB selects no root initially; a saved bundle restores the previous stacks,
            // otherwise the navigateTo call at the end of onCreate picks one.
            fragNavController.initialize(FragNavController.NO_TAB, savedInstanceState)
        } else {
            // enforce portrait mode
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            fragNavController =
                FragNavController(supportFragmentManager, R.id.fragment_container)

            fragNavController.rootFragmentListener = this
            fragNavController.fragmentHideStrategy =
                FragNavController.DETACH_ON_NAVIGATE_HIDE_ON_SWITCH

            fragNavController.initialize(FragNavController.NO_TAB, savedInstanceState)

            // tab navigation menu
            ui.bottomNavigation?.setOnNavigationItemReselectedListener {
                // Only reselecting "all" navigates again; reselecting any other item does nothing.
                if (it.itemId == R.id.bottom_navigation_all) navigateTo(
                    TabIndex.All
                )
            }
            ui.bottomNavigation?.setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.bottom_navigation_speed -> navigateTo(TabIndex.Speed)
                    R.id.bottom_navigation_redlight -> navigateTo(TabIndex.RedLight)
                    R.id.bottom_navigation_range -> navigateTo(TabIndex.Distance)
                    R.id.bottom_navigation_alcohol -> navigateTo(TabIndex.Alcohol)
                    R.id.bottom_navigation_all -> navigateTo(TabIndex.All)
                }
                // Returning true marks the tapped item as selected, even for an id that matches no
                // branch.
                true
            }
        }

        ui.settingsButton.setOnClickListener { showSettings() }
        // backButton and bottomNavigation are nullable bindings, so each access uses safe calls.
        ui.backButton?.setOnClickListener { onBackPressed() }

        val sharedPref = this.getSharedPreferences(packageName, Context.MODE_PRIVATE)

        // reset for next year
        if (sharedPref.getInt("next_year", Calendar.getInstance().get(Calendar.YEAR)) == Calendar.getInstance().get(Calendar.YEAR)) {
            // When next_year is unset, its default equals the current year, so the first launch
            // resets both counters and stores the current year plus one; later launches skip this
            // until the calendar year reaches the stored value.
            sharedPref.edit().putInt("popup_count", 0).apply()
            sharedPref.edit().putLong("popup_20_days", 0).apply()
            sharedPref.edit().putInt("next_year", Calendar.getInstance().get(Calendar.YEAR) + 1).apply()
        }

        // The popup appears at most 10 times per reset period, and only after the stored timestamp
        // has passed; a stored 0 lets it show immediately.
        if (sharedPref.getInt("popup_count", 0) < 10 && System.currentTimeMillis() > sharedPref.getLong("popup_20_days", 0)) {
            showPopup()
        }

        // Only a fresh start picks the initial tab; after recreation the restored controller keeps
        // its current stack.
        if (savedInstanceState == null) {
            if (isTablet) {
                navigateTo(TabIndex.Speed)
            } else {
                navigateTo(TabIndex.All)
            }
        }
    }

    /**
     * Scoped to this activity; navigateTo writes the selected violation key into it.
     */
    private val detailVm by viewModels<VmViolationDetail> { VmViolationDetail.Factory(this) }

    /**
     * Read from resources, so the value follows whichever resource qualifier matches the current
     * device.
     */
    private val isTablet: Boolean by lazy { resources.getBoolean(R.bool.isTablet) }

    /**
     * The controller calls this for each root stack index; any index outside the two FragmentIndex
     * entries gets an empty Fragment.
     */
    override fun getRootFragment(index: Int): Fragment = when (index) {
        FragmentIndex.Detail.ordinal -> FragmentViolationDetail()
        FragmentIndex.Overview.ordinal -> FragmentViolationOverview()
        else -> Fragment()
    }

    private fun showPopup() {
        val sharedPref = this.getSharedPreferences(packageName, Context.MODE_PRIVATE)

        // Computes midnight 20 days ahead, e.g. a popup shown in the afternoon becomes eligible
        // again at the start of the day 20 days later.
        val date = Calendar.getInstance()
        date.add(Calendar.DAY_OF_YEAR, 20)
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)

        // The count and the next timestamp are saved before the dialog appears, so a cancelled
        // dialog still counts.
        sharedPref.edit().putInt("popup_count", sharedPref.getInt("popup_count", 0) + 1).apply()
        sharedPref.edit().putLong("popup_20_days", date.timeInMillis).apply()

        val uiPopup = AlertdialogPopupRaitingBinding.inflate(layoutInflater)

        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.dialog_title))
            .setMessage(resources.getString(R.string.dialog_message))
            .setView(uiPopup.root)
            .setPositiveButton(resources.getString(R.string.dialog_send)) { _, _ ->

                if (uiPopup.ratingBar.rating < 1) return@setPositiveButton

                // Ratings below 1 send nothing; ratings 1 to 3 open a SENDTO intent with the
                // feedback URI, and a missing handler is only logged; higher ratings open the
                // store.
                if (uiPopup.ratingBar.rating <= 3) {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(resources.getString(R.string.settings_feedback_uri))
                    try { startActivity(intent) } catch (e: ActivityNotFoundException) { Timber.d(e) }
                } else {
                    Services.startStore(this)
                }
            }
            .setNegativeButton(resources.getString(R.string.dialog_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    fun setToolbarText(text: String) {
        ui.toolbarTitle.text = text
    }

    /**
     * The result opens as a dialog fragment through the controller, above the current stack.
     */
    fun showResults(data: CalculatorResponse.Result) {
        fragNavController.showDialogFragment(FragmentCalculatorResult().withData(data))
    }

    private fun showSettings() {
        fragNavController.showDialogFragment(FragmentDialogSettings())
    }

    /**
     * The menu item is looked up by the enum ordinal, so the bottom menu order must match the
     * TabIndex declaration order.
     */
    private fun navigateTo(idx: TabIndex) {
        when (idx) {
            TabIndex.All -> {
                fragNavController.switchTab(FragmentIndex.Overview.ordinal)
                ui.bottomNavigation?.menu?.getItem(idx.ordinal)?.isChecked = true
            }
            else -> {
                fragNavController.switchTab(FragmentIndex.Detail.ordinal)
                detailVm.selectViolation(idx.key)
            }
        }

        // Tab navigation always lands on a top-level view, so the back button is hidden.
        ui.backButton?.isVisible = false

        ui.bottomNavigation?.menu?.getItem(idx.ordinal)?.isChecked = true
    }

    /**
     * A key that matches a tab behaves like picking that tab (e.g. "ampel" selects RedLight); any
     * other non-blank key opens the detail stack for that key and shows the back button; blank
     * keys are ignored.
     */
    fun navigateTo(navKey: String) {
        if (navKey.isBlank()) return
        val index = TabIndex.values().find { it.key == navKey }
        if (index != null) {
            navigateTo(index)
        } else {
            ui.backButton?.isVisible = true
            fragNavController.switchTab(FragmentIndex.Detail.ordinal)
            detailVm.selectViolation(navKey)
        }
    }

    /**
     * On phones, back from the detail stack returns to the overview tab; only from the overview
     * does the default back handling run.
     */
    override fun onBackPressed() {
        if (isTablet) {
            super.onBackPressed()
        } else {
            if (fragNavController.currentStackIndex == FragmentIndex.Overview.ordinal) {
                super.onBackPressed()
            } else {
                navigateTo(TabIndex.All)
            }
        }
    }

    /**
     * Matches the two FragmentIndex entries that getRootFragment builds.
     */
    override fun getNumberOfRootFragments(): Int = 2

    /**
     * The keys are the identifiers passed to selectViolation; All's empty key never reaches it,
     * because navigateTo(String) returns early on blank input.
     */
    enum class TabIndex(val key: String) {
        All(""), Speed("geschwindigkeit"), RedLight("ampel"), Distance("abstand"), Alcohol("alkohol")
    }

    /**
     * The ordinals serve as root stack indices, so reordering these entries changes which fragment
     * each stack holds.
     */
    enum class FragmentIndex {
        Detail, Overview
    }
}
