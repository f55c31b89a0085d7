/*
 * Application entry point. attachBaseContext installs MultiDex. onCreate stores the application
 * context in a static, and in processes whose name has no colon it then sets up MMKV, preferences,
 * analytics trackers, the rules database and junk data, package and locale receivers, the ad SDK,
 * a background wallpaper blur, Adjust, Branch and Vungle. Static getters hand the context,
 * trackers, blurred wallpaper and a flashlight flag to the rest of the app, so the context and the
 * Firebase instance stay null until onCreate has run. The launcher model created with the
 * receivers is shared with the swipe service through setLaunchr.
 */
package com.quadevia.deepcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.AdPlatform;
import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.common.ProcessUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.common.db.DatabaseHelper;
import co.dorlevio.dorlevio_base.utils.junk.JunkHelper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvabex.analytics.Analyticer;
import com.quickswipe.LauncherConfig;
import com.quickswipe.LauncherModel;
import com.quickswipe.SwipefreeProvider;
import com.quickswipe.service.SwipeService;
import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.ads.VungleHelper;
import com.quadevia.deepcleaner.storages.InstallAndUninstallReceiver;
import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;
import com.zhouwei.blurlibrary.EasyBlur;

import io.branch.referral.Branch;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import top.liziyang.applock.utils.PrefsHelper;

public class ZenApplication extends DorlevioBaseApplication {

    private static final String TAG = "ZenApplication";
    private static final String analyticsToken = "YOUR_ANALYTICER_TOKEN";
    /**
     * Set at the start of onCreate, before the secondary-process check, so it is available in
     * every process.
     */
    private static Context appContext;
    private static GoogleAnalytics googleAnalytics;
    private static Tracker defaultTracker;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * False until setFlashlightStatus is called; it is only stored and read through the static
     * accessors.
     */
    private static boolean flashlightStatus;
    /**
     * Cache that the background blur thread fills; it stays null until that thread finishes.
     */
    private static Drawable blurredWallpaper;
    private LauncherModel launcherModel;
    /**
     * A weak reference does not keep the provider alive, so getProvider returns null once the
     * provider is collected or if none was ever set.
     */
    private WeakReference<SwipefreeProvider> providerRef;
    /**
     * Name passed to DatabaseHelper.prepare in onCreate.
     */
    private String databaseName = "rules-db.db";

    private void initBranch() {
        // Branch object initialization
        Branch.getAutoInstance(this);
    }

    private void registerPackageReceivers() {
        // Package receiver
        launcherModel = new LauncherModel(this, new LauncherConfig(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(launcherModel, filter);

        // Sdcard receiver
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);

        // Locale receiver
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(launcherModel, filter);

        // Residual files receiver: offers to clean what a removed app left behind
        IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        removedFilter.addDataScheme("package");
        // A separate receiver for removals, on top of launcherModel's own package filter.
        registerReceiver(new InstallAndUninstallReceiver(), removedFilter);
    }

    public static Drawable getBlurWallpaper() {
        // onCreate calls this once to start the blur early; that first call returns null, and
        // later calls return the cached drawable once the thread has set it.
        if (blurredWallpaper == null) {
            try {
                WallpaperManager wm = WallpaperManager.getInstance(getContext());
                if (wm != null) {
                    // A wallpaper drawable that is not a BitmapDrawable fails this cast, the outer
                    // catch swallows the error and the cache stays null, so the next call tries
                    // again.
                    Bitmap wallpaper = ((BitmapDrawable) wm.getDrawable()).getBitmap();
                    // Wallpapers in any other bitmap config are not blurred, and the method
                    // returns null for them.
                    if (wallpaper.getConfig() == Bitmap.Config.ARGB_8888) {
                        // Blur off the main thread; the result is cached for later calls
                        new Thread(() -> {
                            try {
                                Bitmap wallpaperBitmap = EasyBlur.with(getContext())
                                        .bitmap(wallpaper)
                                        .radius(20)
                                        .blur();
                                blurredWallpaper = new BitmapDrawable(wallpaperBitmap);
                            } catch (Exception e) {

                            }
                        }).start();
                    }
                }
            } catch (Exception e) {

            }
        }
        return blurredWallpaper;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Tracker getDefaultTracker() {
        // Normally already created in onCreate; this lazy path builds it from the same tracker XML
        // if it is still null.
        if (defaultTracker == null) {
            defaultTracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return defaultTracker;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static boolean getFlashlightStatus() {
        return flashlightStatus;
    }

    public static boolean isServiceRunning(Context context, String className) {

        Log.v(TAG, "Checking if the monitoring service is running or not...");

        boolean isRunning = false;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 50 running services are checked, and a match counts only if the service
        // was started; a service that is bound but never started returns false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(50)) {
            if (service.service.getClassName().equals(className)) {
                if (service.started) {
                    isRunning = true;
                }
            }
        }

        return isRunning;
    }

    public static void setFlashlightStatus(boolean status) {
        flashlightStatus = status;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        androidx.multidex.MultiDex.install(this);
    }

    public SwipefreeProvider getProvider() {
        return providerRef == null ? null : providerRef.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        String processName = ProcessUtils.getProcessName(this);

        // Skip initialization in secondary processes
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            return;
        }

        Analyticer.initialize(this, analyticsToken);

        // MMKV must be initialized before any defaultMMKV call, such as the started-flag read on
        // the splash screen.
        MMKV.initialize(this);

        PrefsHelper.getInstance().init(this);

        // Firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        EventKeys.init(firebaseAnalytics);

        // Google analytics
        googleAnalytics = GoogleAnalytics.getInstance(this);
        defaultTracker = googleAnalytics.newTracker(R.xml.global_tracker);

        // prepare ActionLogger
        ActionLogger.init(defaultTracker);

        // Repeats the main-process check by an exact match with the package name, and only then
        // starts the database and junk chain.
        if (getApplicationInfo().packageName.equals(ProcessUtils.getProcessName(this))) {
            // concat subscribes to each source only after the previous one completes, so the
            // database is prepared before it is opened and the junk data loads last; all of it
            // runs on one single-thread scheduler, off the main thread.
            Observable.concat(
                    DatabaseHelper.prepare(appContext, databaseName),
                    openDatabase(),
                    JunkHelper.init()
            )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                    .observeOn(io.reactivex.schedulers.Schedulers.single())
                    .subscribe(result -> {
                        Log.e("init", "finish");
                    });
        }

        // Must run before setLaunchr, which uses the launcherModel created here.
        registerPackageReceivers();

        AdLoader.init(this, AdPlatform.facebook);

        getBlurWallpaper();

        // [START] Adjust
        initAdjust();
        // [END] Adjust

        // [START] Branch

        initBranch();
        // [END] Branch

        // [START] VUNGLE ADS
        VungleHelper.init(this, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("2222", "Vungle init onSuccess: ");
            }

            @Override
            public void onError(VungleException e) {
                Log.d("2222", "Vungle init onError: " + e.toString());
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {
                Log.d("2222", "Vungle init onAutoCacheAdAvailable: id=" + s);
            }
        });
        // [END] VUNGLE ADS
    }

    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // These callbacks forward every activity's resume and pause to Adjust.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // One unregister call removes both filters registered for launcherModel.
        unregisterReceiver(launcherModel);
    }

    /**
     * Makes the swipe service the shared model's callback target; launcherModel is null if
     * onCreate returned early in a secondary process.
     */
    public LauncherModel setLaunchr(SwipeService service) {
        launcherModel.setCallbacks(service);
        return launcherModel;
    }

    public void setProvider(SwipefreeProvider provider) {
        providerRef = new WeakReference<>(provider);
    }

    /**
     * Only resume and pause are forwarded to Adjust, and the other lifecycle hooks are left empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
