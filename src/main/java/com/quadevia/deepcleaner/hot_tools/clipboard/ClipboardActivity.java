/*
 * Shows the text held in the system clipboard's current clip as a list and empties the clipboard
 * when the bottom delete action is used. loadPresetData turns each item of the primary clip into a
 * ClipBean carrying the clip's timestamp, and convertItem renders each bean without a selection
 * checkbox. onBottomClick replaces the clip, empties the inherited dataList, refreshes listAdapter
 * and re-runs onSelectionChanged so the bottom bar follows the now-empty list.
 */
package com.quadevia.deepcleaner.hot_tools.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import butterknife.BindColor;

import co.dorlevio.dorlevio_base.db.DbRecord;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.common.CommonListBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClipboardActivity extends CommonListBaseActivity<ClipBean, DbRecord> {

    @BindColor(R.color.colorPrimaryPeach)
    int colorPeach;

    @Override
    protected void setupViews() {
        super.setupViews();
        setHeaderTitle(getString(R.string.clipboard_all_data));
        setBottomText(getString(R.string.delete));
        setSelectAllVisible(false);
    }

    @Override
    protected void onSelectionChanged() {
        // The bar depends only on whether any rows exist, not on which are selected, since
        // convertItem hides every row checkbox.
        setBottomVisible(dataList != null && dataList.size() > 0);
    }

    @Override
    protected void onBottomClick(List<ClipBean> selections) {
        // The selections are ignored: replacing the primary clip removes every item at once, so
        // the whole list goes.
        Log.d("2222", "doClickBottom: " + selections.size());
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", null));
        dataList.clear();
        listAdapter.notifyDataSetChanged();
        // Called after clearing so the bottom bar hides; dataList is empty at this point.
        onSelectionChanged();
    }

    @Override
    protected List<ClipBean> loadPresetData() {
        List<ClipBean> dataList = new ArrayList<>();
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if(clipData == null) return dataList;
        long time = 0;
        // ClipDescription.getTimestamp exists only from API 26; on older devices time stays 0,
        // which convertItem shows as "now".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            time = clipData.getDescription().getTimestamp();
        }
        int count = clipData.getItemCount();
        // Every row gets the same clip-wide timestamp, since a clip has one description for all
        // its items.
        for (int i = 0; i < count; i++) {
            try {
                // getText is null for items without text, such as URI or intent items; toString
                // then throws and the catch skips only that item.
                CharSequence charSequence = clipData.getItemAt(i).getText();
                String content = charSequence.toString();
                ClipBean bean = new ClipBean(content, time);
                dataList.add(bean);
            } catch (Exception ex) {

            }
        }
        return dataList;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_clipboard_list;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_common_list;
    }

    @Override
    protected void convertItem(BaseViewHolder viewHolder, ClipBean item) {
        // Example: a bean with time 0, from a pre-O device, shows "now"; any other value is
        // formatted with date, time and year.
        String time = "now";
        if (item.getTime() != 0) {
            time = DateUtils.formatDateTime(this, item.getTime(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        }
        // setGone with false hides the checkbox, so rows cannot be picked one by one.
        viewHolder.setGone(R.id.check_item_selected, false)
                .setText(R.id.text_clipboard_time, time)
                .setText(R.id.text_clipboard_content, item.getContent());
    }

    @Override
    protected boolean hasPresetData() {
        return true;
    }
}
