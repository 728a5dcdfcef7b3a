/*
 * Renders violation details as expandable groups using the thoughtbot expandable RecyclerView
 * library; each group is titled with a detail's description and wraps that single detail as its
 * only child. Binding a child fills in the points, the fine and the driving ban. It also reveals
 * an appeal block when the view model's current violation has an active appeal table and the fine
 * parses to at least 30. The group holders rotate an arrow on expand and collapse. Group binding
 * sets the arrow's resting angle only when no rotation animation is still running.
 */
package de.dalreria.bussgeld.ui.violation.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.ViolationTable
import de.dalreria.bussgeld.databinding.ListItemCatalogGroupBinding
import de.dalreria.bussgeld.databinding.ListItemCatalogGroupChildBinding

/**
 * violationVm defaults to null; in that case appealTable is null and the appeal block stays hidden
 * for every child.
 */
class CatalogItemAdapter(private val context: Context,
                         groups: List<CatalogEntries> = ArrayList(),
                         private val violationVm: VmViolationDetail? = null) : ExpandableRecyclerViewAdapter<CatalogItemAdapter.CatalogGroupViewHolder, CatalogItemAdapter.CatalogChildViewHolder>(groups) {


    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): CatalogGroupViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.list_item_catalog_group, parent, false)
        return CatalogGroupViewHolder(layout)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): CatalogChildViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.list_item_catalog_group_child, parent, false)
        return CatalogChildViewHolder(layout)
    }

    override fun onBindChildViewHolder( holder: CatalogChildViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        // Each group holds exactly one detail (see CatalogEntries), so index 0 is the bound child
        // whatever childIndex is.
        val details = (group as CatalogEntries).items?.get(0)
        holder?.ui?.pointsValue?.text = details?.points
        holder?.ui?.fineValue?.text = details?.fine
        holder?.ui?.banValue?.text = details?.drivingBan

        val appealTable = violationVm?.violation?.value?.appealTable
        // Fine text is expected as "<amount> €"; anything unparsable counts as 0
        val fineAmount = if(details?.fine != null && details.fine.contains("€")){
            try { details.fine.split(" ")[0].toInt() }catch (e: Exception){ 0 }
        }else {
            0
        }
        // With "30 €" the block shows and with "25 €" it stays hidden; the else branch is needed
        // because a recycled holder may still show the block from an earlier bind.
        if(appealTable != null && appealTable.active && details != null && fineAmount >= 30){
            holder?.ui?.llAppealInfo?.visibility = View.VISIBLE
            holder?.ui?.appealTableText?.text = appealTable.text
            holder?.ui?.appealTableButton?.text = appealTable.buttonText
            holder?.ui?.appealTableButton?.setOnClickListener {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appealTable.url))
                context.startActivity(browserIntent)
            }
        } else {
            holder?.ui?.llAppealInfo?.visibility = View.GONE
        }
    }

    override fun onBindGroupViewHolder( holder: CatalogGroupViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        holder?.ui?.title?.text = group?.title
            // A running animation is left alone so that the static angle does not overwrite it;
            // 180 marks an expanded group and 360 a collapsed one.
            if(holder?.ui?.arrowDown?.animation == null || holder.ui.arrowDown.animation.hasEnded()) {
                if (isGroupExpanded(group)) {
                    holder?.ui?.arrowDown?.rotation = 180F
                } else {
                    holder?.ui?.arrowDown?.rotation = 360F
                }
            }
    }

    class CatalogGroupViewHolder(root: View): GroupViewHolder(root) {
        val ui = ListItemCatalogGroupBinding.bind(root)

        override fun expand() {
            animateExpand()
            ui.divider.visibility = View.GONE }

        private fun animateExpand() {
            val rotate =
                    RotateAnimation(
                            ui.arrowDown.rotation,
                            180F,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                    )
            rotate.duration = 500
            // A RotateAnimation only changes how the arrow is drawn, not its rotation property, so
            // fillAfter is what keeps the arrow at 180 once the animation ends.
            rotate.fillAfter = true
            ui.arrowDown.animation = rotate
        }

        override fun collapse() {
            animateCollapse()
            ui.divider.visibility = View.VISIBLE
        }

        private fun animateCollapse() {
            // Starts from a fixed 180 rather than the current rotation, unlike animateExpand.
            val rotate =
                    RotateAnimation(
                            180F,
                            360F,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f
                    )
            rotate.duration = 500
            rotate.fillAfter = true
            ui.arrowDown.animation = rotate
        }
    }

    class CatalogChildViewHolder(root: View) : ChildViewHolder(root){
        val ui = ListItemCatalogGroupChildBinding.bind(root)
    }


    class CatalogEntries(detail: ViolationTable.Detail) : ExpandableGroup<ViolationTable.Detail>(detail.description, listOf(detail))

}
