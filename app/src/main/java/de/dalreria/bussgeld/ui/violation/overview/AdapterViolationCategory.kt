/*
 * Shows violation categories as rows in a RecyclerView. Each row has a circle-cropped picture, a
 * name and an arrow icon. updateList replaces the whole backing list and redraws it.
 * onBindViewHolder copies one Violation into a row and stores its key on the holder, and the
 * holder's root click handler later passes that key to the listener given to the adapter.
 */
package de.dalreria.bussgeld.ui.violation.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import de.dalreria.bussgeld.R
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.databinding.ListItemViolationCategoryItemBinding

class AdapterViolationCategory(
    private val clickListener: (key: String) -> Unit
) : RecyclerView.Adapter<AdapterViolationCategory.CategoryItemViewHolder>() {

    private var violations = listOf<Violation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_violation_category_item, parent, false)
        return CategoryItemViewHolder(view, clickListener)
    }

    override fun getItemCount() = violations.size

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val item = violations[position]
        holder.binding.apply {
            Glide.with(categoryPicture.context)
                .load(item.imageUrl)
                .transform(CircleCrop())
                .into(categoryPicture)
            categoryName.text = item.name
            Glide.with(categoryArrow.context)
                .load(R.drawable.icon_arrow_right)
                .into(categoryArrow)
        }
        // The holder keeps the key rather than the item, so a recycled row reports the key of the
        // item it was bound to last.
        holder.key = item.key
    }

    class CategoryItemViewHolder(
        root: View,
        private val clickListener: (key: String) -> Unit = {}
    ) :
        RecyclerView.ViewHolder(root) {
        val binding = ListItemViolationCategoryItemBinding.bind(root)
        // Stays empty until the first bind, so a click before that sends an empty key.
        var key: String = ""

        init {
            binding.root.setOnClickListener {
                clickListener(key)
            }
        }
    }

    fun updateList(violations: List<Violation>) {
        this.violations = violations
        notifyDataSetChanged()
    }
}
