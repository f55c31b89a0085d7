package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

/**
 * Child row for one AppCacheInfo in the expandable list.
 */
public class AppCacheViewHolder extends CheckableChildViewHolder {
    private TextView titleText;
    private TextView contentText;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightText;
    private ImageView iconView;

    public AppCacheViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.text_item_title);
        contentText = (TextView) itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_item_selected);
        rightText = (TextView) itemView.findViewById(R.id.text_item_right_content);
        iconView = (ImageView) itemView.findViewById(R.id.image_item_icon);
    }

    @Override
    public Checkable getCheckable() {
        return this.checkBox;
    }


    /**
     * The click listener is replaced on every bind so taps update the item currently shown. The
     * checked state lives in AppCacheInfo, which clickBottom reads. With a null package lookup,
     * the package name stands as title, with no icon.
     */
    public void bindAppCache(final AppCacheInfo appCache) {
        AppInfo appInfo = PackageUtils.getAppInfo(DorlevioBaseApplication.getContext(), appCache.getPackageName());

        // 1. Hide useless views
        contentText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // 2. Set checkbox
        checkBox.setChecked(appCache.isChecked());

        // 3. Set cache size
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(FileUtils.formatSize(appCache.getSize()));

        // 4. Set packageInfo data
        if (appInfo != null) {
            titleText.setText(appInfo.getAppName());
            iconView.setImageDrawable(appInfo.getIcon());
        } else {
            titleText.setText(appCache.getPackageName());
            iconView.setImageDrawable(null);
        }

        //5.CheckBox 的选择赋值
        checkBox.setOnClickListener(v->appCache.setChecked(checkBox.isChecked()));
    }
}
