/*
 * Tests PackageUtils against two packages installed into Robolectric's shadow PackageManager
 * before every test: a user app and an app carrying FLAG_SYSTEM. The listing test checks that
 * system apps appear only when asked for, and that lookups of an uninstalled package give null and
 * false. The size test feeds a StorageStats record to the shadow StorageStatsManager. It then
 * checks what loadAppSize writes onto an AppInfo obtained from getAppInfo.
 */
package co.dorlevio.dorlevio_base.utils.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.storage.StorageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installPackages() {
        install("com.example.notes", "Notes", 0);
        // FLAG_SYSTEM marks this one as a system app, which getInstalledApps(context, false) must
        // leave out.
        install("com.example.settings", "System settings", ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void listsInstalledAppsAndLeavesSystemAppsOutUnlessAsked() {
        // Assertions use contains rather than exact lists, so packages already present in the
        // environment do not matter.
        List<String> userApps = packageNames(PackageUtils.getInstalledApps(context, false));
        assertTrue(userApps.contains("com.example.notes"));
        assertFalse(userApps.contains("com.example.settings"));
        assertTrue(packageNames(PackageUtils.getInstalledApps(context, true)).contains("com.example.settings"));

        assertEquals("Notes", PackageUtils.getAppInfo(context, "com.example.notes").getAppName());
        // An unknown package gives null rather than an exception, and isInstalled is false for it.
        assertNull(PackageUtils.getAppInfo(context, "com.example.gone"));
        assertFalse(PackageUtils.isInstalled(context, "com.example.gone"));
    }

    @Test
    public void appSizeIsCodePlusDataBytes() {
        StorageStats stats = new StorageStats();
        stats.codeBytes = 3000;
        stats.dataBytes = 500;
        // cacheBytes is set so the test shows it is left out: 3000 + 500 = 3500, not 3700.
        stats.cacheBytes = 200;
        StorageStatsManager statsManager = context.getSystemService(StorageStatsManager.class);
        // Registered for the default storage volume and this process's user handle.
        shadowOf(statsManager).addStorageStats(StorageManager.UUID_DEFAULT, "com.example.notes",
                Process.myUserHandle(), stats);

        AppInfo notes = PackageUtils.getAppInfo(context, "com.example.notes");
        // loadAppSize fills the size into the AppInfo passed in instead of returning it.
        PackageUtils.loadAppSize(context, notes);

        assertEquals(3500, notes.getAppSize());
    }

    /**
     * Builds a minimal PackageInfo whose label is a plain non-localized string, so getAppName
     * returns it as it is.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    private static List<String> packageNames(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getPackageName());
        }
        return names;
    }
}
