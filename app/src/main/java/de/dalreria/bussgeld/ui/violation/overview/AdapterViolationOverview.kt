/*
 * Feeds a RecyclerView with one row per violation group, taken from the map that
 * getAllViolationOverviews produces. updateList turns the map into a list of pairs and redraws the
 * whole list. Each bound row shows its group's header string and hands the group's violations to
 * the row's own AdapterViolationCategory, which gets the click listener passed in here. Holders
 * are kept in viewHolders until cleanUp detaches their nested adapters and empties both lists.
 */
package de.dalreria.bussgeld.ui.violation.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.databinding.ListItemViolationCategoryBinding
import de.dalreria.bussgeld.repository.RepositoryViolations

/**
 * One row per violation group: the group's header above a nested list of its violations.
 */
class AdapterViolationOverview(
    private val clickListener: (key: String) -> Unit
) : RecyclerView.Adapter<AdapterViolationOverview.CategoryViewHolder>() {

    /**
     * The groups in the iteration order of the map given to updateList.
     */
    private var groups = listOf<Pair<RepositoryViolations.GroupType, List<Violation>>>()

    /**
     * Every view holder created, so cleanUp can release their nested adapters.
     */
    private val viewHolders = mutableListOf<CategoryViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_violation_category, parent, false)
        // viewHolders only shrinks in cleanUp, so it grows by one for each holder the RecyclerView
        // asks for.
        return CategoryViewHolder(view, clickListener).also { viewHolders.add(it) }
    }

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val (group, violations) = groups[position]
        // With an Int argument, setText reads it as a string resource id, which getHeader
        // supplies.
        holder.binding.textView.setText(getHeader(group))
        // The nested adapter is reused across binds, so a recycled row shows the new group's
        // violations, not those of the group it showed before.
        holder.categoryAdapter.updateList(violations)
    }

    @StringRes
    private fun getHeader(group: RepositoryViolations.GroupType): Int {
        // The when is used as a value, so it must cover each GroupType; adding a group to the enum
        // does not compile until a header is added here.
        return when (group) {
            RepositoryViolations.GroupType.Common -> R.string.violation_list_sub_header_common
            RepositoryViolations.GroupType.Others -> R.string.violation_list_sub_header_others
            RepositoryViolations.GroupType.Truck -> R.string.violation_list_sub_header_delivery_truck
            RepositoryViolations.GroupType.Bike -> R.string.violation_list_sub_header_bicycle
            RepositoryViolations.GroupType.Bus -> R.string.violation_list_sub_header_bus
            RepositoryViolations.GroupType.Scooter -> R.string.violation_list_sub_header_scooter
        }
    }

    class CategoryViewHolder(
        root: View,
        clickListener: (key: String) -> Unit
    ) :
        RecyclerView.ViewHolder(root) {
        val binding = ListItemViolationCategoryBinding.bind(root)
        // Kept for the holder's lifetime; a bind only replaces its list.
        val categoryAdapter = AdapterViolationCategory(clickListener)

        init {
            binding.recycler.adapter = categoryAdapter
            binding.recycler.layoutManager = LinearLayoutManager(root.context)
        }
    }

    fun updateList(data: Expected.Success<Map<RepositoryViolations.GroupType, List<Violation>>>) {
        // toList keeps the map's iteration order, and mutableMapOf keeps insertion order. So
        // groups appear in the order of their first violation: if the first violation is common,
        // Common is the first row.
        groups = data.data.toList()
        notifyDataSetChanged()
    }

    /**
     * Empties the list and detaches the nested adapters from their lists.
     */
    fun cleanUp() {
        groups = listOf()
        // Clearing each nested RecyclerView's adapter detaches the nested adapters from their
        // lists before the holders are forgotten.
        viewHolders.forEach { it.binding.recycler.adapter = null }
        viewHolders.clear()
        notifyDataSetChanged()
    }
}
