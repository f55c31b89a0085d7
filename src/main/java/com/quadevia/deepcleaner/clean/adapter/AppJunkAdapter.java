package com.quadevia.deepcleaner.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.Rule;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

/**
 * APP 垃圾适配器.
 */

public class AppJunkAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {

    /**
     * Used only for package lookups when binding rows.
     */
    private Context context;

    public AppJunkAdapter(Context context, int layoutResId, @Nullable List<Rule> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Binds one junk rule row. Rules with a null or empty package, or one that is not installed,
     * get no app name or icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, Rule item) {
        // 1. Hide useless views
        String title =item.getTitle();
        AppInfo appInfo = item.getPkg() == null || item.getPkg().isEmpty() ? null : PackageUtils.getAppInfo(context,item.getPkg());
        // An empty rule title falls back to the app name from the package lookup.
        helper.setText(R.id.text_item_title, title.isEmpty() && appInfo != null ? appInfo.getAppName() : title)
                .setGone(R.id.text_item_content, false)
                .setGone(R.id.divider, false);

        // 2. Set checkbox
        helper.setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);

        // 3. Set cache size
        helper.setGone(R.id.text_item_right_content, true)
                .setText(R.id.text_item_right_content, FileUtils.formatSize(item.getSize()));

        // 4. Set packageInfo data
        helper.setImageDrawable(R.id.image_item_icon,appInfo == null ? null : appInfo.getIcon());
    }
}
