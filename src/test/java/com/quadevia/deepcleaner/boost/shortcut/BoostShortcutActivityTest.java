/*
 * Checks BoostShortcutActivity, the screen opened from the pinned Boost shortcut: it stops the
 * apps ZenService has listed and shows the memory freed. It reuses BoostActivityTest's recording
 * ActivityManager shadow, so each stop adds 100 MB of available memory. ZenService must be started
 * first so that its installed-app list is filled before the activity reads it. The io scheduler
 * runs work in place so that this listing completes within startCommand.
 */
package com.quadevia.deepcleaner.boost.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.tools.memory.MemoryHelper;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.BoostActivityTest.RecordingActivityManager;
import com.quadevia.deepcleaner.service.ZenService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class BoostShortcutActivityTest {

    /**
     * One MiB in bytes, the unit of the memory figures below.
     */
    private static final long MB = 1024 * 1024;

    @After
    public void tearDown() {
        // Removes the io scheduler override so later tests run on real threads.
        RxJavaPlugins.reset();
    }

    @Test
    public void stopsTheAppsZenServiceListedAndShowsTheMemoryFreed() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> packages = Arrays.asList("com.example.mail", "com.example.maps");
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        RecordingActivityManager am = Shadow.extract(context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000 * MB;
        memoryInfo.availMem = am.available;
        // Memory starts at 1000 of 4000 MB, the same baseline the shadow grows from.
        am.setMemoryInfo(memoryInfo);
        // ZenService lists the installed apps when it starts.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // startCommand with flags 0 and start id 1; it has to run before the activity is built, or
        // the list would still be empty.
        Robolectric.buildService(ZenService.class).create().startCommand(0, 1);

        BoostShortcutActivity activity = Robolectric.buildActivity(BoostShortcutActivity.class).setup().get();

        assertTrue(am.killed.containsAll(packages));
        // Equal sizes show that each listed app was stopped and that no other package was.
        assertEquals(ZenService.getInstalledApps().size(), am.killed.size());
        // Each stopped app frees 100 MB here.
        assertEquals(MemoryHelper.formatSize(am.killed.size() * 100 * MB),
                ((TextView) activity.findViewById(R.id.text_shortcut_boost_memory)).getText().toString());

        // The close icon finishes the screen directly.
        activity.findViewById(R.id.image_shortcut_boost_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
