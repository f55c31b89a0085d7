// Stand-in for com.thoughtbot:expandablerecyclerview's ExpandableRecyclerViewAdapter (the published 1.x is built on
// the old support library, not androidx): shows each group's row followed, while the group is expanded, by its
// children's rows; a tap on a group row expands or collapses it. The groups list may grow after construction.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    // ---- flat positions: each group row, then its children while it is expanded ----

    private int visibleCount(ExpandableGroup group) {
        return 1 + (expandedGroups.contains(group) ? group.getItemCount() : 0);
    }

    /** {groupIndex, childIndex}; childIndex is -1 for a group row. */
    protected int[] unflatten(int flatPos) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int count = visibleCount(groups.get(i));
            if (flatPos < start + count) {
                return new int[]{i, flatPos - start - 1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    private int flatGroupPosition(int groupIndex) {
        int pos = 0;
        for (int i = 0; i < groupIndex; i++) {
            pos += visibleCount(groups.get(i));
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += visibleCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? ExpandableListPosition.GROUP : ExpandableListPosition.CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ExpandableListPosition.GROUP:
                GVH gvh = onCreateGroupViewHolder(parent, viewType);
                gvh.setOnGroupClickListener(this);
                return gvh;
            case ExpandableListPosition.CHILD:
                return onCreateChildViewHolder(parent, viewType);
            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] listPos = unflatten(position);
        ExpandableGroup group = groups.get(listPos[0]);
        if (listPos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPos[1]);
        }
    }

    // ---- expand / collapse ----

    /** Toggles the group whose row is at flatPos; returns whether it was expanded before. */
    @Override
    public boolean onGroupClick(int flatPos) {
        return toggleGroup(flatPos);
    }

    /** Toggles the group whose row (or one of whose children) is at flatPos; returns whether it was expanded before. */
    public boolean toggleGroup(int flatPos) {
        int groupIndex = unflatten(flatPos)[0];
        ExpandableGroup group = groups.get(groupIndex);
        boolean expanded = isGroupExpanded(group);
        int groupPos = flatGroupPosition(groupIndex);
        if (expanded) {
            expandedGroups.remove(group);
            notifyItemChanged(groupPos);
            if (group.getItemCount() > 0) {
                notifyItemRangeRemoved(groupPos + 1, group.getItemCount());
            }
        } else {
            expandedGroups.add(group);
            notifyItemChanged(groupPos);
            if (group.getItemCount() > 0) {
                notifyItemRangeInserted(groupPos + 1, group.getItemCount());
            }
        }
        return expanded;
    }

    public boolean isGroupExpanded(int flatPos) {
        return isGroupExpanded(groups.get(unflatten(flatPos)[0]));
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandedGroups.contains(group);
    }
}
