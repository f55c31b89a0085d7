/*
 * Holds the fixed label, package name and icon of an installed app, plus a mutable size that
 * PackageUtils.loadAppSize fills in later from StorageStatsManager.
 */
package co.dorlevio.dorlevio_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * An installed app as the lists show it: label, package name, icon and, once filled by
 * PackageUtils.loadAppSize, its size in bytes (0 until then).
 */
public class AppInfo extends BaseCheckBean {

    private final String appName;
    private final String packageName;
    private final Drawable icon;
    /**
     * Code plus data bytes once loaded. It stays as it was when the stats query fails, so 0 can
     * mean either not loaded or not permitted.
     */
    private long appSize;

    public AppInfo(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
