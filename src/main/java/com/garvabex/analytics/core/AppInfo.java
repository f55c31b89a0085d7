/*
 * Looks up the running app's own version name, turning a missing name or a failed lookup into an
 * empty string.
 */
package com.garvabex.analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo
{
    /**
     * The app's versionName from its package info, or "" when it has none.
     */
    public static String getVersionName(Context context)
    {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
