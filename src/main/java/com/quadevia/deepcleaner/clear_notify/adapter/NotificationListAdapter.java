/*
 * Adapter that draws each HiddenNotification as a row with its title, content, checked state and
 * the icon of the app that posted it. On each bind the icon is looked up by package name through
 * PackageUtils, using the Context kept from construction. Check box clicks are registered as child
 * clicks for the adapter's owner to handle.
 */
package com.quadevia.deepcleaner.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<HiddenNotification, BaseViewHolder> {
    private Context context;

    public NotificationListAdapter(Context context,int resId,@Nullable List<HiddenNotification> data){
        super(resId,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, HiddenNotification item) {
        // Text and check state are rebound for every item, since a recycled row would otherwise
        // show an earlier item's values.
        helper.setText(R.id.text_item_title,item.getTitle())
                .setText(R.id.text_item_content,item.getContent())
                .setChecked(R.id.check_item_selected,item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        // When the lookup yields null, the icon is cleared, not left from the row's last binding.
        AppInfo info = PackageUtils.getAppInfo(context,item.getPackageName());
        if (info!=null){
            helper.setImageDrawable(R.id.image_item_icon,info.getIcon());
        } else {
            helper.setImageDrawable(R.id.image_item_icon,null);
        }
    }
}
