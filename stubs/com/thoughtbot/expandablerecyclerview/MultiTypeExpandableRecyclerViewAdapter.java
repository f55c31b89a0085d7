// Stand-in for com.thoughtbot:expandablerecyclerview's MultiTypeExpandableRecyclerViewAdapter (the published 1.x
// is built on the old support library, not androidx): shows each group's row followed, while the group is expanded,
// by its children's rows, whose view types the subclass gives (getChildViewType, recognised by isChild); a tap on a
// group row expands or collapses it. The groups list may grow after construction.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of group rows; getChildViewType must not return it. */
    private static final int GROUP_ROW = 0;

    private final List<? extends ExpandableGroup> groups;
    /**
     * Unlike the library's array indexed by group position, expanded state is kept by group
     * identity, so groups appended to the list later start collapsed and need no resizing.
     */
    private final Set<ExpandableGroup> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** The view type of the row of group's child at childIndex. */
    public abstract int getChildViewType(int position, ExpandableGroup group, int childIndex);

    /** Whether viewType is one that getChildViewType gives. */
    public abstract boolean isChild(int viewType);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    // ---- flat positions: each group row, then its children while it is expanded ----

    private int rowCount(ExpandableGroup group) {
        return 1 + (expandedGroups.contains(group) ? group.getItems().size() : 0);
    }

    /** {groupIndex, childIndex}; childIndex is -1 for a group row. */
    protected int[] unflatten(int flatPos) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int count = rowCount(groups.get(i));
            if (flatPos < start + count) {
                return new int[]{i, flatPos - start - 1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += rowCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] listPos = unflatten(position);
        // Group rows always get view type 0 here; the library instead asks getGroupViewType and
        // isGroup, which this class lacks.
        return listPos[1] < 0 ? GROUP_ROW : getChildViewType(position, groups.get(listPos[0]), listPos[1]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_ROW) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // The library wires this click in GroupViewHolder itself; here the adapter attaches
            // it.
            holder.itemView.setOnClickListener(v -> {
                if (onGroupClick(holder.getAdapterPosition())) {
                    holder.collapse();
                } else {
                    holder.expand();
                }
            });
            return holder;
        } else if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is not valid");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] listPos = unflatten(position);
        ExpandableGroup group = groups.get(listPos[0]);
        if (listPos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (expandedGroups.contains(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPos[1]);
        }
    }

    /** Expands or collapses the group whose row is at flatPos; returns whether it was expanded before. */
    public boolean onGroupClick(int flatPos) {
        int groupIndex = unflatten(flatPos)[0];
        ExpandableGroup group = groups.get(groupIndex);
        int groupRow = 0;
        for (int i = 0; i < groupIndex; i++) {
            groupRow += rowCount(groups.get(i));
        }
        boolean wasExpanded = expandedGroups.contains(group);
        if (wasExpanded) {
            expandedGroups.remove(group);
        } else {
            expandedGroups.add(group);
        }
        notifyItemChanged(groupRow);
        int children = group.getItems().size();
        if (children > 0) {
            if (wasExpanded) {
                notifyItemRangeRemoved(groupRow + 1, children);
            } else {
                notifyItemRangeInserted(groupRow + 1, children);
            }
        }
        return wasExpanded;
    }
}
