/*
 * Shows a scrolling list of feature cards. Which cards appear, and in what order, depends on the
 * integer TYPE extra of the launching intent. A tapped card is routed by its icon resource to the
 * matching feature screen. App lock, app management and notification clearing each add a
 * permission step first. The same TYPE extra selects the interstitial placement in loadData, and
 * the banner made in initViews is handed to the list adapter. Usage-access consent for app lock
 * goes out to system settings and comes back through onActivityResult under request code 2222.
 */
package com.quadevia.deepcleaner.common;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.home.GuideItem;
import com.quadevia.deepcleaner.home.HomeGuideAdapter;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.hot_tools.game.GameBoostActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.storages.big_files.BigFilesActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.DuplicatePhotosActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;
import com.quadevia.deepcleaner.ui.PermissionHelper;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PrefsHelper;

public class CommonOptimizedActivity extends ToolbarBaseActivity {
    /**
     * This intent extra is read three times in this class: for the card list, in initViews, and
     * for the interstitial placement. A missing extra falls back to TYPE_BOOST (0) each time.
     */
    public static final String KEY_TYPE = "TYPE";
    /**
     * The four type values are 0 to 3 and are matched exactly by switch statements. Any other int
     * takes the default branch in both setupGuideList and loadData.
     */
    public static final int TYPE_CPU_COOLER = 1;
    public static final int TYPE_BATTERY = 3;
    public static final int TYPE_BOOST = 0;
    public static final int TYPE_BOOST_2 = 2;

    @BindView(R.id.recycler_optimized_guide_ad)
    RecyclerView recyclerView;

    /**
     * Backing list for guideAdapter. The click listener looks cards up here by adapter position.
     */
    List<GuideItem> guideItems;
    HomeGuideAdapter guideAdapter;

    /**
     * Created in initData. clickManageApps uses it to request storage permission at runtime.
     */
    RxPermissions rxPermissions;

    @Override
    protected void initData() {
        super.initData();
        // Created before the card list is built, so it already exists when a card tap reaches
        // clickManageApps.
        rxPermissions = new RxPermissions(this);

        setupGuideList();
    }

    /**
     * Builds all eleven possible cards and keeps those chosen for the current type. It then gives
     * the adapter its click routing and slide-in animation and attaches it to the recycler view.
     */
    private void setupGuideList() {
        guideItems = new ArrayList<>();

        // Each card takes a packed 0xAARRGGBB int, an icon resource, and title, description and
        // button strings. The icon resource is also what the click switch matches on.
        GuideItem boostPhoneItem = new GuideItem(0xffec6237,
                R.mipmap.ic_home_guide_boost_phone,
                getString(R.string.home_guide_boost_title),
                getString(R.string.home_guide_boost_description),
                getString(R.string.home_guide_boost_button)
        );
        GuideItem virusItem = new GuideItem(0xfff6c144,
                R.mipmap.ic_home_guide_virus,
                getString(R.string.home_guide_virus_title),
                getString(R.string.home_guide_virus_description),
                getString(R.string.home_guide_virus_button)
        );
        GuideItem cpuCoolerItem = new GuideItem(0xfff19c38,
                R.mipmap.ic_home_guide_cpu,
                getString(R.string.home_guide_cpu_title),
                getString(R.string.home_guide_cpu_description),
                getString(R.string.home_guide_cpu_button)
        );
        GuideItem batteryLifeItem = new GuideItem(0xff419488,
                R.mipmap.ic_home_guide_battery,
                getString(R.string.home_guide_battery_title),
                getString(R.string.home_guide_battery_description),
                getString(R.string.home_guide_battery_button)
        );
        GuideItem quickCleanItem = new GuideItem(0xff3d5afe,
                R.mipmap.ic_home_guide_quick_clean,
                getString(R.string.home_guide_quick_title),
                getString(R.string.home_guide_quick_description),
                getString(R.string.home_guide_quick_button)
        );
        GuideItem clearNotificationItem = new GuideItem(0xff4053af,
                R.mipmap.ic_home_guide_notification,
                getString(R.string.home_guide_notification_title),
                getString(R.string.home_guide_notification_description),
                getString(R.string.home_guide_notification_button)
        );
        GuideItem bigFileItem = new GuideItem(0xff6041b0,
                R.mipmap.ic_home_guide_big_files,
                getString(R.string.home_guide_big_files_title),
                getString(R.string.home_guide_big_files_description),
                getString(R.string.home_guide_big_files_button)
        );
        GuideItem appLockItem = new GuideItem(0xff8f36aa,
                R.mipmap.ic_home_guide_app_locker,
                getString(R.string.home_guide_app_locker_title),
                getString(R.string.home_guide_app_locker_description),
                getString(R.string.home_guide_app_locker_button)
        );
        GuideItem manageAppItem = new GuideItem(0xff67ac5b,
                R.mipmap.ic_home_guide_manage_apps,
                getString(R.string.home_guide_app_manager_title),
                getString(R.string.home_guide_app_manager_description),
                getString(R.string.home_guide_app_manager_button)
        );
        GuideItem gameBoostItem = new GuideItem(0xff394045,
                R.mipmap.ic_home_guide_game_boost,
                getString(R.string.home_guide_game_title),
                getString(R.string.home_guide_game_description),
                getString(R.string.home_guide_game_button)
        );
        GuideItem duplicatePhotosItem = new GuideItem(0xfff34436,
                R.mipmap.ic_home_guide_photos,
                getString(R.string.home_guide_photos_title),
                getString(R.string.home_guide_photos_description),
                getString(R.string.home_guide_photos_button)
        );

        // The list varies by type. BATTERY, CPU_COOLER and BOOST each leave out their own matching
        // card, while BOOST_2 lists every card. For example, TYPE_CPU_COOLER (1) yields eleven
        // entries with no cpuCoolerItem, and TYPE_BOOST (0) yields eleven with no boostPhoneItem.
        int currentType = getIntent().getIntExtra(KEY_TYPE, TYPE_BOOST);
        switch (currentType) {
            case TYPE_BATTERY:
                guideItems.add(boostPhoneItem);
                guideItems.add(virusItem);
                // In every type's list, an entry built with the no-argument constructor sits at
                // index 2. If its image resource matches no click case, tapping it does nothing.
                guideItems.add(new GuideItem());
                guideItems.add(cpuCoolerItem);
                guideItems.add(quickCleanItem);
                guideItems.add(clearNotificationItem);
                guideItems.add(bigFileItem);
                guideItems.add(appLockItem);
                guideItems.add(manageAppItem);
                guideItems.add(gameBoostItem);
                guideItems.add(duplicatePhotosItem);
                break;
            // Twelve entries: all eleven named cards plus the no-argument entry at index 2.
            case TYPE_BOOST_2:
                guideItems.add(boostPhoneItem);
                guideItems.add(virusItem);
                guideItems.add(new GuideItem());
                guideItems.add(quickCleanItem);
                guideItems.add(clearNotificationItem);
                guideItems.add(bigFileItem);
                guideItems.add(appLockItem);
                guideItems.add(manageAppItem);
                guideItems.add(cpuCoolerItem);
                guideItems.add(batteryLifeItem);
                guideItems.add(gameBoostItem);
                guideItems.add(duplicatePhotosItem);
                break;
            case TYPE_CPU_COOLER:
                guideItems.add(boostPhoneItem);
                guideItems.add(virusItem);
                guideItems.add(new GuideItem());
                guideItems.add(quickCleanItem);
                guideItems.add(appLockItem);
                guideItems.add(clearNotificationItem);
                guideItems.add(manageAppItem);
                guideItems.add(batteryLifeItem);
                guideItems.add(bigFileItem);
                guideItems.add(gameBoostItem);
                guideItems.add(duplicatePhotosItem);
                break;
            case TYPE_BOOST:
                guideItems.add(virusItem);
                guideItems.add(quickCleanItem);
                guideItems.add(new GuideItem());
                guideItems.add(appLockItem);
                guideItems.add(clearNotificationItem);
                guideItems.add(manageAppItem);
                guideItems.add(cpuCoolerItem);
                guideItems.add(batteryLifeItem);
                guideItems.add(bigFileItem);
                guideItems.add(gameBoostItem);
                guideItems.add(duplicatePhotosItem);
                break;
            // Any other type leaves guideItems empty, so the adapter is built with no cards.
            default:
                break;
        }

        // bannerAd is an inherited field that this class assigns in initViews. The adapter
        // receives whatever value it holds when this line runs.
        guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, bannerAd);
        guideAdapter.setOnItemClickListener((adapter, view, position) -> {
            GuideItem guideItem = guideItems.get(position);

            // Routing keys on the icon resource rather than the position, so a card opens the same
            // screen wherever it sits in the type-specific order.
            switch (guideItem.getImageRes()) {

                case R.mipmap.ic_home_guide_app_locker:
                    clickAppLock();
                    break;
                case R.mipmap.ic_home_guide_battery:
                    startActivity(BatteryScanActivity.class);
                    break;
                case R.mipmap.ic_home_guide_boost_phone:
                    startActivity(BoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_cpu:
                    startActivity(CPUCoolerActivity.class);
                    break;
                case R.mipmap.ic_home_guide_game_boost:
                    startActivity(GameBoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_quick_clean:
                    startActivity(QuickCleanExpandableActivity.class);
                    break;
                case R.mipmap.ic_home_guide_big_files:
                    startActivity(BigFilesActivity.class);
                    break;
                case R.mipmap.ic_home_guide_manage_apps:
                    clickManageApps();
                    break;
                case R.mipmap.ic_home_guide_notification:
                    // Clearing notifications needs notification access. Without it, the user goes
                    // to the permission screen instead of the clearing screen.
                    if (PermissionUtils.hasNotificationAccess(this)) {
                        startActivity(ClearNotificationsActivity.class);
                    } else {
                        startActivity(ClearNotificationsPermissionActivity.class);
                    }
                    break;
                case R.mipmap.ic_home_guide_photos:
                    startActivity(DuplicatePhotosActivity.class);
                    break;

                case R.mipmap.ic_home_guide_virus:
                    startActivity(VirusScanActivity.class);
                    break;
                default:
                    break;
            }
        });

        //ロードアニメーションを有効にする
        guideAdapter.openLoadAnimation();
        // A count of 0 exempts no leading rows, so every row gets the load animation.
        guideAdapter.setNotDoAnimationCount(0);
        //下からスライドインする
        guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        //アニメーションは最初の表示時のみ実行する
        guideAdapter.isFirstOnly(true);

        // LinearLayoutManager defaults to vertical orientation, so the cards stack one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(guideAdapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_optimized;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * App lock needs usage-stats access. If it is already granted, the lock screen opens at once.
     * Otherwise a confirm dialog leads to system settings, and the outcome is handled in
     * onActivityResult, not here.
     */
    public void clickAppLock() {
        if (!PermissionUtils.hasUsageStatsPermission(this)) {
            DialogUtils.showConfirmDialog(this, getString(R.string.app_lock_permission),
                    null, (dialog, which) -> {
                        // Request code 2222 must match the check in onActivityResult. The
                        // usage-access guide is shown right after the settings screen is launched.
                        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
                        PermissionHelper.showUsageAccessGuide(getApplicationContext());
                    });
        } else {
            openAppLockScreen();
        }
    }

    /**
     * Storage permission is requested on every tap. If granted, the apps manager opens. If
     * refused, a short toast is shown and the user stays on this screen.
     */
    public void clickManageApps() {
        disposables.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openAppsManager();
                    } else {
                        Toast.makeText(this, this.getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void openAppsManager() {
        startActivity(AppsManagerActivity.class);
    }

    /**
     * First starts the lock service if the stored app_lock_state flag is on. Then opens either
     * gesture creation or the unlock screen, depending on is_lock.
     */
    private void openAppLockScreen() {
        // Defaults to false, so when no flag is stored the service is not started.
        boolean isRunning = PrefsHelper.getInstance().getBoolean("app_lock_state", false);
        if (isRunning) {
            Intent i = new Intent(this, AppLockService.class);
            // ContextCompat.startForegroundService uses the foreground-service call on Android 8.0
            // and later, and a plain startService on earlier versions.
            ContextCompat.startForegroundService(this, i);
        }
        // is_lock defaults to true, so when no value is stored the user lands on gesture creation
        // with TYPE 0.
        if (PrefsHelper.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            // Otherwise the unlock screen opens for this app's own package name, with lock_from
            // telling it which entry point made the request.
            final Intent gestIntent = new Intent(this, UnlockSelfActivity.class);
            gestIntent.putExtra("lock_package_name", "com.quadevia.deepcleaner");
            gestIntent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(gestIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the usage-access round trip started in clickAppLock is handled. The permission is
        // re-read with hasUsageStatsPermission and resultCode is not used. A refusal shows a
        // toast.
        if (requestCode == 2222) {
            boolean isgranted = PermissionUtils.hasUsageStatsPermission(this);
            if (isgranted) {
                openAppLockScreen();
            } else {
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Creates a banner of size height_90 and stores it in the inherited bannerAd field, which
     * setupGuideList passes to the adapter.
     */
    @Override
    protected void initViews() {
        getIntent().getIntExtra(KEY_TYPE, TYPE_BOOST);
        bannerAd = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_BANNER_PLACEMENT_ID", null);
    }

    /**
     * Chooses the interstitial placement from the same TYPE extra used for the card list. It then
     * creates the interstitial with a callback that shows it once loading completes.
     */
    @Override
    protected void loadData() {
        int currentType = getIntent().getIntExtra(KEY_TYPE, TYPE_BOOST);
        String interstitialAdUnitId;
        switch (currentType) {
            case TYPE_CPU_COOLER:
                interstitialAdUnitId = "YOUR_CPU_COOLER_INTERSTITIAL_PLACEMENT_ID";
                break;
            case TYPE_BATTERY:
                interstitialAdUnitId = "YOUR_BATTERY_INTERSTITIAL_PLACEMENT_ID";
                break;
            case TYPE_BOOST:
                interstitialAdUnitId = "YOUR_BOOST_INTERSTITIAL_PLACEMENT_ID";
                break;
            case TYPE_BOOST_2:
                interstitialAdUnitId = "YOUR_BOOST_2_INTERSTITIAL_PLACEMENT_ID";
                break;
            default:
                interstitialAdUnitId = "";
                break;
        }
        interstitialAd = AdLoader.createInterstitial(this, interstitialAdUnitId,
                new AdCallback() {
                    @Override
                    public void onAdLoaded(String placementId) {
                        super.onAdLoaded(placementId);
                        // Showing the ad from the load callback means it appears as soon as
                        // loading finishes, not at a fixed point in the screen's flow.
                        showInterstitialAd();
                    }
                });
    }
}
