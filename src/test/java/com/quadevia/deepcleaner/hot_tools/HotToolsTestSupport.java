/*
 * Static helpers for the Hot Tools tests, all working on the Robolectric application. They fake
 * installed apps and the battery state, and wait for background work while advancing the main
 * looper's clock. They also read the rows of a laid-out list, check that a worker's load reaches
 * an adapter only through the main looper, and read stored times from the app_lock_prefs
 * preferences.
 */
package com.quadevia.deepcleaner.hot_tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the Hot Tools tests share: installed apps, the battery state, waiting, list rows. */
public final class HotToolsTestSupport {

    /**
     * No instances; only the static helpers are used.
     */
    private HotToolsTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the package with the shadow package manager under the given plain label.
     */
    public static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
    }

    /** The sticky battery broadcast that the system keeps, at this charge out of 100. */
    public static void setBattery(int level) {
        // Sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED with a null receiver
        // returns this intent; with scale 100, level 15 reads as 15%.
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Lets background threads (scans, counting, animation loading) work while the main looper's
     * clock runs on, until the condition holds; fails after 20 s.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Deadline on the monotonic clock, 20 s from now.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        // Checked before each round, so a condition that already holds costs nothing; each round
        // gives real threads 20 ms and the looper 100 ms of simulated time, so delayed posts such
        // as animation steps come due.
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lays the list out and returns its app rows: the name shown, and the row's checkbox. */
    public static Map<String, CheckBox> rows(RecyclerView list, int nameId, int checkId) {
        // Forcing measure and layout makes the children reflect the adapter's current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // LinkedHashMap keeps top-to-bottom order; a repeated name keeps its first position but
        // takes the later row's checkbox.
        Map<String, CheckBox> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null) {
                rows.put(name.getText().toString(), list.getChildAt(i).findViewById(checkId));
            }
        }
        return rows;
    }

    /**
     * Opens the screen with its worker load held back, runs the load, and checks that the list the
     * adapter shows changes only once the main looper runs.
     */
    public static <T extends Activity> void assertListFilledOnTheMainThread(Class<T> screen, Function<T, List<?>> list) {
        // TestScheduler runs nothing until triggerActions, and then runs the queued work on the
        // calling thread.
        TestScheduler worker = new TestScheduler();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> worker);
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The load runs now on this thread; the assert after it holds only if the result is handed
        // over through the main looper rather than set directly.
        worker.triggerActions();
        assertTrue(list.apply(activity).isEmpty());
        // The adapter's list fills only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.apply(activity).isEmpty());
    }

    /** A LAST_*_TIME stored through PrefsHelper; 0 when none. */
    public static long storedTime(String key) {
        // Read from the same preferences file that HotToolsActivityTest writes the app-lock flags
        // into.
        return context().getSharedPreferences("app_lock_prefs", Context.MODE_PRIVATE).getLong(key, 0);
    }
}
