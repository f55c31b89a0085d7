/*
 * Renders one flat list that mixes APK entries with section headers. Each ApkInfo's type picks
 * which of the row layout's two sections, header or content, is visible and what text it holds.
 */
package com.quadevia.deepcleaner.storages.packages.adapter;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.utils.packages.ApkInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class ApkListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {

    public ApkListAdapter(int layoutResId, @Nullable List<ApkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    /**
     * 给item中的控件赋值
     */
    protected void convert(BaseViewHolder helper, ApkInfo item) {
        // Type 0 is an APK row, 1 the installed header and 2 the not-installed header; any other
        // type skips the switch, so a recycled view keeps its previous section visibility.
        switch (item.getType()) {
            case 0: // 内容
                // The size is the raw getFileSize value with the MB string appended, with no
                // formatting or unit conversion.
                helper.setText(R.id.text_apk_list_item_file_name, item.getFileName())
                        .setText(R.id.text_apk_list_item_version_name, item.getVersionName())
                        .setText(R.id.text_apk_list_item_file_size, item.getFileSize() + DorlevioBaseApplication.getContext().getString(R.string.storage_mb))
                        .setImageDrawable(R.id.image_apk_list_item_icon, item.getIcon())
                        .setGone(R.id.layout_header, false)
                        .setGone(R.id.layout_content, true);
                break;
            case 1: // 已安装标题
                // Header rows show only the header section, with a fixed string picked by type;
                // the item's file fields are not read.
                helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_installed)
                        .setGone(R.id.layout_header, true)
                        .setGone(R.id.layout_content, false);
                break;
            case 2: // 未安装标题
                helper.setText(R.id.text_apk_list_item_header, R.string.apps_manager_not_installed)
                        .setGone(R.id.layout_header, true)
                        .setGone(R.id.layout_content, false);
                break;
        }
        // Check state is applied for every row type, headers included, after the switch.
        helper.setChecked(R.id.check_apk_list_item_selected, item.isChecked());
    }
}
