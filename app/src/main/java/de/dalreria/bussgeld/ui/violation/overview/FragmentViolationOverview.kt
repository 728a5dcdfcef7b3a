/*
 * Lists violations grouped by category, with a search field that narrows the list as the user
 * types. Each text change is posted to the view model's filterString. The filtered result comes
 * back through filteredViolations and goes to the adapter, unless it is not a success or holds no
 * groups, in which case the list is swapped for a no-results text. Row clicks pass the category
 * key to ActivityMain for navigation, and the toolbar title is set again whenever the screen is
 * shown after being hidden.
 */
package de.dalreria.bussgeld.ui.violation.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import de.galdabex.utils.types.Expected
import de.galdabex.utils.viewbinding.viewBinding
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.databinding.FragmentViolationOverviewBinding
import de.dalreria.bussgeld.ui.main.ActivityMain

class FragmentViolationOverview : Fragment() {
    private val ui: FragmentViolationOverviewBinding
            by viewBinding(FragmentViolationOverviewBinding::bind)
    private val vm: VmViolationOverview by viewModels()
    private var adapterViolationOverview: AdapterViolationOverview? = null
    private val searchListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                ui.search.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // postValue delivers on the main thread later, so if several changes arrive before
                // then, only the last one is kept.
                vm.filterString.postValue(newText)
                return true
            }

        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_violation_overview, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapterViolationOverview = AdapterViolationOverview(::onCategoryItemClicked)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even though
        // the fragment itself may still exist.
        vm.filteredViolations.observe(viewLifecycleOwner) {
            if (it is Expected.Success && it.data.isNotEmpty()) {
                hideRecyclerShowText(true)
                adapterViolationOverview?.updateList(it)
            } else {
                hideRecyclerShowText(false)
            }
        }

        ui.recycler.adapter = adapterViolationOverview
        ui.recycler.layoutManager = LinearLayoutManager(requireContext())
        ui.search.setOnQueryTextListener(searchListener)
        (activity as? ActivityMain)?.setToolbarText(getString(R.string.app_name))
    }

    private fun onCategoryItemClicked(key: String) {
        (requireActivity() as? ActivityMain)?.navigateTo(key)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapterViolationOverview?.cleanUp()
    }

    /**
     * A fragment shown again after being hidden gets no new onViewCreated call, so the toolbar
     * title is set here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            (activity as? ActivityMain)?.setToolbarText(getString(R.string.app_name))
        }
    }

    /**
     * true shows the list and hides the no-results text, and false does the reverse.
     */
    private fun hideRecyclerShowText(showRecycler: Boolean) {
        ui.recycler.isVisible = showRecycler
        ui.textNoResults.isVisible = !showRecycler
    }
}
