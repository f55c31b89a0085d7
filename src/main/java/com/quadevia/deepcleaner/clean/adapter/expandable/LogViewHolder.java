/*
 * Child row for the single log entry in the quick-clean list. bindLog writes the number of log
 * files as the title, the total size on the right, a fixed log icon and the checked state. It then
 * makes checkbox taps write back to the LogsInfo, which the clean button reads later.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.LogsInfo;

import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class LogViewHolder extends ChildViewHolder {
    private TextView titleText;
    private TextView contentText;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightText;
    private ImageView iconView;

    public LogViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.text_item_title);
        contentText = (TextView) itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_item_selected);
        rightText = (TextView) itemView.findViewById(R.id.text_item_right_content);
        iconView = (ImageView) itemView.findViewById(R.id.image_item_icon);
    }

    /**
     * Every view and the listener are set on each bind, so a recycled row keeps nothing from an
     * earlier item.
     */
    public void bindLog(final LogsInfo logs) {
        // 1. Hide useless views
        titleText.setText(DorlevioBaseApplication.getContext().getString(R.string.quick_clean_items,logs.getLogFileList().size()));
        contentText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // 2. Set checkbox
        checkBox.setChecked(logs.isChecked());

        // 3. Set cache size
        rightText.setVisibility(View.VISIBLE);
        // The size is the whole entry's, not that of any one file.
        rightText.setText(FileUtils.formatSize(logs.getSize()));


        // A fixed drawable is used because this entry has no app behind it.
        iconView.setImageResource(R.mipmap.ic_quick_clean_useless_log);


        //4.CheckBox 的选择赋值
        checkBox.setOnClickListener(v->logs.setChecked(checkBox.isChecked()));


    }
}
