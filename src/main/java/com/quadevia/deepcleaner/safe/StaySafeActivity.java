/*
 * Shows the safety screen with a banner ad and two entries, app lock and virus scan. App lock
 * first needs usage-stats access. Without it, a dialog sends the user to the system usage access
 * settings with request code 2222, and onActivityResult checks again on return before opening app
 * lock or showing a toast. openAppLockScreen reads two app-lock preferences to decide whether to
 * start the lock service and which lock screen to show.
 */
package com.quadevia.deepcleaner.safe;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.ui.PermissionHelper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PrefsHelper;

public class StaySafeActivity extends ToolbarBaseActivity {

    @BindView(R.id.safe_root)
    LinearLayout linearLayout;

    @BindView(R.id.layout_safe_ad)
    LinearLayout linearLayoutAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stay_safe;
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
        // Relies on linearLayoutAd already being bound, since the banner is added straight into
        // that container.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_250,
                "YOUR_FB_PLACEMENT_ID", null);
        linearLayoutAd.addView(adView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.layout_stay_safe_app_lock)
    public void clickAppLock() {
        ActionLogger.log(ActionLogger.CATEGORY_STAY_SAFE, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_APP_LOCK);
        // Checked on every click, because the user can revoke usage access in system settings at
        // any time.
        if (PermissionUtils.hasUsageStatsPermission(StaySafeActivity.this)) {
            openAppLockScreen();
        } else {
            DialogUtils.showConfirmDialog(StaySafeActivity.this
                    , getString(R.string.app_lock_permission)
                    , null
                    , (dialogInterface, i) -> {
                        // request permission
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        // Request code 2222 links the return from settings to the recheck in
                        // onActivityResult.
                        startActivityForResult(intent, 2222);
                        PermissionHelper.showUsageAccessGuide(getApplicationContext());
                    });
        }
    }

    @OnClick(R.id.layout_stay_safe_clean_virus)
    public void clickCleanVirus() {
        ActionLogger.log(ActionLogger.CATEGORY_STAY_SAFE, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_CLEAN_VIRUS);
        Intent intent = new Intent(this, VirusScanActivity.class);
        startActivity(intent);
    }

    private void openAppLockScreen() {
        // The lock service starts as a foreground service only when app_lock_state is true; the
        // default false means nothing starts until that preference has been set.
        if (PrefsHelper.getInstance().getBoolean("app_lock_state", false)) {
            Intent applock = new Intent(this, AppLockService.class);
            ContextCompat.startForegroundService(this, applock);
        }

        // When is_lock is true or has never been stored, the gesture creation screen opens with
        // TYPE 0. Otherwise the self-unlock screen opens for this app's own package.
        if (PrefsHelper.getInstance().getBoolean("is_lock", true)) {
            Intent createGestureIntent = new Intent(this, CreateGestureActivity.class);
            createGestureIntent.putExtra("TYPE", 0);
            startActivity(createGestureIntent);
            // The fade replaces the default window animation for the screen just started.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent unlockSelf = new Intent(this, UnlockSelfActivity.class);
            unlockSelf.putExtra("lock_package_name", "com.quadevia.deepcleaner");
            unlockSelf.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(unlockSelf);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the permission is read again, since only the grant itself
        // decides whether app lock can open.
        if (requestCode == 2222) {
            if (PermissionUtils.hasUsageStatsPermission(this)) {
                openAppLockScreen();
            } else {
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
