// Stand-in for com.thoughtbot:expandablerecyclerview's GroupViewHolder (the published 1.x is built on the old
// support library, not androidx), as the app's customised copy has it: the holder of one group row, told by the
// adapter when its group is shown expanded or collapsed; getCheckBox() hands over the row's select-all checkbox.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Unlike the library, the adapter, not this holder, handles the row's click.
     */
    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** The group row's select-all checkbox. */
    public abstract CheckBox getCheckBox();

    public void expand() {
    }

    public void collapse() {
    }
}
