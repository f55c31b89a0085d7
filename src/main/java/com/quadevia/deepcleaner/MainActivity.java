/*
 * Runs the home screen of a cleaning app. setUp wires the navigation drawer, starts two foreground
 * services, and syncs installed apps into the app-lock and ignore databases on an io thread. It
 * also reacts to launch extras that ask for camera or Bluetooth permission. Home tile clicks log
 * analytics, then open a feature screen either directly or after a permission or settings check.
 * Background work runs as RxJava observables on Schedulers.io, and results return to the main
 * thread. An optional quick-swipe feature is gated by the MMKV "CAMPAIGN" flag and overlay
 * permission: it starts and binds SwipeService, and EventBus events switch it on and off.
 */
package com.quadevia.deepcleaner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabaseHelper;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabaseHelper;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.utils.format.FormatUtils;
import co.dorlevio.dorlevio_base.tools.storage.StorageUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.junk.JunkUtils;
import co.dorlevio.dorlevio_base.utils.junk.LogsInfo;
import co.dorlevio.dorlevio_base.utils.junk.Rule;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.quickswipe.activitys.QuickSwipeGuideDialog;
import com.quickswipe.events.QuickSwipeEnableEvent;
import com.quickswipe.events.QuickSwipeDisableEvent;
import com.quickswipe.service.SwipeService;
import com.quickswipe.view.QuickSwipeGuideView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.about.AboutActivity;
import com.quadevia.deepcleaner.base.ToolbarBaseWithPermissionActivity;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.clear_notify.ClearNotificationHelper;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.common.PlayRateHelper;
import com.quadevia.deepcleaner.hot_tools.HotToolsActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.service.GuardService;
import com.quadevia.deepcleaner.service.ZenService;
import com.quadevia.deepcleaner.settings.RateActivity;
import com.quadevia.deepcleaner.settings.SettingsActivity;
import com.quadevia.deepcleaner.storages.FreeUpSpaceActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;
import com.quadevia.deepcleaner.ui.PermissionHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.liziyang.applock.AppLockManager;
import top.liziyang.applock.AppLockService;
import top.liziyang.applock.db.package_locked.LockedPackage;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PrefsHelper;

import startup.core.init.AppInitializer;

/**
 * Passes HiddenNotificationDao as the base activity's type argument and handles drawer menu
 * selections itself through onNavigationItemSelected.
 */
public class MainActivity extends ToolbarBaseWithPermissionActivity<HiddenNotificationDao> implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_home_storage_info)
    TextView textViewStorageInfo;
    @BindView(R.id.layout_notification)
    View notificationView;

    @BindView(R.id.text_home_junk)
    TextView textViewJunk;
    @BindView(R.id.layout_home_junk)
    View viewJunk;

    @BindView(R.id.layout_anti_virus)
    View antiVirusView;

    /**
     * Assigned on an io thread each time loadNotifications runs, from the database helper.
     */
    private HiddenNotificationDatabase db;

    /**
     * Written on the io thread in loadNotifications, then read on the main thread only after the
     * emission arrives, so the observeOn hop orders the write before the read.
     */
    private List<HiddenNotification> hiddenNotifications;

    private RxPermissions rxPermissions;

    /**
     * Kept as a field so the confirm and cancel listeners built with the dialog can dismiss that
     * same instance.
     */
    private QuickSwipeGuideDialog guideDialog;

    /**
     * Null until swipeConnection's onServiceConnected fires; binding is delayed by a second after
     * the service starts, so users of this field check for null first.
     */
    private SwipeService swipeService;

    /**
     * Read from MMKV once in setUp and consulted again on every onStart; false when the key was
     * never written.
     */
    private boolean campaignEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        // Top-level screen, so no up arrow; the drawer toggle occupies that spot instead.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        // setUp installs the bound toolbar itself with setSupportActionBar.
        return false;
    }

    @Override
    protected void setUp() {
        super.setUp();
        // Registered here so the @Subscribe methods startSwipe and stopSwipe receive quick-swipe
        // events while the activity lives.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);

        // The toggle draws the drawer icon on the toolbar and animates it as the drawer opens and
        // closes; syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        toggle.syncState();
        // A null tint list keeps the drawer menu icons in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        lottieAnimationView.useHardwareAcceleration();
        lottieAnimationView.playAnimation();

        updateStorageInfo();
        // ContextCompat calls startForegroundService on API 26 and later and plain startService
        // below, and on those newer versions each service must call startForeground soon after
        // starting.
        ContextCompat.startForegroundService(this, new Intent(this, ZenService.class));
        ContextCompat.startForegroundService(this, new Intent(this, GuardService.class));

        // Must exist before onStart, the click handlers and the permission request methods, all of
        // which call request on this instance.
        rxPermissions = new RxPermissions(this);


        syncLockedPackages();

        // AppInitializer.init runs off the main thread through runNewThread.
        runNewThread(() -> AppInitializer.init(this));

        initEmpty();

        // Defaults to false, so quick swipe stays off until the CAMPAIGN key holds true.
        campaignEnabled = MMKV.defaultMMKV().decodeBool("CAMPAIGN", false);
        // The service starts here only when both the flag and overlay permission hold; otherwise
        // it can start later from onActivityResult or from a QuickSwipeEnableEvent.
        if (campaignEnabled && haveFloatPermission()) {
            startSwipeService();
        }

        // The same extras are checked in onNewIntent, since getIntent keeps returning the intent
        // that first created the activity.
        if (hasCameraRequest(getIntent())) {
            requestCameraPermission();
        }

        if (hasBluetoothRequest(getIntent())) {
            requestBluetoothPermission();
        }

        if (PlayRateHelper.shouldShowPlayRate()) {
            startActivity(RateActivity.class);
        }
    }

    /**
     * Asks for storage permission on every start. A grant rescans junk, so the tile refreshes
     * whenever the screen returns. The quick-swipe guide check runs whatever the answer, and the
     * guide's own MMKV flag decides whether it shows.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onStart() {
        super.onStart();
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        scanJunk();
                        ZenApplication.getBlurWallpaper();
                    }
                    if (campaignEnabled) {
                        showQuickSwipeGuide();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_HOME_SHOWN);
    }

    @Override
    protected void onStop() {
        // Disposes a scan still in flight so its result does not reach the views after the screen
        // stops; the next onStart begins a fresh scan.
        if (junkDisposable != null && !junkDisposable.isDisposed()) {
            junkDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in setUp.
        EventBus.getDefault().unregister(this);
        // An exception from unbinding a connection that was never bound is caught inside
        // unbindSwipeService.
        unbindSwipeService();
    }

    /**
     * Every branch, including unknown ids, ends by closing the drawer and returning true to mark
     * the item handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_settings:
                EventKeys.log(EventKeys.SETTINGS);

                startActivity(SettingsActivity.class);
                break;
            case R.id.nav_feedback:
                sendFeedback();
                break;
            case R.id.nav_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_share:
                // A chooser over ACTION_SEND lets the user pick any app that accepts plain text.
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.nav_share_info));
                startActivity(Intent.createChooser(intentShare, getString(R.string.nav_share_title)));
                break;
            default:
                break;
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * ACTION_SENDTO with a mailto URI matches only email apps. With none installed, startActivity
     * throws ActivityNotFoundException and a toast is shown instead.
     */
    private void sendFeedback() {
        EventKeys.log(EventKeys.FEEDBACK);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_FEEDBACK);
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.nav_feedback_no_email), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer closed leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.layout_home_quick_clean)
    public void clickQuickClean() {
        EventKeys.log(EventKeys.QUICK_CLEAN);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_QUICK_CLEAN);

        // RxPermissions emits true at once when storage is already granted, so users who granted
        // earlier go straight to the clean screen without a dialog.
        permissionDisposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(this, QuickCleanExpandableActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.layout_home_boost)
    public void clickBoost() {
        EventKeys.log(EventKeys.BOOST);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_BOOST);

        startActivity(BoostActivity.class);
    }

    @OnClick(R.id.layout_home_storage)
    public void clickStorage() {
        EventKeys.log(EventKeys.STORAGE);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_STORAGE);

        Intent intent = new Intent(this, FreeUpSpaceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_home_hot_tools)
    public void clickHotTools() {
        EventKeys.log(EventKeys.HOT_TOOLS);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_HOT_TOOLS);

        Intent intent = new Intent(this, HotToolsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_notification)
    public void clickNotification() {
        EventKeys.log(EventKeys.NOTIFICATION_CLEANER);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_NOTIFICATION);

        // Notification listener access picks the destination: the cleaner itself when granted,
        // otherwise the screen that asks for access.
        if (PermissionUtils.hasNotificationAccess(this)) {
            startActivity(ClearNotificationsActivity.class);
        } else {
            startActivity(ClearNotificationsPermissionActivity.class);
        }
    }

    public void clickManageApps() {
        EventKeys.log(EventKeys.MANAGE_APPS);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_MANAGE_APPS);

        // Same storage gate as quick clean, but this subscription is collected in disposables
        // instead of permissionDisposable.
        disposables.add(
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                openAppsManager();
                            } else {
                                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    public void clickAppLock() {
        EventKeys.log(EventKeys.APP_LOCK);
        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_APP_LOCK);

        // Usage access cannot be requested through a runtime dialog, so without it a confirm
        // dialog sends the user to the system usage-access settings with request code 2222.
        // onActivityResult checks the permission again on return.
        if (PermissionUtils.hasUsageStatsPermission(this)) {
            openAppLock();
        } else {
            String title = getString(R.string.app_lock_permission);
            DialogUtils.showConfirmDialog(
                    this,
                    title,
                    null,
                    (dialog, which) -> {
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                        // The guide is shown right after settings is launched, using the
                        // application context instead of this activity.
                        PermissionHelper.showUsageAccessGuide(MainActivity.this.getApplicationContext());
                    }
            );
        }
    }

    @OnClick(R.id.layout_anti_virus)
    public void clickAntiVirus() {
        EventKeys.log(EventKeys.ANTI_VIRUS);
        startActivity(VirusScanActivity.class);
    }

    @OnClick(R.id.layout_home_cooler)
    public void clickCpuCooler() {
        EventKeys.log(EventKeys.CPU_COOLER);
        PrefsHelper.getInstance().put("LAST_CPU_COOLER_TIME", 0);

        startActivity(CPUCoolerActivity.class);
    }

    @OnClick(R.id.layout_home_battery_saver)
    public void clickBatterySaver() {
        EventKeys.log(EventKeys.BATTERY_SAVER);

        startActivity(BatteryScanActivity.class);
    }

    /**
     * The is_lock preference defaults to true. While it is true, CreateGestureActivity opens with
     * TYPE 0; otherwise UnlockSelfActivity opens, naming this app's own package and the
     * main-activity origin.
     */
    private void openAppLock() {
        // Start the lock service when app lock is enabled.
        if (PrefsHelper.getInstance().getBoolean("app_lock_state", false)) {
            Intent lockService = new Intent(MainActivity.this, AppLockService.class);
            ContextCompat.startForegroundService(MainActivity.this, lockService);
        }

        boolean needConfirm = PrefsHelper.getInstance().getBoolean("is_lock", true);
        if (needConfirm) {
            Intent it = new Intent(this, CreateGestureActivity.class);
            it.putExtra("TYPE", 0);
            startActivity(it);
            // Called right after startActivity so the fade replaces the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // start gesture Activity
            Intent intent = new Intent(MainActivity.this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "com.quadevia.deepcleaner");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openAppsManager() {
        Intent intent = new Intent(MainActivity.this, AppsManagerActivity.class);
        startActivity(intent);
    }

    /**
     * Set on the main thread from the total that scanJunk emits. Each scan adds up its own local
     * total from 0, so a repeated or overlapping scan never adds to another one's total.
     */
    long junkSize = 0L;

    /**
     * Sums three sources on an io thread: the size of every app cache, the log size when
     * getLogsInfo returns non-null, and the size of every rule. For example, 40 MB of caches, no
     * logs and 10 MB of rules emit 50 MB. The main-thread consumer hides the junk tile for a total
     * of 0 and otherwise shows the formatted size and shakes the tile.
     */
    private void scanJunk() {
        junkDisposable = Observable.create(emitter -> {
            long junkSize = 0L;

            List<AppCacheInfo> appCaches = JunkUtils.getAppCaches(MainActivity.this);
            long cacheSize = 0L;
            for (int i = 0; i < appCaches.size(); i++) {
                cacheSize += appCaches.get(i).getSize();
            }
            junkSize += cacheSize;

            // log size.
            LogsInfo logsInfo = JunkUtils.getLogsInfo(MainActivity.this);
            if (logsInfo != null) {
                junkSize += logsInfo.getSize();
            }

            List<Rule> rules = JunkUtils.getRules();
            long cleanSize = 0L;
            for (int i = 0; i < rules.size(); i++) {
                cleanSize += rules.get(i).getSize();
            }
            junkSize += cleanSize;
            emitter.onNext(junkSize);

            emitter.onComplete();

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The observable is untyped, so the emitted Long arrives as Object and is cast
                    // back.
                    junkSize = (Long) o;
                    if (junkSize == 0L) {
                        // INVISIBLE rather than GONE keeps the tile's space in the layout.
                        viewJunk.setVisibility(View.INVISIBLE);
                    } else {
                        textViewJunk.setText(FormatUtils.formatSize(junkSize));
                        viewJunk.setVisibility(View.VISIBLE);

                        shake(viewJunk);
                    }
                });

        disposables.add(junkDisposable);
    }

    /**
     * Held apart from disposables so onStop can cancel only the junk scan; scanJunk replaces it on
     * each call.
     */
    Disposable junkDisposable;

    /**
     * Reads every hidden notification on an io thread and reverses the list, so the last row
     * returned comes first. The list then goes to ClearNotificationHelper on the main thread; the
     * emitted 0 only signals that the load finished.
     */
    private void loadNotifications() {
        disposables.add(Observable.create(emitter -> {
                    db = HiddenNotificationDatabaseHelper.getInstance().getDatabase(getApplicationContext());
                    hiddenNotifications = db.hiddenNotificationDao().getAll();
                    Collections.reverse(hiddenNotifications);
                    emitter.onNext(0);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ClearNotificationHelper.getInstance().updateNotification(this, hiddenNotifications);
                }));
    }

    private void updateStorageInfo() {
        // Both values come back as ready-made strings, and the same unit string is appended to
        // each; with a unit of GB, used "32" and total "64" give "32GB / 64GB".
        String total = StorageUtils.getTotalSize();
        String used = StorageUtils.getUsedSize();

        String unit = getString(R.string.storage_gb);
        String storageInfo = used + unit + " " + "/" + " " + total + unit;
        textViewStorageInfo.setText(storageInfo);

    }

    private void initEmpty() {
    }

    /**
     * The guide shows only while SHOW_QUICK_SWIPE_GUIDE is false. The flag turns true on the
     * guide's click, not on close, so a guide closed without clicking shows again on the next
     * onStart.
     */
    private void showQuickSwipeGuide() {
        boolean showQuickSwipe = MMKV.defaultMMKV().decodeBool("SHOW_QUICK_SWIPE_GUIDE", false);
        if (!showQuickSwipe) {
            QuickSwipeGuideView guideView = new QuickSwipeGuideView();
            guideView.setGuideClickListener(new QuickSwipeGuideView.GuideClickListener() {
                @Override
                public void onClick() {
                    MMKV.defaultMMKV().encode("SHOW_QUICK_SWIPE_GUIDE", true);


                    // With overlay permission missing, a second dialog asks for it;
                    // onActivityResult starts the service once overlayRequestCode returns with the
                    // permission granted.
                    if (!haveFloatPermission()) {
                        guideDialog = new QuickSwipeGuideDialog(guideView.getContext());
                        guideDialog.setTitle(getString(R.string.request_windows_title))
                                .setMessage(getString(R.string.request_windows_content))
                                .setConfirmText(getString(R.string.request_windows_pos))
                                .setCancelText(getString(R.string.request_windows_nev))
                                .setConfirmListener(view -> {
                                    guideDialog.dismiss();
                                    startPermission();
                                })
                                .setCancelListener(view -> guideDialog.dismiss())
                                .show();
                    }
                }

                @Override
                public void onClose() {

                }
            });

            guideView.show(getSupportFragmentManager(), "swipe guide");
        }
    }

    /**
     * Proceeds only while swipe_toogle is true, the default when unset, and the encode then stores
     * true explicitly. Nothing happens when SwipeService already runs; otherwise the service is
     * started and bound one second later.
     */
    private void startSwipeService() {
        if (MMKV.defaultMMKV().decodeBool("swipe_toogle", true)) {
            MMKV.defaultMMKV().encode("swipe_toogle", true);
            if (!ZenApplication.isServiceRunning(this, SwipeService.class.getName())) {
                startService(new Intent(getBaseContext(), SwipeService.class));
                // new Handler() takes the calling thread's Looper, and every caller here runs on
                // the main thread.
                Handler handler = new Handler();
                // Skipped once the screen is destroyed, since onDestroy has already unbound.
                handler.postDelayed(() -> {
                    if (!isDestroyed()) bindSwipeService();
                }, 1000);
            }
        }
    }

    // Registers installed apps with the lock database and, on first start, with the ignore list.
    private void syncLockedPackages() {
        disposables.add(Observable.create(emitter -> {
            List<AppInfo> apps = PackageUtils.getInstalledApps(MainActivity.this, false);

            List<LockedPackage> lockedPackages = AppLockManager.getInstance(getApplication()).getLockedPackages();

            // With an existing lock list, only apps missing from it are inserted, matched by
            // package name pair by pair; n apps and m locked entries take up to n times m
            // comparisons. A failed insert is swallowed, so the loop continues.
            if (lockedPackages != null && lockedPackages.size() != 0) {
                for (AppInfo app : apps) {
                    boolean include = false;
                    for (LockedPackage lockedPackage : lockedPackages) {
                        if (app.getPackageName().equals(lockedPackage.getPackageName())) {
                            include = true;
                            break;
                        }
                    }
                    if (!include) {
                        LockedPackage lockedPackage = new LockedPackage(app.getPackageName());
                        try {
                            AppLockManager.getInstance(getApplication()).insert(lockedPackage);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // With a null or empty list, every installed app is inserted and
                // finishInitialization follows. These inserts are not wrapped, so a failure ends
                // the observable in the error consumer.
                for (AppInfo app : apps) {
                    LockedPackage lockedPackage = new LockedPackage(app.getPackageName());
                    AppLockManager.getInstance(getApplication()).insert(lockedPackage);
                }
                try {
                    AppLockManager.getInstance(getApplication()).finishInitialization();
                } catch (Exception e) {
                }
            }

            // FIRST_START defaults to true, so the ignore list is filled only on the first run;
            // the flag is cleared after this block even when the database came back null.
            if (MMKV.defaultMMKV().decodeBool("FIRST_START", true)) {
                IgnorePackageDatabase database = IgnorePackageDatabaseHelper.getInstance()
                        .getDatabase(getApplicationContext());
                if (database != null) {
                    for (AppInfo app : apps) {
                        IgnoredPackage ignorePackage = new IgnoredPackage(app.getPackageName());
                        try {
                            database.ignorePackageDao().insert(ignorePackage);
                        } catch (Exception e) {
                        }
                    }
                }
                if (database != null && database.isOpen()) {
                    database.close();
                }
                MMKV.defaultMMKV().encode("FIRST_START", false);
            }
            emitter.onComplete();

        }).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, e -> {
        }));
    }

    /**
     * MAIN mode delivers on the main thread, where startSwipeService creates its Handler. The
     * toggle is stored as true first so the check inside startSwipeService passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSwipe(QuickSwipeEnableEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", true);
        startSwipeService();
    }

    /**
     * Storing false makes later startSwipeService calls skip starting until an enable event sets
     * it back.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void stopSwipe(QuickSwipeDisableEvent event) {
        MMKV.defaultMMKV().encode("swipe_toogle", false);
        stopService(new Intent(this, SwipeService.class));
        unbindSwipeService();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; swipeService is filled later,
     * when swipeConnection reports the connection.
     */
    public void bindSwipeService() {
        Intent intent = new Intent(this, SwipeService.class);
        bindService(intent, swipeConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws IllegalArgumentException when swipeConnection is not bound, for example
     * when the delayed bind never ran; the exception is logged instead of propagating.
     */
    public void unbindSwipeService() {
        try {
            unbindService(swipeConnection);
        } catch (Exception e) {
            Log.e("MainActivity", e.toString());
        }
    }

    /**
     * Handles two request codes: 2222 from clickAppLock's usage-access settings and the inherited
     * overlayRequestCode. The result code is ignored, and each branch re-queries its permission
     * directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2222) {
            if (PermissionUtils.hasUsageStatsPermission(this)) {
                openAppLock();
            } else {
                Toast.makeText(MainActivity.this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == overlayRequestCode) {
            if (haveFloatPermission()) {
                Log.d("tag", "StartQuickSwipeEvent start");
                startSwipeService();
                Log.d("tag", "StartQuickSwipeEvent end");
            } else {
                Log.e("tag", "StartQuickSwipeEvent failed");
            }
        }

        Log.d("tag", "on activity result end");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // updateState(0) is sent only once the binding has completed, because swipeService is null
        // before that.
        if (swipeService != null) {
            swipeService.updateState(0);
        }
    }

    /**
     * Intents delivered to an existing instance arrive here instead of through getIntent, so the
     * same two extras are rechecked.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (hasCameraRequest(intent)) {
            requestCameraPermission();
        }

        if (hasBluetoothRequest(intent)) {
            requestBluetoothPermission();
        }
    }

    private boolean hasBluetoothRequest(Intent intent) {
        // A null intent and a missing extra both give false.
        if (intent != null) {
            return intent.getBooleanExtra("REQUEST_BLUETOOTH_PERMISSION", false);
        }
        return false;
    }

    private boolean hasCameraRequest(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false);
        }
        return false;

    }

    /**
     * The binder is cast to SwipeService.SwipeBinder, which holds for a local bind to SwipeService
     * in this process.
     */
    private ServiceConnection swipeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            swipeService = ((SwipeService.SwipeBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    public void requestCameraPermission() {
        // A toast explains the request before the system dialog appears; only a denial shows a
        // second toast.
        Toast.makeText(this, getString(R.string.need_camera_permission), Toast.LENGTH_SHORT).show();
        permissionDisposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this, getString(R.string.no_flash_light_permission), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void requestBluetoothPermission() {
        // Same flow as the camera request, and a denial shows the same message resource as there.
        Toast.makeText(this, getString(R.string.need_bluetooth_permission), Toast.LENGTH_SHORT).show();
        permissionDisposable = rxPermissions.request(Manifest.permission.BLUETOOTH)
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this, getString(R.string.no_flash_light_permission), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
