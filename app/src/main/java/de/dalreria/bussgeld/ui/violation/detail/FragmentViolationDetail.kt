/*
 * Shows one violation's details in a tabbed pager, with an optional clickable banner and the
 * violation's name in the toolbar. The fragment observes the activity-scoped view model, and each
 * non-null emission rebuilds the pager adapter and tab mediator from one tab list. That list
 * drives both the tab labels and the adapter's page fragments, so their positions stay aligned.
 * Swipe sensitivity is lowered once, before observing starts.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentViolationDetailBinding
import de.dalreria.bussgeld.ui.main.ActivityMain
import de.dalreria.bussgeld.ui.settings.ActivitySettingsWebView
import timber.log.Timber

class FragmentViolationDetail : Fragment(R.layout.fragment_violation_detail) {
    private val ui by viewBinding(FragmentViolationDetailBinding::bind)
    private val vm: VmViolationDetail by activityViewModels()
    /**
     * Kept between emissions so the next rebuild can detach the old mediator before attaching a
     * new one.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the neighbouring tabs loaded
        ui.viewPager.offscreenPageLimit = 2

        // Reduce viewpager sensitivity
        reduceViewPagerSensitivity()

        // A null violation leaves whatever the views already show untouched.
        vm.violation.observe(viewLifecycleOwner) { violation ->
            if (violation == null) return@observe

            // The Calculator tab exists only when parameters are present, so position 0 is
            // Calculator with three tabs and Catalog with two.
            val tabs = if (violation.parameters != null) {
                listOf(Tab.Calculator, Tab.Catalog, Tab.Counselor)
            } else {
                listOf(Tab.Catalog, Tab.Counselor)
            }

            // A fresh adapter on every emission means the child page fragments are recreated for
            // the new tab list.
            ui.viewPager.adapter = Adapter(tabs, childFragmentManager, lifecycle)
            // The earlier mediator is detached first, so its listeners do not pile up.
            mediator?.detach()
            mediator = TabLayoutMediator(ui.tabLayout, ui.viewPager) { tab, position ->
                tab.tag = tabs[position]
                tab.text = when (tabs[position]) {
                    Tab.Calculator -> getString(R.string.violation_detail_tab_calculator)
                    Tab.Catalog -> getString(R.string.violation_detail_tab_catalogue)
                    Tab.Counselor -> getString(R.string.violation_detail_tab_counselor)
                }
            }.apply { attach() }

            val banner = violation.banner
            if (banner != null && banner.visible) {
                ui.banner.visibility = View.VISIBLE

                // A colour string is parsed with the platform parser. A null string falls back to
                // the resource colour.
                val backgroundColor =
                    banner.backgroundColor?.let { Color.parseColor(it) }
                        ?: resources.getColor(R.color.banner_background)
                ui.banner.setBackgroundColor(backgroundColor)

                Glide.with(this).load(banner.imageUrl).into(ui.banner)
                // The click opens the banner's url in the settings web view activity.
                ui.banner.setOnClickListener {
                    ActivitySettingsWebView.startWebView(requireContext(), banner.url)
                }
            } else {
                ui.banner.visibility = View.GONE
            }

            (activity as? ActivityMain)?.setToolbarText(violation.name)
        }


    }

    /**
     * Reaches the pager's private inner RecyclerView through reflection and raises its touch slop.
     * Any exception, such as a renamed field, is logged and ignored, so the pager keeps its
     * default sensitivity.
     */
    private fun reduceViewPagerSensitivity() {
        val recyclerViewFieldName = "mRecyclerView"
        val touchSlopFieldName = "mTouchSlop"

        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField(recyclerViewFieldName)
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(ui.viewPager) as RecyclerView

            // The paging slop is applied first, and the value read back is then tripled. For
            // example, 16 becomes 48, so a drag must travel three times as far before a page swipe
            // begins.
            recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
            val touchSlopField = RecyclerView::class.java.getDeclaredField(touchSlopFieldName)
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * 3
        } catch (exception: Exception) {
            Timber.d(exception)
            exception.printStackTrace()
        }
    }


    enum class Tab {
        Calculator,
        Catalog,
        Counselor
    }

    /**
     * Page order follows the given tab list, and each Tab maps to a new fragment instance when the
     * pager asks for it.
     */
    class Adapter(
        val list: List<Tab>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = list.size
        override fun createFragment(position: Int): Fragment {
            return when (list[position]) {
                Tab.Calculator -> FragmentCalculator()
                Tab.Catalog -> FragmentCatalog()
                Tab.Counselor -> FragmentCounselor()
            }
        }
    }
}
