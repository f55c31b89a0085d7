/*
 * Renders each AppInfo as a row with name, icon and a checkbox showing its checked flag, and
 * registers that checkbox for item child clicks so the owning activity can update the model.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class HeatingAppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder>{
    private Context context;

    public HeatingAppListAdapter(Context context, int layoutResId,
                                 @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AppInfo item) {
        // The checkbox state is set from the model on every bind, so recycled rows never keep a
        // previous app's state.
        viewHolder.setText(R.id.text_ignore_list_item_app_name, item.getAppName())
                .setImageDrawable(R.id.image_ignore_list_item_icon, item.getIcon())
                .setChecked(R.id.check_ignore_list_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_ignore_list_item_selected);
    }
}
