/*
 * A long-running service whose lifecycle drives three tasks: onCreate registers for EventBus and
 * binds GuardService, each onStartCommand goes foreground, shows the shortcut if enabled and
 * reloads the app list off the main thread, and onDestroy undoes all three. The app list is
 * published through a static volatile field, so other code reads the latest load without holding
 * the service.
 */
package com.quadevia.deepcleaner.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import co.dorlevio.dorlevio_base.helper.memory.MemoryUtils;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.notifications.shortcut.CloseShortcutActivity;
import com.quadevia.deepcleaner.notifications.shortcut.ShortcutNotificationManager;
import com.quadevia.deepcleaner.notifications.shortcut.ShortcutStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's foreground service: keeps the list of installed apps for the boost shortcut, shows
 * the shortcut notification while SHORTCUT_ENABLE is on, and keeps GuardService bound.
 */
public class ZenService extends Service {

    /**
     * Written on an io thread and read from any thread; volatile makes each new list visible once
     * assigned, and the last list stays after the service stops.
     */
    private static volatile List<AppInfo> installedApps;

    /**
     * The load in progress, if any; replaced on every start command.
     */
    private Disposable loadAppsDisposable;

    /**
     * The installed user apps, loaded when the service starts; null until the first load ends.
     */
    public static List<AppInfo> getInstalledApps() {
        return installedApps;
    }

    private final ServiceConnection guardConnection = new ServiceConnection() {
        // Nothing is done on connect, because the binder is never called.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The guard's process died; the binding brings it back, started again in the foreground.
            ContextCompat.startForegroundService(ZenService.this, new Intent(ZenService.this, GuardService.class));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        // BIND_AUTO_CREATE creates GuardService when needed and keeps it alive while the binding
        // lasts.
        bindService(new Intent(this, GuardService.class), guardConnection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start because a service started with startForegroundService must call
        // startForeground soon after; reusing the same id just refreshes the notification.
        startForeground(ForegroundNotification.ID, ForegroundNotification.build(this));

        // The shortcut is on until the user turns it off.
        if (MMKV.defaultMMKV().decodeBool(CloseShortcutActivity.KEY_SHORTCUT_ENABLE, true)) {
            showShortcutNotification();
        }

        // A repeated start cancels any load still running, so only the newest load writes
        // installedApps.
        if (loadAppsDisposable != null) {
            loadAppsDisposable.dispose();
        }
        // fromCallable runs getInstalledApps on an io thread and the result is assigned on that
        // thread, not on the main one.
        loadAppsDisposable = Observable.fromCallable(() -> PackageUtils.getInstalledApps(getApplicationContext(), false))
                .subscribeOn(Schedulers.io())
                .subscribe(apps -> installedApps = apps);
        return START_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortcutStateEvent(ShortcutStateEvent event) {
        // Runs on the main thread because of the subscription mode; enabling rebuilds the
        // notification with the current memory percentage.
        if (event.getEnabled()) {
            showShortcutNotification();
        } else {
            ShortcutNotificationManager.getInstance().cancelNotification(this);
        }
    }

    private void showShortcutNotification() {
        // Memory usage is sampled once at this call, so the percentage shown is the value at that
        // moment.
        ShortcutNotificationManager.getInstance().updateNotification(this, MemoryUtils.getMemoryUsagePercent(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // This pairs with onCreate's bindService; onServiceDisconnected does not fire for an
        // explicit unbind, so the guard is not restarted here.
        unbindService(guardConnection);
        if (loadAppsDisposable != null) {
            loadAppsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind, so this service can only be started.
        return null;
    }
}
