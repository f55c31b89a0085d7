/*
 * Drives the booster under Robolectric, from the scanning screen through the running-app list to
 * the completion screen. It checks that the scan count, the list count and the app count passed to
 * the completion screen agree. It also checks that only ticked apps are stopped and that the boost
 * time is stored. A separate test checks, through a shared helper, that apps loaded on a worker
 * reach the adapter's list only on the main thread. After each test, queued looper work is drained
 * and the RxJava hooks are reset so scheduler overrides do not leak.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.installApp;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.rows;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.runUntil;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.storedTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoosterFlowTest {

    /** Runs what the test left queued, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
        // Clears any scheduler handler installed during the test, because RxJavaPlugins is global
        // to the JVM.
        RxJavaPlugins.reset();
    }

    /** The apps load on a worker, but the list that the adapter shows changes only on the main thread. */
    @Test
    public void loadedAppsReachTheListOnTheMainThread() {
        installApp("com.example.alpha", "Alpha");
        // The lambda gives the helper the activity's appList field, which is the list it watches
        // to see which thread changes it.
        HotToolsTestSupport.assertListFilledOnTheMainThread(BoosterListActivity.class, activity -> activity.appList);
    }

    @Test
    public void scanCountsTheAppsThenBoostStopsTheTickedOnesAndCountsThem() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");

        BoosterScanningActivity scan = Robolectric.buildActivity(BoosterScanningActivity.class).setup().get();
        runUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BoosterListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        BoosterListActivity list = Robolectric.buildActivity(BoosterListActivity.class, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_running_list);
        // Rows fill in asynchronously, so the test waits until the last installed app, Beta, is
        // present before reading the map.
        runUntil(() -> rows(recycler, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected).containsKey("Beta"));
        Map<String, CheckBox> rows = rows(recycler, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected);
        assertTrue(rows.containsKey("Alpha"));
        // The scan counted the same apps that the list shows.
        assertEquals(String.valueOf(rows.size()), text(scan, R.id.text_running_apps_count));
        assertEquals(String.valueOf(rows.size()), text(list, R.id.text_app_count));
        for (CheckBox box : rows.values()) {
            assertTrue(box.isChecked());
        }

        // Untick Alpha alone.
        rows.get("Alpha").performClick();
        list.findViewById(R.id.button_boost).performClick();

        Intent complete = shadowOf(list).getNextStartedActivity();
        assertEquals(BoosterCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // Only Alpha was unticked, so the expected count is one less than the rows shown. With
        // Alpha and Beta alone that is 2 - 1 = 1. Using rows.size() keeps this right when other
        // apps are listed too.
        assertEquals(rows.size() - 1, complete.getIntExtra(BoosterCompleteActivity.KEY_APP_COUNT, 0));
        assertTrue(storedTime("LAST_ZEN_BOOSTER_TIME") > 0);
        assertTrue(list.isFinishing());
        // The shadow keeps the last package stopped: a ticked one, never Alpha.
        String stopped = shadowOf(context().getSystemService(ActivityManager.class)).getBackgroundPackage();
        assertTrue(stopped != null && !stopped.equals("com.example.alpha"));

        BoosterCompleteActivity done = Robolectric.buildActivity(BoosterCompleteActivity.class, complete).setup().get();
        TextView result = done.findViewById(R.id.text_booster_result);
        // Counts are read only once the result view is visible, after the completion animation has
        // run its course.
        runUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(rows.size() - 1), text(done, R.id.text_booster_cleaning_i));
        assertEquals(" / " + (rows.size() - 1), text(done, R.id.text_booster_cleaning_total));
        assertEquals(View.GONE, done.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.layout_boost2_ad).getVisibility());
    }

    /**
     * Reads a TextView's current text. The cast fails if the id points at a view of another type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
