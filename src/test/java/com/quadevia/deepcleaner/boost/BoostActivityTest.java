/*
 * Runs BoostActivity against a shadowed ActivityManager that records each stopped package and
 * raises available memory by 100 MB per stop, then checks the hand-off to CompleteActivity. The
 * test installs three packages and seeds memory at 1000 of 4000 MB. RxJava's new-thread scheduler
 * is made to run work in place, so the whole scan finishes inside setup and the main looper idle.
 * The freed amount the activity reports must equal the memory gain seen through the shadow, and
 * the last boost time must be saved.
 */
package com.quadevia.deepcleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.quadevia.deepcleaner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.RecordingActivityManager.class)
public class BoostActivityTest {

    /**
     * One MiB in bytes; every memory figure in these tests is a multiple of it.
     */
    private static final long MB = 1024 * 1024;

    /** Keeps every package whose background processes were stopped; each one frees 100 MB. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        public final List<String> killed = new ArrayList<>();
        /**
         * Shared state: starts at 1000 MB, seeds the first MemoryInfo and grows with each stop.
         */
        public long available = 1000 * MB;

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            available += 100 * MB;
            // Refreshing MemoryInfo on every stop lets the activity's before and after readings
            // differ by 100 MB per package; three stops take available from 1000 MB to 1300 MB.
            setMemory(this, 4000 * MB, available);
            super.killBackgroundProcesses(packageName);
        }
    }

    @After
    public void tearDown() {
        // Removes the scheduler override so later tests get real threads again.
        RxJavaPlugins.reset();
    }

    @Test
    public void stopsEveryInstalledAppThenOpensTheResultWithTheMemoryFreed() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> packages = Arrays.asList("com.example.mail", "com.example.maps", "com.example.music");
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        RecordingActivityManager am = Shadow.extract(context.getSystemService(Context.ACTIVITY_SERVICE));
        setMemory(am, 4000 * MB, am.available);
        // The apps are walked on the calling thread (about two seconds), delivered on the main one.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only inclusion is checked; the counts below use killed.size(), so any further package
        // the activity stops is still accounted for.
        assertTrue(am.killed.containsAll(packages));
        // The label is " / " followed by the number of stopped packages.
        assertEquals(" / " + am.killed.size(),
                ((TextView) activity.findViewById(R.id.text_boost_phone_total_apps)).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra(CompleteActivity.TYPE, -1));
        // With three packages the expected value is 3 × 100 × 1048576 = 314572800 bytes, which
        // fits in the int extra; the cast holds up to 20 stopped packages.
        assertEquals((int) (am.killed.size() * 100 * MB), started.getIntExtra(CompleteActivity.RESULT_VALUE, -1));
        assertTrue(activity.isFinishing());
        // A positive LAST_BOOST_TIME in app_lock_prefs shows the activity recorded when the boost
        // ran.
        assertTrue(context.getSharedPreferences("app_lock_prefs", Context.MODE_PRIVATE)
                .getLong("LAST_BOOST_TIME", 0) > 0);
    }

    /**
     * Both amounts are in bytes; Robolectric returns this MemoryInfo until it is set again.
     */
    private static void setMemory(ShadowActivityManager shadowAm, long total, long available) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowAm.setMemoryInfo(memoryInfo);
    }
}
