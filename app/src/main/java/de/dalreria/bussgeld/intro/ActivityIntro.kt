/*
 * Shows a four-page intro in a ViewPager2 whose adapter builds a FragmentIntroPage for each
 * position and passes its page through setPage. IntroPageTransformer animates each page's views
 * while swiping, the circle indicator follows the pager, and page fragments advance by calling
 * nextPage.
 */
package de.dalreria.bussgeld.intro

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.ActivityIntroBinding
import de.dalreria.bussgeld.utils.IntroPage

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator

/**
 * Introduces the user to some basic app content using a [androidx.viewpager2.widget.ViewPager2]
 * using [FragmentIntroPage]. Pages are defined by [IntroPage]
 */
class ActivityIntro : AppCompatActivity() {
    private val ui by lazy(LazyThreadSafetyMode.NONE) { ActivityIntroBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ui.root)
        Glide.with(this).load(R.drawable.logo).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true).into(ui.banner)
        ui.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Must match the four positions handled in createFragment; any other position gets an
            // empty Fragment.
            override fun getItemCount(): Int = 4

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> FragmentIntroPage().setPage(IntroPage.PAGE_ONE)
                1 -> FragmentIntroPage().setPage(IntroPage.PAGE_TWO)
                2 -> FragmentIntroPage().setPage(IntroPage.PAGE_THREE)
                3 -> FragmentIntroPage().setPage(IntroPage.PAGE_FOUR)
                //shouldn't happen
                else -> Fragment()
            }
        }
        ui.viewPager.setPageTransformer(IntroPageTransformer)
        (ui.viewPager.getChildAt(0) as RecyclerView).apply {
            // The cast assumes the pager's first child is its internal RecyclerView; turning off
            // overscroll removes the edge glow at either end.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        ui.indicator.setWithViewPager2(ui.viewPager)
        ui.indicator.setAnimationMode(CircleIndicator.AnimationMode.COLOR)
    }

    /** Switches to the next page in the [ui.viewPager] */
    fun nextPage() {
        // Smooth-scrolls one page ahead; from the last page (index 3) the target 4 is past the
        // end, and ViewPager2 clamps it so the pager stays put.
        ui.viewPager.setCurrentItem(ui.viewPager.currentItem + 1, true)
    }
}
