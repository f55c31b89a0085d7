/*
 * Lists installed apps, all checked at first, and on the cool button asks the system to kill the
 * background processes of the checked ones, then opens CPUCoolerCompleteActivity and finishes.
 * Apps are fetched on a new thread through RxJava, shuffled, and copied on the main thread into
 * appList, the same list object the adapter shows. Row checkbox clicks write their state into the
 * matching AppInfo and resync the header's select-all box, while that box checks or clears every
 * row. selectAllCheckBox exists only after createHeaderView runs in setupViews, so
 * updateSelectAllCheckBox must not run earlier.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.liziyang.applock.utils.PrefsHelper;

public class CPUCoolerActivity extends ToolbarBaseActivity {

    @BindView(R.id.recycler_running_list)
    RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so it is only changed in place and followed by a
     * notify call.
     */
    List<AppInfo> appList;
    HeatingAppListAdapter adapter;

    private CheckBox selectAllCheckBox;
    /**
     * Results of getSelectionState; none and partial both leave the header box unchecked.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    @Override
    protected void setupViews() {
        super.setupViews();
        appList = new ArrayList<>();

        // The rows use the ignore-list layout; HeatingAppListAdapter binds view ids from that
        // layout.
        adapter = new HeatingAppListAdapter(this, R.layout.item_notification_ignore_list,
                appList);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Building the header also creates selectAllCheckBox, which later selection updates depend
        // on.
        adapter.addHeaderView(createHeaderView());
        // The loading view shows while appList is empty; if no apps are returned it stays.
        adapter.setEmptyView(getLoadingView());

        // Only the row checkbox is registered for child clicks in HeatingAppListAdapter, so the
        // view is that CheckBox, already toggled by the click.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            CheckBox checkBox = (CheckBox) view;
            boolean selected = checkBox.isChecked();
            // No notify is needed here because the checkbox already shows the new state.
            appList.get(position).setChecked(selected);
            updateSelectAllCheckBox();
        });

        recyclerView.setAdapter(adapter);
        loadInstalledApps();
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.header_cpu_heating_list, null);
        selectAllCheckBox = view.findViewById(R.id.check_select_all);
        // A click listener rather than a change listener, so the setChecked calls in
        // updateSelectAllCheckBox do not loop back into selectAll or deselectAll.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return view;
    }

    private void loadInstalledApps() {
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            // appList is the adapter's data, so the apps are loaded into a new list here and
            // appList is refilled on the main thread, where selectAll notifies the adapter.
            List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
            // The list order is random on each load.
            Collections.shuffle(apps);
            emitter.onNext(apps);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(apps -> {
            Log.d("2222", "onComplete: ");
            appList.clear();
            appList.addAll(apps);
            // Every app starts checked; selectAll also notifies the adapter of the refill.
            selectAll();
            updateSelectAllCheckBox();
        });
    }

    private int getSelectionState() {
        int selected = 0;
        int unselected = 0;
        for (AppInfo bean : appList) {
            if (bean.isChecked()) {
                selected++;
            } else {
                unselected++;
            }
        }
        // The first branch wins on an empty list, since both counts are 0; that returns
        // STATE_ALL_CHECKED. Example: 3 apps, 2 checked gives selected 2 and unselected 1, so
        // STATE_PARTIAL_CHECKED.
        if (selected == appList.size()) {
            return STATE_ALL_CHECKED;
        } else if (unselected == appList.size()) {
            return STATE_NONE_CHECKED;
        } else {
            return STATE_PARTIAL_CHECKED;
        }
    }

    private void selectAll() {
        for (AppInfo bean : appList) {
            bean.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (AppInfo bean : appList) {
            bean.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllCheckBox() {
        switch (getSelectionState()) {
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

    @OnClick(R.id.button_cool)
    public void clickCooler() {
        EventKeys.log(EventKeys.CPU_COOLER_CLICK_COOL);
        // Both events are logged on every tap, even when nothing is checked.
        ActionLogger.log(ActionLogger.PAGE_CPU_COOLER, ActionLogger.ACTION_COOL, ActionLogger.KEY_DURATION, getDuration());
        List<AppInfo> stoppingList = new ArrayList<>();
        for (AppInfo item : appList) {
            if (item.isChecked()) {
                stoppingList.add(item);
            }
        }
        // With nothing checked the tap does nothing else: no screen change and no finish.
        if (stoppingList.size() > 0) {
            startActivity(new Intent(this, CPUCoolerCompleteActivity.class));
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (AppInfo item : stoppingList) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                // affects only processes the system treats as background.
                am.killBackgroundProcesses(item.getPackageName());
            }
            // Records when this cooling ran, under the LAST_CPU_COOLER_TIME key.
            PrefsHelper.getInstance().putLong("LAST_CPU_COOLER_TIME", System.currentTimeMillis());
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onBack(long duration) {
        super.onBack(duration);
        ActionLogger.log(ActionLogger.PAGE_CPU_COOLER, ActionLogger.ACTION_BACK, ActionLogger.KEY_DURATION, duration);
    }

}
