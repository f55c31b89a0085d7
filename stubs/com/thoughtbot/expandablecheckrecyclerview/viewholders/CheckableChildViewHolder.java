// Stand-in for com.thoughtbot:expandablecheckrecyclerview's CheckableChildViewHolder (not served here): a child row
// with a Checkable that a tap on the row toggles, reporting the new state to its listener.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder {

    private OnChildCheckChangedListener listener;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            Checkable checkable = getCheckable();
            checkable.toggle();
            if (listener != null) {
                listener.onChildCheckChanged(v, checkable.isChecked(), getAdapterPosition());
            }
        });
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener listener) {
        this.listener = listener;
    }

    /** The view that holds this child's checked state. */
    public abstract Checkable getCheckable();
}
