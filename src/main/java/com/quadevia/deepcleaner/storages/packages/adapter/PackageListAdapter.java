/*
 * Binds AppInfo rows: name, icon and checkbox state always, and the formatted app size only when
 * showSize is on. Taps on the checkbox go to the adapter's child-click listener rather than the
 * row click.
 */
package com.quadevia.deepcleaner.storages.packages.adapter;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.common.format.SizeFormatter;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class PackageListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * False by default, so rows hide the size text until setShowSize(true).
     */
    private boolean showSize = false;

    public PackageListAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    /**
     * 给item中的控件赋值
     */
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.text_item_title, item.getAppName())
                .addOnClickListener(R.id.check_item_selected)
                .setChecked(R.id.check_item_selected, item.isChecked())
                .setImageDrawable(R.id.image_item_icon, item.getIcon());
        // The size view is shown or hidden on every bind, so recycled rows never keep a stale
        // visibility.
        if (showSize) {
            helper.setText(R.id.text_item_content, SizeFormatter.formatSize(item.getAppSize()))
                    .setGone(R.id.text_item_content, true);
        } else {
            helper.setGone(R.id.text_item_content, false);
        }
    }

    public boolean isShowSize() {
        return showSize;
    }

    /**
     * Only changes the flag; rows already on screen keep their old look until convert runs for
     * them again.
     */
    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }
}
