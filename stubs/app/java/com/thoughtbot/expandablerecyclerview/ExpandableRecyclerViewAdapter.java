// Stand-in for the thoughtbot expandable RecyclerView library (not available here): only the members this app calls, written from its callers.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Shows a list of groups, each followed by its children while it is expanded. All groups start
 * collapsed; a click on a group row expands or collapses it.
 *
 * <p>Positions are flat positions: the index of a row in the list of group rows and the child rows
 * of expanded groups.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_CHILD = 1;
    private static final int VIEW_TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup<?>> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup<?>> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public boolean isGroupExpanded(ExpandableGroup<?> group) {
        return expanded[groups.indexOf(group)];
    }

    @Override
    public int getItemCount() {
        return groupPosition(groups.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == groupPosition(groupIndexAt(position)) ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int groupIndex = groupIndexAt(position);
        ExpandableGroup<?> group = groups.get(groupIndex);
        int groupPosition = groupPosition(groupIndex);
        if (position == groupPosition) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, position - groupPosition - 1);
        }
    }

    /** Expands or collapses the clicked group, then tells its holder. */
    private void toggleGroup(GroupViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = groupIndexAt(position);
        int childCount = groups.get(groupIndex).getItemCount();
        if (expanded[groupIndex]) {
            expanded[groupIndex] = false;
            notifyItemRangeRemoved(position + 1, childCount);
            holder.collapse();
        } else {
            expanded[groupIndex] = true;
            notifyItemRangeInserted(position + 1, childCount);
            holder.expand();
        }
    }

    /** The number of rows of group {@code groupIndex}: its own and, when expanded, its children. */
    private int rowCount(int groupIndex) {
        return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItemCount() : 0);
    }

    /** The flat position of the row of group {@code groupIndex}. */
    private int groupPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += rowCount(i);
        }
        return position;
    }

    /** The index of the group the row at {@code flatPosition} belongs to. */
    private int groupIndexAt(int flatPosition) {
        int end = 0;
        for (int i = 0; i < groups.size(); i++) {
            end += rowCount(i);
            if (flatPosition < end) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("No row at " + flatPosition);
    }
}
