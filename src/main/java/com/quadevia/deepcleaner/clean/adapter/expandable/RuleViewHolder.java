/*
 * Child row for one app junk rule. It turns the rule's numeric junk type into a short label, shows
 * the checked state and formatted size, and writes checkbox taps back to the Rule, which the clean
 * button reads. When the rule's package resolves to an installed app, the title is the app's name
 * followed by the label.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.Rule;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.quadevia.deepcleaner.R;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class RuleViewHolder extends ChildViewHolder {
    private TextView titleText;
    private TextView contentText;
    private View dividerView;
    private CheckBox checkBox;
    private TextView rightText;
    private ImageView iconView;

    /**
     * Views are looked up once here and reused on every bind of this recycled row.
     */
    public RuleViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.text_item_title);
        contentText = (TextView) itemView.findViewById(R.id.text_item_content);
        dividerView = itemView.findViewById(R.id.divider);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_item_selected);
        rightText = (TextView) itemView.findViewById(R.id.text_item_right_content);
        iconView = (ImageView) itemView.findViewById(R.id.image_item_icon);
    }


    /**
     * Every view and the listener are set for the rule bound, so a recycled row shows only it.
     */
    public void bindRule(final Rule rule) {
        // The empty start value never reaches the screen, because each branch, default included,
        // overwrites it.
        String midStr ="";
        // Each listed code maps to an English label; any other code, such as 105, shows "unknown".
        switch (rule.getJunkType()){
            case 200:
                midStr ="logs";
                break;
            case 300:
                midStr = "temp files";
                break;
            case 400:
                midStr = "junk file";
                break;
            case 100:
                midStr = "cache";
                break;
            case 500:
                midStr = "thumbnail files";
                break;
            case 104:
                midStr = "music cache";
                break;
            case 103:
                midStr = "ad cache";
                break;
            case 102:
                midStr = "video cache";
                break;
            case 101:
                midStr = "picture cache";
                break;
            default:
                midStr = "unknown";
                break;
        }

        // 1. Hide useless views
        contentText.setVisibility(View.GONE);
        // Content and divider are hidden for every rule, leaving the title, size, icon and
        // checkbox.
        dividerView.setVisibility(View.GONE);

        // 2. Set checkbox
        checkBox.setChecked(rule.isChecked());

        // 3. Set cache size
        rightText.setVisibility(View.VISIBLE);
        // formatSize turns the rule's byte count into display text.
        rightText.setText(FileUtils.formatSize(rule.getSize()));

        //4.CheckBox 的选择赋值
        checkBox.setOnClickListener(v -> rule.setChecked(checkBox.isChecked()));

        // 5. Set packageInfo data
        // Filter invalid packageName
        AppInfo appInfo = rule.getPkg() == null || rule.getPkg().isEmpty() ? null
                : PackageUtils.getAppInfo(DorlevioBaseApplication.getContext(), rule.getPkg());
        // An app named "Notes" with code 101 shows "Notes picture cache"; without an app, only
        // "picture cache" and no icon.
        if (appInfo != null) {
            iconView.setImageDrawable(appInfo.getIcon());
            titleText.setText(String.format("%s %s", appInfo.getAppName(),midStr));
        } else {
            // The icon is cleared so a recycled row drops the previous app's drawable.
            iconView.setImageDrawable(null);
            titleText.setText(midStr);
        }
    }
}
