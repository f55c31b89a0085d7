/*
 * Lists the installed apps, sorted by name, with a checkbox that is ticked for every package
 * already stored in the ignore-package database. Toggling a row updates the app, posts an
 * IgnoredPackage event with the package name and its new state on the event bus, and inserts or
 * deletes the matching database row on a separate thread. One Rx chain loads the data and then
 * refills the apps list that the adapter holds.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDao;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.clear_notify.adapter.NotificationIgnoreListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClearNotificationsIgnoreActivity extends ToolbarBaseActivity<IgnorePackageDao> {
    @BindView(R.id.recycler_ignore_list)
    RecyclerView recyclerView;
    NotificationIgnoreListAdapter adapter;

    /**
     * The adapter shares this instance, so it is cleared and refilled in place rather than
     * reassigned.
     */
    List<AppInfo> apps;
    /**
     * This is written on the io thread by the create step and read by map in the same chain, after
     * onNext has fired.
     */
    List<IgnoredPackage> ignoredPackages;


    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.header_notification_ignore_list, null);
    }


    /**
     * The read, the app scan, the sort and the marking all run on the io thread, because no
     * observeOn precedes map. They work on a list of their own; only the refill of apps, which
     * the adapter holds, and the refresh run on the main thread.
     */
    private void loadPackages() {
        disposables.add(Observable.create(emitter -> {
            database = IgnorePackageDatabase.getInstance().getDatabase(getApplicationContext());
            // The emitted 0 only triggers map, which ignores its value.
            ignoredPackages = database.getDao().getAll();
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .map(o -> {
                    List<AppInfo> apps = new ArrayList<>();
                    long start = System.currentTimeMillis();
                    apps.addAll(PackageUtils.getInstalledApps(ClearNotificationsIgnoreActivity.this, false));
                    long end = System.currentTimeMillis();

                    // Names are upper-cased before comparing, so "apple" and "Zoo" compare as
                    // APPLE and ZOO and apple comes first; a plain compareTo would put Zoo first
                    // because uppercase letters sort before lowercase.
                    Collections.sort(apps, (o1, o2) -> o1.getAppName().toUpperCase().compareTo(o2.getAppName().toUpperCase()));
                    // mark the apps that are already on the ignore list
                    for (IgnoredPackage ignoredPackage : ignoredPackages) {
                        // The search stops at the first app whose package matches, so each ignored
                        // package ticks at most one app.
                        for (AppInfo app : apps) {
                            if (ignoredPackage.getPackageName().equals(app.getPackageName())) {
                                app.setChecked(true);
                                break;
                            }
                        }
                    }
                    return apps;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    apps.clear();
                    apps.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The empty view replaces the loading view and only appears when no apps were
                    // found.
                    adapter.setEmptyView(getEmptyView());
                }));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        apps = new ArrayList<>();
        loadPackages();
        adapter = new NotificationIgnoreListAdapter(this, R.layout.item_notification_ignore_list, apps);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(0);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(getLoadingView());
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();
            AppInfo app = apps.get(position);
            app.setChecked(isChecked);
            // The event is posted before the database write starts, so listeners see the new state
            // even if the write later fails.
            EventBus.getDefault().post(new IgnoredPackage(app.getPackageName(), isChecked));
            if (isChecked) {
                // Any exception from the insert is caught and printed, and it leaves the row
                // ticked in the list.
                runNewThread(() -> {
                    try {
                        database.getDao().insert(new IgnoredPackage(app.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                runNewThread(() -> {
                    try {
                        // The row is looked up by package name and then deleted; any exception
                        // from either step is caught and printed.
                        IgnoredPackage pkg = database.getDao().findByPackageName(app.getPackageName());
                        database.getDao().delete(pkg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notifications_ignores;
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
