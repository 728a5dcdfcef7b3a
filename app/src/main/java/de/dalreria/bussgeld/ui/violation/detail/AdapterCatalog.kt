/*
 * Feeds a RecyclerView with one card per ViolationTable; each card shows the table's name and
 * notice and hosts a nested list driven by a CatalogItemAdapter built from the table's violations.
 * updateList swaps the whole backing list and redraws every row. The view model passed in is
 * handed down to each nested adapter.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.ViolationTable
import de.dalreria.bussgeld.databinding.ListItemCatalogBinding

class AdapterCatalog(private val violationVm: VmViolationDetail) :  RecyclerView.Adapter<AdapterCatalog.CatalogEntryViewHolder>() {

    private var list: List<ViolationTable> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogEntryViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.list_item_catalog, parent, false)
        return CatalogEntryViewHolder(layout)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder( holder: CatalogEntryViewHolder, position: Int) {
        val data = list[position]
        holder.ui.catalogItemTitle.text = data.name
        holder.ui.notice.text = data.notice

        // A new nested adapter is created on every bind, so a recycled holder never keeps the rows
        // of the table it showed before.
        holder.ui.violationList.adapter = CatalogItemAdapter(holder.ui.root.context,
                                                getListForAdapter(data),
                                                violationVm)
        holder.ui.violationList.layoutManager = LinearLayoutManager(holder.ui.violationList.context)
    }

    class CatalogEntryViewHolder(root: View): RecyclerView.ViewHolder(root) {
        val ui = ListItemCatalogBinding.bind(root)
        var adapter = CatalogItemAdapter(root.context)
    }

    fun updateList(data: List<ViolationTable>){
        list = data
        // Rebinds every visible row, since the list is replaced wholesale with no per-item diff.
        notifyDataSetChanged()
    }


    /**
     * Example: a table with three violations yields three groups, each holding exactly one detail.
     */
    private fun getListForAdapter(data: ViolationTable): List<CatalogItemAdapter.CatalogEntries>{
        val list = mutableListOf<CatalogItemAdapter.CatalogEntries>()
        for( detail in data.violations){
            list.add(CatalogItemAdapter.CatalogEntries(detail))
        }
        return list
    }

}
