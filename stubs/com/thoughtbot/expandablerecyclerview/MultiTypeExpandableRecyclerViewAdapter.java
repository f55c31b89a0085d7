// Stand-in for com.thoughtbot:expandablerecyclerview's MultiTypeExpandableRecyclerViewAdapter (the published 1.x
// is built on the old support library, not androidx): an ExpandableRecyclerViewAdapter whose group and child rows
// may have several view types of their own (getGroupViewType / getChildViewType, told apart by isGroup / isChild).
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.setOnGroupClickListener(this);
            return gvh;
        } else if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is not valid");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] listPos = unflatten(position);
        ExpandableGroup group = getGroups().get(listPos[0]);
        if (isGroup(getItemViewType(position))) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else if (isChild(getItemViewType(position))) {
            onBindChildViewHolder((CVH) holder, position, group, listPos[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int[] listPos = unflatten(position);
        ExpandableGroup group = getGroups().get(listPos[0]);
        return listPos[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, listPos[1]);
    }

    /** The view type of a child row; override for several child layouts. Default: ExpandableListPosition.CHILD. */
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return ExpandableListPosition.CHILD;
    }

    /** The view type of a group row; override for several group layouts. Default: ExpandableListPosition.GROUP. */
    public int getGroupViewType(int position, ExpandableGroup group) {
        return ExpandableListPosition.GROUP;
    }

    public boolean isGroup(int viewType) {
        return viewType == ExpandableListPosition.GROUP;
    }

    public boolean isChild(int viewType) {
        return viewType == ExpandableListPosition.CHILD;
    }
}
