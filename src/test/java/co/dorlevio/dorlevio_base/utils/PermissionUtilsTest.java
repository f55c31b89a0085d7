/*
 * Verifies PermissionUtils' two access checks against state that Robolectric lets the test set
 * directly: the usage-stats app-op mode for this app's uid and package, and the secure setting
 * that lists enabled notification listeners. Each check is switched off and then on, so both
 * outcomes are covered. The listener setting is cleared at the end so that later tests start
 * without notification access.
 */
package co.dorlevio.dorlevio_base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void usageAccessFollowsTheAppOpsSwitch() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED must read as no access. The mode is set for this process's uid and this
        // package, the same pair the check is made for.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtils.hasUsageStatsPermission(context));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtils.hasUsageStatsPermission(context));
    }

    @Test
    public void notificationAccessNeedsThisAppsListenerSwitchedOn() {
        // Only another package's listener is enabled. Access is granted per package, so this must
        // still count as no access.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                "com.example.other/com.example.other.Listener");
        assertFalse(PermissionUtils.hasNotificationAccess(context));

        // The setting holds colon-separated component names. This app's entry uses the short form
        // package/.Listener, which must still count as a match.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                "com.example.other/com.example.other.Listener:" + context.getPackageName() + "/.Listener");
        assertTrue(PermissionUtils.hasNotificationAccess(context));
        // androidx caches the listener list across tests; leave access off for the next one
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners", "");
        // Asserting false after clearing confirms that the cached list picked up the empty value
        // rather than keeping the enabled one.
        assertFalse(PermissionUtils.hasNotificationAccess(context));
    }
}
