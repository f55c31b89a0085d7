/*
 * Lists apps from PackageUtils so the user can choose which to stop. The list is loaded and
 * shuffled on a background thread, copied on the main thread into the list the adapter reads, and
 * every app starts checked. Per-row checkboxes and a header select-all box both edit the checked
 * flag on the same AppInfo objects, and updateSelectAllState keeps the header box in step. The
 * boost button collects the checked apps, opens the completion screen with their count, stores the
 * current time, asks the system to kill each app's background processes and closes this screen.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.HeatingAppListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.liziyang.applock.utils.PrefsHelper;

public class BoosterListActivity extends ToolbarBaseActivity {
    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;
    @BindView(R.id.text_app_count)
    TextView textViewCount;

    @Override
    protected void initAndLoad() {
        super.initAndLoad();
        // The adapter holds this same list instance, so loadApps refills it in place, on the main
        // thread, rather than replacing it.
        appList = new ArrayList<>();
        adapter = new HeatingAppListAdapter(this, R.layout.item_notification_ignore_list, appList);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        // With SLIDEIN_BOTTOM and isFirstOnly(true), rows animate only the first time they appear,
        // not when they scroll back into view.
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header must be built before loadApps, because both the row listener and the load
        // callback call updateSelectAllState, which reads selectAllCheckBox set in
        // createHeaderView.
        adapter.addHeaderView(createHeaderView());
        // The loading view shows while appList is empty, including when the loaded list turns out
        // empty.
        adapter.setEmptyView(getLoadingView());
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // The clicked child is cast to CheckBox, and its state after the click becomes the
            // row's checked flag. Then the header box is recomputed.
            CheckBox checkBox = (CheckBox) view;
            appList.get(position).setChecked(checkBox.isChecked());
            updateSelectAllState();
        });
        recyclerView.setAdapter(adapter);
        loadApps();
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_booster_running_app_list, null);
        selectAllCheckBox = view.findViewById(R.id.check_select_all);
        // Uses the box's state after the click: checking it checks every row, and unchecking it
        // clears every row.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked())
                checkAll();
            else
                uncheckAll();
        });
        return view;
    }

    private void loadApps() {
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
                    // The apps are loaded into a new list here. appList, which the adapter reads,
                    // is refilled on the main thread, and checkAll notifies the adapter.
                    List<AppInfo> apps = PackageUtils.getAppList(this, false);
                    Collections.shuffle(apps);
                    emitter.onNext(apps);
                    emitter.onComplete();
                }
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    Log.d("2222", "onComplete: ");
                    // checkAll, not the refill itself, notifies the adapter. All rows are then
                    // redrawn checked, and the count shows the full list size.
                    appList.clear();
                    appList.addAll(apps);
                    textViewCount.setText(appList.size() + "");
                    checkAll();
                    updateSelectAllState();
                });
    }

    HeatingAppListAdapter adapter;

    /**
     * Return values of computeCheckState; only their equality is used.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    /**
     * Counts checked and unchecked rows in one pass. With 5 apps and 3 checked it returns
     * STATE_PARTIAL_CHECKED. An empty list passes the first test (0 == 0) and returns
     * STATE_ALL_CHECKED.
     */
    private int computeCheckState() {
        int noneCount = 0;
        int checkedCount = 0;
        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked())
                ++checkedCount;
            else
                ++noneCount;
        }
        if (checkedCount == appList.size())
            return STATE_ALL_CHECKED;
        if (noneCount == appList.size())
            return STATE_NONE_CHECKED;
        return STATE_PARTIAL_CHECKED;
    }

    private void checkAll() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAll() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Partial and none both leave the header unchecked, so it is checked only when every row is.
     * setChecked does not fire the header's click listener, so this cannot loop back into checkAll
     * or uncheckAll.
     */
    private void updateSelectAllState() {
        switch (computeCheckState()) {
            case STATE_NONE_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_PARTIAL_CHECKED:
                selectAllCheckBox.setChecked(false);
                break;
            case STATE_ALL_CHECKED:
                selectAllCheckBox.setChecked(true);
                break;
        }
    }

    private CheckBox selectAllCheckBox;
    /**
     * Shared by the adapter and every check helper, and changed only on the main thread.
     */
    List<AppInfo> appList;

    @OnClick(R.id.button_boost)
    public void clickBoost() {
        EventKeys.log(EventKeys.BOOSTER_CLICK);
        List<AppInfo> checkedAppList = new ArrayList<>();
        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked())
                checkedAppList.add(appInfo);
        }
        // Does nothing when no row is checked.
        if (checkedAppList.size() > 0) {
            Intent intent = new Intent(this, BoosterCompleteActivity.class);
            // The completion screen receives only the count, for example 4 when 4 of 12 rows are
            // checked.
            intent.putExtra(BoosterCompleteActivity.KEY_APP_COUNT, checkedAppList.size());
            startActivity(intent);
            PrefsHelper.getInstance().putLong("LAST_ZEN_BOOSTER_TIME", System.currentTimeMillis());
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo appInfo : checkedAppList) {
                // Android requires the KILL_BACKGROUND_PROCESSES permission for this call. It runs
                // once per checked package, after the next screen has been started.
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
            }
            // Finishing here means that going back from the completion screen does not return to
            // this list.
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booster_list;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }
}
