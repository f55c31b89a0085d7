// Stand-in for com.quickswipe.LauncherModel of the unpublished quick-swipe module: the receiver of
// package, sdcard and locale broadcasts, which reloads the list of launchable apps that the swipe
// panel offers.
package com.quickswipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quickswipe.service.SwipeService;

import java.lang.ref.WeakReference;
import java.util.List;

public class LauncherModel extends BroadcastReceiver {

    private final Context context;
    private WeakReference<SwipeService> callbacks;
    private List<ResolveInfo> apps;

    public LauncherModel(Context context, LauncherConfig config) {
        this.context = config.context;
    }

    public void setCallbacks(SwipeService callbacks) {
        this.callbacks = new WeakReference<>(callbacks);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        apps = this.context.getPackageManager().queryIntentActivities(launcher, 0);
    }
}
