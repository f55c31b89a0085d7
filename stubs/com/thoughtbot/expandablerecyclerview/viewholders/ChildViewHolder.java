// Stand-in for com.thoughtbot:expandablerecyclerview's ChildViewHolder (the published 1.x is built on the old
// support library, not androidx): the holder of one child row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
