// Stand-in for com.thoughtbot:expandablerecyclerview's GroupViewHolder (the published 1.x is built on the old
// support library, not androidx), as the app's customised copy has it: a tap on the group row toggles the group
// and calls expand()/collapse(); getCheckBox() hands over the row's select-all checkbox.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (listener.onGroupClick(getAdapterPosition())) {
                collapse();
            } else {
                expand();
            }
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    /** The group row's select-all checkbox. */
    public abstract CheckBox getCheckBox();

    public void expand() {
    }

    public void collapse() {
    }
}
