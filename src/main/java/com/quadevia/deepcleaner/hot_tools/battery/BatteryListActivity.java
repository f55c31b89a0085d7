/*
 * Lists apps from PackageUtils with every entry preselected, under a header that shows the
 * estimated remaining battery time. The list base class gets its rows from loadPresetData, fills
 * each row with convertItem, and reports the bottom button through onBottomClick. That click kills
 * the background processes of the listed apps and records the time. It then opens
 * BatteryCompleteActivity with their count and closes this screen.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.db.DbEntity;
import co.dorlevio.dorlevio_base.helpers.BatteryTimeHelper;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.common.CommonListBaseActivity;

import java.util.List;

import top.liziyang.applock.utils.PrefsHelper;

public class BatteryListActivity extends CommonListBaseActivity<AppInfo, DbEntity> {

  @Override protected boolean hasPresetData() {
    return true;
  }

  @Override protected void setupViews() {
    super.setupViews();
    LinearLayout headerContainer = getAppBarLayout();
    headerContainer.setBackgroundResource(R.drawable.bg_common_gradient);

    // Inflated with attachToRoot false and then added explicitly, so it sits after the app bar's
    // existing children.
    View view = getLayoutInflater().inflate(R.layout.layout_battery_list_time_info, headerContainer,
        false);

    TextView textViewHour = view.findViewById(R.id.text_hour);
    TextView textViewMinute = view.findViewById(R.id.text_minute);

    headerContainer.addView(view);

    setHeaderTitle(R.string.battery_list_header_title);
    setBottomText(R.string.battery_extend_bat_life);

    // Index 0 is shown as hours and index 1 as minutes.
    int[] remainingTime = BatteryTimeHelper.getRemainingTime(this);
    textViewHour.setText(remainingTime[0] + "h ");
    textViewMinute.setText(remainingTime[1] + "m");
    // Checked to match loadPresetData, which marks every app as selected.
    selectAllBox.setChecked(true);
  }

  @Override protected void onSelectionChanged() {

  }

  @Override protected List<AppInfo> loadPresetData() {
    List<AppInfo> appInfoList = PackageUtils.getAppList(this, false);
    // Every app starts checked, so the default action covers the whole list.
    for (AppInfo infoApp : appInfoList) {
      infoApp.setChecked(true);
    }
    return appInfoList;
  }

  @Override protected void convertItem(BaseViewHolder helper, AppInfo item) {
    helper.setText(R.id.text_item_title, item.getAppName())
        .setGone(R.id.text_item_content, false)
        .setChecked(R.id.check_item_selected, item.isChecked())
        .setImageDrawable(R.id.image_item_icon, item.getIcon());
  }

  @Override protected void onBottomClick(List<AppInfo> dataList) {
    EventKeys.log(EventKeys.BATTERY_SAVER_CLEAN);
    // An empty list does nothing: no activity starts and this screen stays open.
    if (dataList.size() > 0) {
      Intent intent = new Intent(this, BatteryCompleteActivity.class);
      // This count becomes the counter's total on the completion screen.
      intent.putExtra(BatteryCompleteActivity.KEY_APP_COUNT, dataList.size());
      startActivity(intent);

      //停止部分服务
      ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      for (AppInfo info : dataList) {
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
        // background processes of each package.
        manager.killBackgroundProcesses(info.getPackageName());
      }
      // Stores the run time under LAST_BATTERY_SAVER_TIME as milliseconds since the epoch.
      PrefsHelper.getInstance()
          .putLong("LAST_BATTERY_SAVER_TIME", System.currentTimeMillis());
      // Finishing here means that going back from the completion screen skips this list.
      finish();
    }
  }
}
