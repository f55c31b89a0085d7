/*
 * Adapter that draws each AppInfo as one ignore-list row, showing its app name, icon and checked
 * state. Clicks on the row's check box are registered as child clicks, so whoever holds the
 * adapter handles them.
 */
package com.quadevia.deepcleaner.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class NotificationIgnoreListAdapter extends BaseQuickAdapter<AppInfo,BaseViewHolder> {

    private Context context;

    public NotificationIgnoreListAdapter(Context context,int resId,@Nullable List<AppInfo> data){
        super(resId,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        // The check box is set from the item's flag on every bind, because rows are reused across
        // items.
        helper.setText(R.id.text_ignore_list_item_app_name,item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon,item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected,item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }
}
