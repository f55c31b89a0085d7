/*
 * Hub screen that sends the user to four cleanup features: clearing notifications, managing apps,
 * duplicate photos and big files. Each click logs an analytics event, plus a first-feature event
 * while the inherited isFirstClick flag is set. It then checks notification access, or asks for
 * storage write permission through RxPermissions, before opening the target activity. The
 * RxPermissions helper is created in initData, and each subscription is stored in the inherited
 * disposable field. setupAd adds a banner ad to the ad container, and going back logs an event
 * with getDuration().
 */
package com.quadevia.deepcleaner.storages;

import android.Manifest;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.storages.big_files.BigFilesActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.DuplicatePhotosActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FreeUpSpaceActivity extends ToolbarBaseActivity {
    @BindView(R.id.layout_storage_ad)
    RelativeLayout relativeLayoutAd;

    /**
     * Created in initData; the three storage handlers dereference it, so they need initData to
     * have run first.
     */
    private RxPermissions permissionHelper;


    @Override
    protected void initData() {
        super.initData();
        // RxPermissions is tied to this activity, so it is built once per activity instance rather
        // than on every click.
        permissionHelper = new RxPermissions(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_up_space;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @OnClick(R.id.layout_free_up_clear_notifications)
    public void clickClearNotifications() {

        // isFirstClick is shared by all four handlers, so only the first of them to run while it
        // is true logs the first-feature event; later clicks on any feature skip it.
        if (isFirstClick) {
            ActionLogger.log(ActionLogger.EVENT_FIRST_FEATURE, ActionLogger.LABEL_CLEAR_NOTIFICATIONS);
            isFirstClick = false;
        }

        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE,
                ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_CLEAR_NOTIFICATIONS);

        // With notification access the cleaner opens directly; without it the permission screen
        // opens instead.
        if (PermissionUtils.hasNotificationAccess(this)) {
            startActivity(ClearNotificationsActivity.class);
        } else {
            startActivity(ClearNotificationsPermissionActivity.class);
        }
    }

    @OnClick(R.id.layout_free_up_manage_apps)
    public void clickManageApps() {

        if (isFirstClick) {
            ActionLogger.log(ActionLogger.EVENT_FIRST_FEATURE, ActionLogger.LABEL_MANAGE_APPS);
            isFirstClick = false;
        }

        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE,
                ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_MANAGE_APPS);

        // request emits one boolean for the permission; assigning the subscription to disposable
        // overwrites the reference to any earlier subscription held there.
        disposable = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openAppsManager();
                    } else {
                        // A denial only shows a toast; the apps manager is not opened and nothing
                        // is retried.
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.layout_free_up_duplicate_photos)
    public void clickDupPhotos() {

        if (isFirstClick) {
            ActionLogger.log(ActionLogger.EVENT_FIRST_FEATURE, ActionLogger.LABEL_DUPLICATE_PHOTOS);
            isFirstClick = false;
        }

        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE,
                ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_PHOTO_CLEAN);

        // Same storage permission gate as the apps manager, leading to the duplicate photos
        // screen.
        disposable = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openDuplicatePhotos();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick(R.id.layout_free_up_big_files)
    public void clickBigFiles() {

        if (isFirstClick) {
            ActionLogger.log(ActionLogger.EVENT_FIRST_FEATURE, ActionLogger.LABEL_BIG_FILES);
            isFirstClick = false;
        }

        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE,
                ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_BIG_FILES);

        // Same gate again, leading to the big files screen.
        disposable = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openBigFiles();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openAppsManager() {
        // Explicit intents with no extras; the target screens receive nothing from this one.
        Intent intent = new Intent(this, AppsManagerActivity.class);
        startActivity(intent);
    }

    private void openDuplicatePhotos() {
        Intent intent = new Intent(this, DuplicatePhotosActivity.class);
        startActivity(intent);
    }

    private void openBigFiles() {
        Intent intent = new Intent(this, BigFilesActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setupAd() {
        super.setupAd();
        // The base setupAd runs first; the banner is then added to relativeLayoutAd, which must
        // already be bound by this point.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_250,
                "YOUR_BANNER_PLACEMENT_ID", null);
        relativeLayoutAd.addView(adView);
    }

    @Override
    public void onBack(long duration) {
        super.onBack(duration);
        // Logged after the base back handling, with getDuration() as the value.
        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE,
                ActionLogger.ACTION_BACK,
                ActionLogger.LABEL_BACK_DURATION,
                getDuration());
    }
}
