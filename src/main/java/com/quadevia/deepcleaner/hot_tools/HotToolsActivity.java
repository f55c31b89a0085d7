/*
 * A screen of tool tiles; each tap logs an analytics event for most tiles and opens the matching
 * tool. App lock needs usage-access permission. Without it, a confirm dialog sends the user to
 * system settings, and onActivityResult checks the permission again under request code 2222.
 * launchAppLockFlow is the shared entry point once the permission is held. setupAd puts a 90-high
 * banner into the bound container.
 */
package com.quadevia.deepcleaner.hot_tools;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.browser.BrowserActivity;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.booster.BoosterScanningActivity;
import com.quadevia.deepcleaner.hot_tools.clipboard.ClipboardActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.hot_tools.game.GameBoostActivity;
import com.quadevia.deepcleaner.ui.PermissionHelper;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;
import top.liziyang.applock.utils.PrefsHelper;

public class HotToolsActivity extends ToolbarBaseActivity {

    /**
     * Bound through HotToolsActivity_ViewBinding. It must be set before setupAd, which adds the
     * banner to it.
     */
    @BindView(R.id.layout_hot_tools_ad)
    RelativeLayout relativeLayoutAd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hot_tools;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }

    @Override
    protected void setupAd() {
        super.setupAd();
        // The banner is stored in the inherited adView field and then attached to the ad layout.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "PLACEHOLDER_AD_PLACEMENT_ID", null);
        relativeLayoutAd.addView(adView);
    }

    @OnClick({R.id.layout_cpu_cooler})
    public void clickCPUCooler() {
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_CPU_COOLER);

        startActivity(CPUCoolerActivity.class);
    }

    @OnClick({R.id.layout_booster})
    public void clickBoost() {
        startActivity(BoosterScanningActivity.class);
    }

    @OnClick({R.id.layout_app_lock})
    public void clickAppLock() {
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_APP_LOCK);

        // launchAppLockFlow runs straight away only when usage access is already granted.
        // Otherwise the flow continues in onActivityResult.
        if (PermissionUtils.hasUsageStatsPermission(this)) {
            launchAppLockFlow();
        } else {
            // Ask for usage access first; the result is handled in onActivityResult
            DialogUtils.showConfirmDialog(this, getString(R.string.app_lock_permission), null,
                    (dialog, which) -> {
                        // The code 2222 has to match the check in onActivityResult, or returning
                        // from settings would not resume the app lock flow.
                        startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 2222);
                        PermissionHelper.showUsageAccessGuide(getApplicationContext());
                    });
        }
    }


    /**
     * The foreground service is started first, and only if the stored "app_lock_state" flag is
     * true. Then one of two lock screens opens. A true "is_lock" flag (also the default when
     * nothing was saved) opens CreateGestureActivity with TYPE 0. Otherwise UnlockSelfActivity
     * opens with this app's package and a lock_from marker.
     */
    private void launchAppLockFlow() {
        if (PrefsHelper.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, AppLockService.class));
        }
        if (PrefsHelper.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, CreateGestureActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);

            // The fade transition has to be applied right after startActivity to affect that
            // launch.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this, UnlockSelfActivity.class);
            // Passes this app's own package as the package to unlock.
            intent.putExtra("lock_package_name", "com.quadevia.deepcleaner");
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @OnClick({R.id.layout_battery_saver})
    public void clickBatterySaver() {
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_BATTERY_SAVER);

        startActivity(BatteryScanActivity.class);
    }

    @OnClick({R.id.layout_game_booster})
    public void clickGameBooster() {
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_GAME_BOOSTER);

        startActivity(new Intent(this, GameBoostActivity.class));
    }

    @OnClick({R.id.layout_browser})
    public void clickBrowser() {
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_CLICK, ActionLogger.LABEL_BROWSER);

        BrowserActivity.start(this, "");
    }

    @OnClick({R.id.layout_clipboard})
    public void clickClipboard() {
        startActivity(ClipboardActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored here. The permission is checked again
        // instead of reading resultCode, because the settings screen's result code does not say
        // whether access was granted.
        if (requestCode == 2222) {
            if (PermissionUtils.hasUsageStatsPermission(this)) {
                launchAppLockFlow();
            } else {

                // If access is still missing, a short toast is shown and no lock screen opens.
                Toast.makeText(this, getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBack(long duration) {
        super.onBack(duration);
        // Logs how long the user stayed, with the duration passed in by the parent onBack.
        ActionLogger.log(ActionLogger.CATEGORY_HOT_TOOLS, ActionLogger.ACTION_BACK, ActionLogger.LABEL_BACK, duration);
    }
}
