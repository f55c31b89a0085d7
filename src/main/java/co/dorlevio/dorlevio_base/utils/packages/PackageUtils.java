/*
 * Wraps PackageManager and system intents for the app lists. It lists and looks up installed apps
 * as AppInfo, fills app sizes from StorageStatsManager as a separate step, reads APK archives into
 * ApkInfo, and starts the system install and uninstall screens. Everything runs on the calling
 * thread. The list calls load a label and icon for every app, so their cost grows with the number
 * of apps.
 */
package co.dorlevio.dorlevio_base.utils.packages;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps and APK files, read from the PackageManager.
 */
public final class PackageUtils {

    /** Request code of the uninstall screen; its result comes back to the fragment. */
    public static final int REQUEST_UNINSTALL = 351;

    /**
     * Private so the class is used only through its static methods.
     */
    private PackageUtils() {
    }

    /**
     * Every installed app, in the PackageManager's order. System apps are left out unless
     * includeSystem is true. Sizes are not filled in (0): see loadAppSize.
     */
    public static List<AppInfo> getInstalledApps(Context context, boolean includeSystem) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // FLAG_SYSTEM is also set on updated system apps, so those are left out too when
            // includeSystem is false.
            if (!includeSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            apps.add(toAppInfo(pm, info));
        }
        return apps;
    }

    /**
     * The apps the boost lists work on: the installed apps, as getInstalledApps gives them.
     */
    public static List<AppInfo> getAppList(Context context, boolean includeSystem) {
        return getInstalledApps(context, includeSystem);
    }

    /**
     * The installed app with this package name, or null if it is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 asks for no extra data. A name that is not installed throws
            // NameNotFoundException, which becomes null.
            return toAppInfo(pm, pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the app's size (code, data and cache bytes) from StorageStatsManager, which needs
     * usage access for other apps. Without it, or for an app that is gone, the size is left as
     * it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void loadAppSize(Context context, AppInfo appInfo) {
        StorageStatsManager statsManager =
                (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        try {
            // Asks about the default storage volume and the current user, so apps on other volumes
            // or profiles are not counted.
            StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                    appInfo.getPackageName(), Process.myUserHandle());
            // Data bytes already include the cache.
            appInfo.setAppSize(stats.getAppBytes() + stats.getDataBytes());
        } catch (PackageManager.NameNotFoundException | IOException | SecurityException e) {
            // Failures are only printed, which leaves the size unchanged and gives the caller no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * Opens the system uninstall screen for the package. Its result comes back to the fragment's
     * onActivityResult with request code 351.
     */
    public static void uninstallApp(Fragment fragment, String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + packageName));
        // EXTRA_RETURN_RESULT asks the uninstaller to report success or failure as the result
        // code.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        fragment.startActivityForResult(intent, REQUEST_UNINSTALL);
    }

    /**
     * Opens the system installer for the APK file. From Android 7 the file is shared through the
     * app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reads an APK file's package: its icon, version name and whether that package is installed.
     * Returns null when the file is not a readable APK.
     */
    public static ApkInfo parseApk(Context context, String path, String name) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo gives null for a file that is not a parseable APK, and that null
        // is passed on.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null) {
            return null;
        }
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setType(0);
        apkInfo.setFileName(name);
        apkInfo.setFilePath(path);
        apkInfo.setVersionName(packageInfo.versionName);
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo != null) {
            // The icon is read from the archive itself.
            applicationInfo.sourceDir = path;
            // Both source paths are set because loadIcon reads resources through the application
            // info's source directories.
            applicationInfo.publicSourceDir = path;
            apkInfo.setIcon(applicationInfo.loadIcon(pm));
        }
        // Compares by package name only, so an installed app of a different version still counts
        // as installed.
        apkInfo.setInstalled(isInstalled(context, packageInfo.packageName));
        return apkInfo;
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo info) {
        // loadLabel gives a CharSequence, which is turned into a String for AppInfo; loadIcon
        // falls back to a default icon when the app has none.
        return new AppInfo(info.loadLabel(pm).toString(), info.packageName, info.loadIcon(pm));
    }
}
