/*
 * Fills each row of a list of cached apps. It looks up the installed app for the row's package to
 * get its name and icon, shows the row's checked state and formatted cache size, and registers the
 * checkbox as a child-click target so the hosting screen can react to taps on it.
 */
package com.quadevia.deepcleaner.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

/**
 * APP 缓存适配器.
 */

public class AppCacheAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {

    /**
     * Used only for package lookups in convert, and held for the adapter's whole life.
     */
    private Context context;

    /**
     * The layout must contain every view id that convert touches; data may be null, as the
     * annotation allows.
     */
    public AppCacheAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Binds one cached-app row. When the package lookup returns null, the package name stands as
     * title, with no icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // 根据包名读取 Apk 信息
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());

        // 1. Hide useless views
        helper.setGone(R.id.text_item_content, false)
                .setGone(R.id.divider, false);

        // 2. Set checkbox
        helper.setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);

        // 3. Set cache size
        helper.setGone(R.id.text_item_right_content, true)
                .setText(R.id.text_item_right_content, FileUtils.formatSize(item.getSize()));

        // 4. Set packageInfo data
        if (appInfo != null) {
            // Name and icon come from one lookup, so a row never mixes two apps.
            helper.setText(R.id.text_item_title, appInfo.getAppName())
                    .setImageDrawable(R.id.image_item_icon, appInfo.getIcon());
        } else {
            helper.setText(R.id.text_item_title, item.getPackageName())
                    .setImageDrawable(R.id.image_item_icon, null);
        }
    }
}
