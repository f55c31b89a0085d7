/*
 * Shows the result screen after a memory clean, notification clear or quick clean, chosen by the
 * TYPE extra, which each setup step reads again from the launching intent. initViews creates a
 * banner and loadData an interstitial, each with a placement picked by type. setupViews fills in
 * the result text and starts a fade and a slide of the result panel. When the slide ends,
 * CompleteAnimatorListener sets animationFinished, builds the list of other features, offers a
 * home-screen shortcut and calls showInterstitialAd. animationFinished is the state shared with
 * the interstitial's load callback, which shows the ad itself only once the slide has ended.
 */
package com.quadevia.deepcleaner.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.DisplayUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.utils.format.FormatUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.boost.shortcut.BoostShortcutActivity;
import com.quadevia.deepcleaner.boost.shortcut.BoostShortcutReceiver;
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
import java.util.Random;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PrefsHelper;

public class CompleteActivity extends ToolbarBaseActivity {

    /**
     * Intent extra keys: RESULT_VALUE holds an int that is formatted as a size or a count, or, for
     * quick clean, an already formatted string; TYPE holds one of the TYPE_ constants below.
     */
    public static final String RESULT_VALUE = "result_value";
    public static final String TYPE = "type";

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.layout_boost_result)
    View viewResult;
    @BindView(R.id.text_boost_memory_cleaned)
    TextView textViewResult;
    @BindView(R.id.rl_root)
    RelativeLayout root;
    @BindView(R.id.recycler_complete_guide_ad)
    RecyclerView recyclerView;

    /**
     * fadeAnimator is built in setupViews but is started together with slideAnimator inside the
     * post callback, after layout.
     */
    ObjectAnimator fadeAnimator;
    ObjectAnimator spareAnimator;
    ObjectAnimator slideAnimator;
    HomeGuideAdapter guideAdapter;
    List<GuideItem> guideItems;
    RxPermissions permissionRequester;

    /**
     * Holds the RESULT_VALUE int for the memory clean and notification types; quick clean reads
     * resultText instead.
     */
    int resultAmount;
    /**
     * Set by CompleteAnimatorListener when the slide ends; the interstitial load callback reads it
     * to decide whether to show the ad at once.
     */
    boolean animationFinished = false;

    public static final int TYPE_MEMORY_CLEAN = 0;
    public static final int TYPE_NOTIFICATION_CLEAR = 1;
    public static final int TYPE_QUICK_CLEAN = 2;

    String resultText;
    String emptyText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_complete;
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
    protected void initViews() {

        // A missing TYPE extra falls back to TYPE_MEMORY_CLEAN; a value outside the three
        // constants leaves adID empty.
        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
        String adID = "";
        switch (type) {
            case TYPE_MEMORY_CLEAN:
                adID = "YOUR_BANNER_PLACEMENT_ID_MEMORY_CLEAN";
                break;
            case TYPE_NOTIFICATION_CLEAR:
                adID = "YOUR_BANNER_PLACEMENT_ID_NOTIFICATION_CLEAR";
                break;
            case TYPE_QUICK_CLEAN:
                adID = "YOUR_BANNER_PLACEMENT_ID_QUICK_CLEAN";
                break;
        }

        // The banner goes into the inherited adView field, which setupGuideList later hands to
        // HomeGuideAdapter; the last argument passes no callback.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, adID, null);
    }

    @Override
    protected void loadData() {
        // Picks the interstitial placement by TYPE, as initViews does for the banner; a TYPE
        // outside the constants gives an empty id.
        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
        String adID = "";
        switch (type) {
            case TYPE_MEMORY_CLEAN:
                adID = "YOUR_INTERSTITIAL_PLACEMENT_ID_MEMORY_CLEAN";
                break;
            case TYPE_NOTIFICATION_CLEAR:
                adID = "YOUR_INTERSTITIAL_PLACEMENT_ID_NOTIFICATION_CLEAR";
                break;
            case TYPE_QUICK_CLEAN:
                // pick one of two placements at random
                int index = new Random().nextInt(2);
                switch (index) {
                    case 0:
                        adID = "YOUR_INTERSTITIAL_PLACEMENT_ID_QUICK_CLEAN_1";
                        break;
                    case 1:
                        adID = "YOUR_INTERSTITIAL_PLACEMENT_ID_QUICK_CLEAN_2";
                        break;
                    default:
                        adID = "";
                }
                break;
            default:
                adID = "";
        }

        // The interstitial is stored in the inherited interstitialAd field. It is shown from two
        // places: here, on load, if the slide has already ended, and from
        // CompleteAnimatorListener.onAnimationEnd, which calls showInterstitialAd when the slide
        // ends whether or not the ad has loaded.
        interstitialAd = AdLoader.createInterstitial(this, adID, new AdCallback() {
            @Override
            public void onAdLoaded(String s) {
                super.onAdLoaded(s);
                if (animationFinished) {
                    showInterstitialAd();
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Used by clickManageApps to request storage access.
        permissionRequester = new RxPermissions(this);

        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);

        switch (type) {
            case TYPE_MEMORY_CLEAN:
                // Memory clean formats the int extra as a size through FormatUtils.formatSize; the
                // default applies only when the extra is missing.
                resultAmount = getIntent().getIntExtra(RESULT_VALUE, 234);
                textViewResult.setText(getString(R.string.boost_memory_cleaned, FormatUtils.formatSize(resultAmount)));

                lottieAnimationView.setAnimation(R.raw.lottie_booster_complete);
                break;
            case TYPE_NOTIFICATION_CLEAR:
                // Notification clear shows a plain count and sets no Lottie animation here, so the
                // view keeps whatever the layout gives it.
                resultAmount = getIntent().getIntExtra(RESULT_VALUE, 0);
                textViewResult.setText(getString(R.string.hidden_notification_cleaned_count, resultAmount));

                break;
            case TYPE_QUICK_CLEAN:
                // Quick clean inserts the caller's formatted string unchanged. A TYPE outside the
                // constants sets neither the text nor the animation.
                resultText = getIntent().getStringExtra(RESULT_VALUE);
                textViewResult.setText(getString(R.string.quick_clean_cleaned, resultText));
                lottieAnimationView.setAnimation(R.raw.lottie_quick_clean_complete);

                break;
        }


        // Hides the Lottie view once it finishes, leaving the result panel on its own; onDestroy
        // removes this listener.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });
        // The fade-in starts 835 ms (500 + 335) after start() and lasts 1533 ms, so it ends at
        // 2368 ms and is still running when the slide ends at 1735 ms.
        fadeAnimator = ObjectAnimator.ofFloat(viewResult, "alpha", 0, 1);
        fadeAnimator.setDuration(1533).setStartDelay(500+335);
        // Posting defers the slide setup until after layout, because getMeasuredHeight returns 0
        // before measurement and the slide distance would come out wrong.
        viewResult.post(() -> {
            // The binding's unbind sets viewResult to null, so a callback that runs after the
            // views are released must stop here.
            if (viewResult == null) {
                return;
            }

            // Moves the panel up by parentHeight - panelHeight - 100dp. For example, a 1800 px
            // parent, a 400 px panel and 100dp = 300 px at density 3 give a translationY of -1100,
            // so a panel sitting at the parent's bottom ends with its top 100dp below the parent's
            // top.
            slideAnimator = ObjectAnimator.ofFloat(
                    viewResult,
                    "translationY",
                    0,
                    -(((View) viewResult.getParent()).getMeasuredHeight()
                            - viewResult.getMeasuredHeight()
                            - DisplayUtils.dpToPx(this, 100.0F)));
            // Starts 735 ms (733 + 2) after start() and runs for 1000 ms. Its listener drives
            // everything that follows, so the guide list, shortcut request and interstitial all
            // come at about 1735 ms.
            slideAnimator.setDuration(1000).setStartDelay(733+2);
            slideAnimator.addListener(new CompleteAnimatorListener(this));
            fadeAnimator.start();
            slideAnimator.start();
        });
    }

    /**
     * Asks the launcher to pin a Boost shortcut unless one is already pinned; the ShortcutManager
     * pin API needs API 26, which CompleteAnimatorListener checks before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    final void addBoostShortcut() {
        ShortcutManager manager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
        // Launchers that cannot pin shortcuts get no request at all.
        if (!manager.isRequestPinShortcutSupported()) {
            return;
        }
        // Scans the pinned shortcuts for the fixed id boost_shortcut so that a shortcut already on
        // the home screen is not requested again; the ShortcutInfo below uses the same id, so the
        // two must match.
        List<ShortcutInfo> shortcutInfos = manager.getPinnedShortcuts();
        boolean shortcutAdded = false;
        if (shortcutInfos.size() > 0) {
            for (ShortcutInfo info : shortcutInfos) {
                if (info.getId().equals("boost_shortcut")) {
                    shortcutAdded = true;
                    break;
                }
            }
        }
        if (!shortcutAdded) {
            // The shortcut opens BoostShortcutActivity with ACTION_VIEW, because a shortcut intent
            // must have an action set.
            Intent shortcutIntent = new Intent(this, BoostShortcutActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo boostShortcut = new ShortcutInfo.Builder(this, "boost_shortcut")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_boost_logo))
                    .setShortLabel("Boost")
                    .setIntent(shortcutIntent)
                    .build();

            // The system sends this PendingIntent to BoostShortcutReceiver when the pin succeeds.
            // FLAG_UPDATE_CURRENT with request code 0 reuses a single PendingIntent across calls.
            Intent intent = new Intent(this, BoostShortcutReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            manager.requestPinShortcut(boostShortcut, sender.getIntentSender());
        }
    }

    /**
     * Builds the feature cards shown below the result, leaving out the feature just used, and
     * attaches them to the RecyclerView; CompleteAnimatorListener calls this after the slide ends.
     */
    final void setupGuideList() {
        guideItems = new ArrayList<>();
        // Each card takes an ARGB color, an icon, and title, description and button strings. The
        // icon resource also serves as the card's identity in the click handler below, so icons
        // must stay distinct.
        GuideItem boost = new GuideItem(
                0xFFEC6237,
                R.mipmap.ic_home_guide_boost_phone,
                getString(R.string.home_guide_boost_title),
                getString(R.string.home_guide_boost_description),
                getString(R.string.home_guide_boost_button));
        GuideItem antiVirus = new GuideItem(
                0xFFF6C144,
                R.mipmap.ic_home_guide_virus,
                getString(R.string.home_guide_virus_title),
                getString(R.string.home_guide_virus_description),
                getString(R.string.home_guide_virus_button));
        GuideItem battery = new GuideItem(
                0xFF419488,
                R.mipmap.ic_home_guide_battery,
                getString(R.string.home_guide_battery_title),
                getString(R.string.home_guide_battery_description),
                getString(R.string.home_guide_battery_button));
        GuideItem cpuCooler = new GuideItem(
                0xFFF19C38,
                R.mipmap.ic_home_guide_cpu,
                getString(R.string.home_guide_cpu_title),
                getString(R.string.home_guide_cpu_description),
                getString(R.string.home_guide_cpu_button));
        GuideItem quickClean = new GuideItem(
                0xFF3D5AFE,
                R.mipmap.ic_home_guide_quick_clean,
                getString(R.string.home_guide_quick_title),
                getString(R.string.home_guide_quick_description),
                getString(R.string.home_guide_quick_button));
        GuideItem notifications = new GuideItem(
                0xFF4053AF,
                R.mipmap.ic_home_guide_notification,
                getString(R.string.home_guide_notification_title),
                getString(R.string.home_guide_notification_description),
                getString(R.string.home_guide_notification_button));
        GuideItem bigFiles = new GuideItem(
                0xFF6041B0,
                R.mipmap.ic_home_guide_big_files,
                getString(R.string.home_guide_big_files_title),
                getString(R.string.home_guide_big_files_description),
                getString(R.string.home_guide_big_files_button));

        GuideItem applock = new GuideItem(
                0xFF8F36AA,
                R.mipmap.ic_home_guide_app_locker,
                getString(R.string.home_guide_app_locker_title),
                getString(R.string.home_guide_app_locker_description),
                getString(R.string.home_guide_app_locker_button));

        GuideItem appManager = new GuideItem(
                0xFF67AC5B,
                R.mipmap.ic_home_guide_manage_apps,
                getString(R.string.home_guide_app_manager_title),
                getString(R.string.home_guide_app_manager_description),
                getString(R.string.home_guide_app_manager_button));
        GuideItem gameBoosters = new GuideItem(
                0xFF394045,
                R.mipmap.ic_home_guide_game_boost,
                getString(R.string.home_guide_game_title),
                getString(R.string.home_guide_game_description),
                getString(R.string.home_guide_game_button));
        GuideItem deletePhotos = new GuideItem(
                0xFFF34436,
                R.mipmap.ic_home_guide_photos,
                getString(R.string.home_guide_photos_title),
                getString(R.string.home_guide_photos_description),
                getString(R.string.home_guide_photos_button));
        // Each type yields ten feature cards plus a no-argument GuideItem as the third row. Memory
        // clean leaves out boost, notification clear leaves out notifications and quick clean
        // leaves out quickClean; a TYPE outside the constants leaves the list empty.
        int type = getIntent().getIntExtra(TYPE, TYPE_MEMORY_CLEAN);
        switch (type) {
            case TYPE_MEMORY_CLEAN:
                guideItems.add(antiVirus);
                guideItems.add(battery);
                guideItems.add(new GuideItem());
                guideItems.add(cpuCooler);
                guideItems.add(quickClean);
                guideItems.add(notifications);
                guideItems.add(bigFiles);
                guideItems.add(applock);
                guideItems.add(appManager);
                guideItems.add(gameBoosters);
                guideItems.add(deletePhotos);
                break;
            case TYPE_NOTIFICATION_CLEAR:
                guideItems.add(boost);
                guideItems.add(antiVirus);
                guideItems.add(new GuideItem());
                guideItems.add(battery);
                guideItems.add(cpuCooler);
                guideItems.add(quickClean);
                guideItems.add(bigFiles);
                guideItems.add(applock);
                guideItems.add(appManager);
                guideItems.add(gameBoosters);
                guideItems.add(deletePhotos);
                break;
            case TYPE_QUICK_CLEAN:
                guideItems.add(boost);
                guideItems.add(antiVirus);
                guideItems.add(new GuideItem());
                guideItems.add(battery);
                guideItems.add(cpuCooler);
                guideItems.add(notifications);
                guideItems.add(bigFiles);
                guideItems.add(applock);
                guideItems.add(appManager);
                guideItems.add(gameBoosters);
                guideItems.add(deletePhotos);
                break;
        }
        // The adView created in initViews is passed to the adapter along with the items.
        guideAdapter = new HomeGuideAdapter(R.layout.item_home_guide_list, guideItems, adView);
        guideAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatch keys on the card's icon resource rather than its position, because the
            // order differs per type; a card whose icon matches no case does nothing.
            int imageID = guideItems.get(position).getImageRes();
            switch (imageID) {
                case R.mipmap.ic_home_guide_app_locker:
                    switch (imageID) {
                        case R.mipmap.ic_home_guide_app_locker:
                            clickAppLock();
                            break;
                    }
                    break;
                case R.mipmap.ic_home_guide_boost_phone:
                    startActivity(BoostActivity.class);
                    break;
                case R.mipmap.ic_home_guide_virus:
                    startActivity(VirusScanActivity.class);
                    break;
                case R.mipmap.ic_home_guide_battery:
                    startActivity(BatteryScanActivity.class);
                    break;
                case R.mipmap.ic_home_guide_cpu:
                    startActivity(CPUCoolerActivity.class);
                    break;
                case R.mipmap.ic_home_guide_quick_clean:
                    startActivity(QuickCleanExpandableActivity.class);
                    break;
                case R.mipmap.ic_home_guide_notification:
                    // Notification cleaning needs notification access; without it, the permission
                    // screen opens instead.
                    if (PermissionUtils.hasNotificationAccess(this)) {
                        startActivity(ClearNotificationsActivity.class);
                    } else {
                        startActivity(ClearNotificationsPermissionActivity.class);
                    }
                    break;
                case R.mipmap.ic_home_guide_big_files:
                    startActivity(BigFilesActivity.class);
                    break;
                case R.mipmap.ic_home_guide_manage_apps:
                    switch (imageID) {
                        case R.mipmap.ic_home_guide_manage_apps:
                            clickManageApps();
                            break;
                    }
                    break;
                case R.mipmap.ic_home_guide_photos:
                    startActivity(DuplicatePhotosActivity.class);
                    break;
                case R.mipmap.ic_home_guide_game_boost:
                    startActivity(GameBoostActivity.class);
                    break;
            }
        });
        // Rows slide in from the bottom, counting from the first item, and animate only the first
        // time they appear.
        guideAdapter.openLoadAnimation();
        guideAdapter.setNotDoAnimationCount(0);
        guideAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        guideAdapter.isFirstOnly(true);
        // recyclerView is null after unbind, and this method runs from an animation callback that
        // may fire after that.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(guideAdapter);
        }
    }

    /**
     * App lock needs usage-access permission. Without it, a confirm dialog sends the user to
     * system settings with request code 2222 and shows a usage-access guide, and onActivityResult
     * picks up the flow afterwards.
     */
    public void clickAppLock() {
        if (PermissionUtils.hasUsageStatsPermission(this)) {
            launchAppLock();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.app_lock_permission), null, (dialog, which) -> {
                Intent permissionIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(permissionIntent, 2222);
                PermissionHelper.showUsageAccessGuide(getApplicationContext());
            });
        }
    }

    /**
     * Opens the apps manager only after RxPermissions reports WRITE_EXTERNAL_STORAGE as granted,
     * and shows a toast otherwise; the subscription is added to the inherited disposables
     * collection.
     */
    public void clickManageApps() {
        disposables.add(
                permissionRequester.request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(granted -> {
                            if (granted) {
                                openAppsManager();
                            } else {
                                Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                            }
                        })
        );
    }

    /**
     * Starts AppLockService as a foreground service when the stored app_lock_state flag is true,
     * then opens a gesture screen chosen by the is_lock flag.
     */
    private void launchAppLock() {

        if (PrefsHelper.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        }
        Intent intent;
        // is_lock defaults to true when unset, which leads to CreateGestureActivity with TYPE 0;
        // false leads to UnlockSelfActivity for this app's own package.
        if (PrefsHelper.getInstance().getBoolean("is_lock", true)) {
            intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            intent = new Intent(this, UnlockSelfActivity.class);
            intent.putExtra("lock_package_name", "com.quadevia.deepcleaner");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openAppsManager() {
        startActivity(AppsManagerActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from usage-access settings, the permission is checked again directly and
        // resultCode is ignored.
        if (requestCode == 2222) {
            if (PermissionUtils.hasUsageStatsPermission(this)) {
                launchAppLock();
            } else {
                Toast.makeText(CompleteActivity.this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Detaches the listener that hides the Lottie view; the field can be null once the
        // bindings are cleared.
        if (lottieAnimationView != null) {
            lottieAnimationView.removeAllAnimatorListeners();
        }
        super.onDestroy();
    }
}
