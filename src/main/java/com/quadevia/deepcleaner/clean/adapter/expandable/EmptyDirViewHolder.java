/*
 * Child row holder of the expandable junk list for the group that gathers empty folders. The
 * constructor looks up the row's views once, and bindEmptyDirs fills them from one OtherJunk. The
 * checkbox writes straight back to that item, so the checked state lives in the model and not in
 * the view.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.utils.junk.OtherJunk;

import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Child row for the single OtherJunk item that holds every empty folder.
 */
public class EmptyDirViewHolder extends ChildViewHolder {
    private TextView titleText;
    private TextView contentText;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightText;
    private ImageView iconView;

    public EmptyDirViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.text_item_title);
        contentText = (TextView) itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_item_selected);
        rightText = (TextView) itemView.findViewById(R.id.text_item_right_content);
        iconView = (ImageView) itemView.findViewById(R.id.image_item_icon);
    }

    /**
     * The title gives the number of empty folders; they take no space, so no size is shown.
     */
    public void bindEmptyDirs(final OtherJunk emptyDirs) {
        // The count is the number of paths in getLocation(); for example, three folders format
        // quick_clean_items with 3.
        titleText.setText(DorlevioBaseApplication.getContext().getString(R.string.quick_clean_items, emptyDirs.getLocation().size()));
        // These slots are hidden on every bind because the child layout also serves holders that
        // show content, a divider and a size.
        contentText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        iconView.setImageResource(R.mipmap.ic_quick_clean_empty_dir);

        checkBox.setChecked(emptyDirs.isChecked());
        // Each bind replaces the listener, so a recycled row writes to the item bound last; the
        // click reads the box after it has already toggled.
        checkBox.setOnClickListener(v -> emptyDirs.setChecked(checkBox.isChecked()));
    }
}
