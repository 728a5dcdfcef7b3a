package de.dalreria.bussgeld.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide

import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentIntroPageBinding
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.ui.splash.ActivitySplash
import de.dalreria.bussgeld.utils.Constants
import de.dalreria.bussgeld.utils.IntroPage

/**
 * Generic fragment for one page in the intro viewpager.
 *
 * Shows a picture or a collage of pictures, some text and a button to continue or go to the
 * main activity.
 *
 * Pictures are loaded using Glide
 */
class FragmentIntroPage : Fragment(R.layout.fragment_intro_page) {
    private val ui by viewBinding(FragmentIntroPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match setPage(). The page travels in arguments so it survives fragment
        // recreation. A missing or foreign value leaves the page unset, but the close button still
        // works.
        val page = arguments?.getSerializable(Constants.INTRO_PAGE) as? IntroPage
        when (page) {
            IntroPage.PAGE_ONE -> setupPageOne()
            IntroPage.PAGE_TWO -> setupPageTwo()
            IntroPage.PAGE_THREE -> setupPageThree()
            IntroPage.PAGE_FOUR -> setupPageFour()
            //Shouldn't happen
            else -> Unit
        }
        // Every page can leave the intro through the close button.
        ui.close.setOnClickListener { toMain() }
    }

    /** Sets up the last page of the intro */
    private fun setupPageFour() {
        setTexts(R.string.intro_button_1, R.string.intro_title_4, R.string.intro_content_4)
        // Each page is its own fragment instance, so all caps here does not leak onto the other
        // pages.
        ui.actionButton.setAllCaps(true)
        Glide.with(this).load(R.drawable.screen4_magnifying_glass)
            .into(ui.firstPicturePage4)
        Glide.with(this).load(R.drawable.screen4_phone)
            .into(ui.secondPicturePage4)
        // The last page's action button leaves the intro instead of advancing.
        ui.actionButton.setOnClickListener { toMain() }
    }

    /** Sets up page three of the intro */
    private fun setupPageThree() {
        setTexts(R.string.intro_button_2, R.string.intro_title_3, R.string.intro_content_3)
        loadSinglePicture(R.drawable.screen3_book)
        ui.actionButton.setOnClickListener { nextPage() }
    }

    /** Sets up page two of the intro */
    private fun setupPageTwo() {
        // Page two is the only page that makes the group visible.
        ui.group.visibility = View.VISIBLE
        setTexts(R.string.intro_button_2, R.string.intro_title_2, R.string.intro_content_2)
        Glide.with(this).load(R.drawable.screen2_no_parking).into(ui.firstPicturePage2)
        Glide.with(this).load(R.drawable.screen2_traffic_lights).into(ui.secondPicturePage2)
        Glide.with(this).load(R.drawable.screen2_music).into(ui.thirdPicturePage2)
        Glide.with(this).load(R.drawable.screen2_control).into(ui.fourthPicturePage2)
        Glide.with(this).load(R.drawable.screen2_speed_camera).into(ui.fifthPicturePage2)
        ui.actionButton.setOnClickListener { nextPage() }
    }

    /** Sets up the first page of the intro */
    private fun setupPageOne() {
        setTexts(R.string.intro_button_1, R.string.intro_title_1, R.string.intro_content_1)
        loadSinglePicture(R.drawable.screen1_police_control)
        ui.actionButton.setOnClickListener { nextPage() }
    }

    /** Cast the activity to [ActivityIntro] and switches to the next intro page */
    private fun nextPage() {
        (activity as? ActivityIntro)?.nextPage()
    }

    /** Loads a picture using Glide to [ui.picture] using the res in [pictureRes] */
    private fun loadSinglePicture(@DrawableRes pictureRes: Int) {
        Glide.with(this).load(pictureRes).into(ui.picture)
    }

    /** Sets all texts to the intro page */
    private fun setTexts(@StringRes buttonText: Int, @StringRes title: Int, @StringRes text: Int) {
        ui.actionButton.setText(buttonText)
        ui.title.setText(title)
        ui.content.setText(text)
    }

    /** Intent to switch to the main application activity */
    private fun toMain() {
        val mainIntent = Intent(requireContext(), ActivityMain::class.java).apply {
            // Clearing the task removes the intro from the back stack, so Back from the main
            // screen does not return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Only the presence of the extra is checked; a localized message is passed on in its
        // place.
        if (activity?.intent?.hasExtra(ActivitySplash.ARG_INTENT_EXTRA_UPDATE_ERROR) == true)
            mainIntent.putExtra(ActivitySplash.ARG_INTENT_EXTRA_UPDATE_ERROR, getString(R.string.update_error))
        // Writes SHOW_INTRO = false before the main screen starts. apply() writes to disk
        // asynchronously, so the switch is not held up.
        requireContext().getSharedPreferences(Constants.SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(Constants.SHOW_INTRO, false).apply()
        startActivity(mainIntent)
    }

    /** Sets the fragments page using [IntroPage] in an arguments bundle */
    fun setPage(page: IntroPage): FragmentIntroPage {
        // Replaces any earlier arguments. Call before the fragment is added; ActivityIntro calls
        // it right after construction.
        arguments = bundleOf(Constants.INTRO_PAGE to page)
        return this
    }
}
