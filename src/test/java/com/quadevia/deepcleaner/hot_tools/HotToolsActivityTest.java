/*
 * Tests HotToolsActivity's tiles and the gating of its app-lock tile. The app-lock path depends on
 * two things set before the screen opens: usage-stats access, set through the shadow
 * AppOpsManager, and flags in the app_lock_prefs shared preferences. Without access, the tile
 * shows a dialog whose positive button opens the usage-access settings for a result. Coming back
 * then shows a tip or moves on to gesture setup, depending only on the access mode. Every click is
 * followed by a looper run so the next click is not swallowed.
 */
package com.quadevia.deepcleaner.hot_tools;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import co.dorlevio.browser.BrowserActivity;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.booster.BoosterScanningActivity;
import com.quadevia.deepcleaner.hot_tools.clipboard.ClipboardActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.hot_tools.game.GameBoostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.liziyang.applock.AppLockService;
import top.liziyang.applock.lock.CreateGestureActivity;
import top.liziyang.applock.lock.UnlockSelfActivity;

@RunWith(RobolectricTestRunner.class)
public class HotToolsActivityTest {

    /** Runs what the test left queued, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyTileOpensItsScreen() {
        // Access is granted up front so the app-lock tile goes straight to its screen.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        HotToolsActivity activity = Robolectric.buildActivity(HotToolsActivity.class).setup().get();

        assertEquals(CPUCoolerActivity.class.getName(), click(activity, R.id.layout_cpu_cooler).getComponent().getClassName());
        assertEquals(BoosterScanningActivity.class.getName(), click(activity, R.id.layout_booster).getComponent().getClassName());
        // With no lock set up yet, app lock opens gesture creation with TYPE 0.
        Intent appLock = click(activity, R.id.layout_app_lock);
        assertEquals(CreateGestureActivity.class.getName(), appLock.getComponent().getClassName());
        assertEquals(0, appLock.getIntExtra("TYPE", -1));
        assertEquals(BatteryScanActivity.class.getName(), click(activity, R.id.layout_battery_saver).getComponent().getClassName());
        assertEquals(GameBoostActivity.class.getName(), click(activity, R.id.layout_game_booster).getComponent().getClassName());
        assertEquals(BrowserActivity.class.getName(), click(activity, R.id.layout_browser).getComponent().getClassName());
        assertEquals(ClipboardActivity.class.getName(), click(activity, R.id.layout_clipboard).getComponent().getClassName());
        // The banner sits in the ad slot.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layout_hot_tools_ad)).getChildCount());
    }

    @Test
    public void appLockAsksForUsageAccessAndGoesOnOnlyOnceItIsGranted() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        HotToolsActivity activity = Robolectric.buildActivity(HotToolsActivity.class).setup().get();

        // No activity starts; the permission dialog is shown instead.
        assertNull(click(activity, R.id.layout_app_lock));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings are opened for a result with request code 2222, which receiveResult below
        // answers.
        assertEquals(2222, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.getAction());

        // Back from the settings without access: a tip, no app lock.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(context().getString(R.string.no_permission_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same cancelled result now leads on, so the op's mode decides, not the result code.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(CreateGestureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appLockOnceSetUpStartsItsServiceAndAsksToUnlockThisApp() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // app_lock_state true and is_lock false; commit writes synchronously, so the values are in
        // place when the screen is created.
        context().getSharedPreferences("app_lock_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("app_lock_state", true).putBoolean("is_lock", false).commit();
        HotToolsActivity activity = Robolectric.buildActivity(HotToolsActivity.class).setup().get();

        Intent unlock = click(activity, R.id.layout_app_lock);

        // The service is started, and the unlock screen is asked to unlock this app's own package.
        assertEquals(AppLockService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(UnlockSelfActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("com.quadevia.deepcleaner", unlock.getStringExtra("lock_package_name"));
    }

    private static Intent click(HotToolsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife take the next click.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started no activity; reading it also removes the entry from the
        // shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void setUsageAccess(int mode) {
        // Sets the usage-stats op for this app's uid and package.
        shadowOf(context().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context().getPackageName(), mode);
    }
}
