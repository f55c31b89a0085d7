/*
 * Header row of one junk group in the expandable list. It shows the group title and hands its
 * select-all checkbox to the base class. On collapse and expand it builds a half-turn
 * RotateAnimation around the view's center: 180 to 360 degrees for collapse, 360 to 180 for
 * expand.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class GenreHeaderViewHolder extends GroupViewHolder {

    private TextView headerTitle;
    /**
     * Found once in the constructor and returned by getCheckBox.
     */
    private final CheckBox selectAllBox;


    public GenreHeaderViewHolder(View itemView) {
        super(itemView);
        headerTitle = (TextView) itemView.findViewById(R.id.text_header_title);
        selectAllBox = (CheckBox) itemView.findViewById(R.id.check_select_all);
    }

    @Override
    public CheckBox getCheckBox() {
        return selectAllBox ;
    }

    private void rotateArrowDown() {
        // A pivot of 0.5F relative to itself is the view's center; the duration is 300 ms, and
        // fill-after keeps the end angle.
        RotateAnimation animation = new RotateAnimation(180,360, Animation.RELATIVE_TO_SELF,0.5F
                ,Animation.RELATIVE_TO_SELF ,0.5F);
        animation.setDuration(300);
        animation.setFillAfter(true);
    }

    private void rotateArrowUp() {
        RotateAnimation animation = new RotateAnimation(360,180,Animation.RELATIVE_TO_SELF,0.5F
                ,Animation.RELATIVE_TO_SELF ,0.5F);
        animation.setDuration(300);
        animation.setFillAfter(true);
    }

    /**
     * Only the title text is written on each bind.
     */
    public void bindGroup(ExpandableGroup group) {
        headerTitle.setText(group.getTitle());
    }

    @Override
    public void collapse() {
        rotateArrowDown();
    }

    @Override
    public void expand() {
        rotateArrowUp();
    }

}
