// Stand-in for the thoughtbot expandable RecyclerView library (not available here): only the members this app calls, written from its callers.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of a group row. A click on the row is passed to the adapter, which expands or
 * collapses the group and then calls {@link #expand()} or {@link #collapse()}.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> listener.onGroupClick(this));
    }

    /** Set by the adapter that made this holder. */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** Called after the group has been expanded. */
    public void expand() {
    }

    /** Called after the group has been collapsed. */
    public void collapse() {
    }

    /** Told about clicks on a group row. */
    public interface OnGroupClickListener {
        void onGroupClick(GroupViewHolder holder);
    }
}
