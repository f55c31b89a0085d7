/*
 * Tests the CPU cooler screen under Robolectric. Installed apps load into a running list, all
 * ticked at first. Pressing cool stops only the ticked apps, stores the cool time, finishes, and
 * opens the completion screen, whose result layout replaces its animation. Pressing cool with
 * nothing ticked must start nothing and store nothing. A shared helper checks that the loaded list
 * reaches the adapter only on the main thread. Looper work and RxJava hooks are cleared after each
 * test.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.installApp;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.rows;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.runUntil;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.storedTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPUCoolerActivityTest {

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
        HotToolsTestSupport.assertListFilledOnTheMainThread(CPUCoolerActivity.class, activity -> activity.appList);
    }

    @Test
    public void coolStopsTheTickedAppsThenTheCompleteScreenShowsItsResult() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_running_list);
        // Waits for at least two rows, not exactly two, because other installed apps may be listed
        // as well.
        runUntil(() -> rows(list, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected).size() >= 2);

        Map<String, CheckBox> rows = rows(list, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected);
        assertTrue(rows.keySet().containsAll(Arrays.asList("Alpha", "Beta")));
        for (CheckBox box : rows.values()) {
            assertTrue(box.isChecked());
        }
        // Untick all in the header, then tick Alpha alone.
        activity.findViewById(R.id.check_select_all).performClick();
        // Rows are looked up again after select-all, in case the header click caused them to be
        // rebound.
        rows(list, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected).get("Alpha").performClick();

        activity.findViewById(R.id.button_cool).performClick();

        // Only Alpha is ticked, so it must be the last package the shadow recorded as stopped.
        assertEquals("com.example.alpha", shadowOf(context().getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertTrue(storedTime("LAST_CPU_COOLER_TIME") > 0);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CPUCoolerCompleteActivity.class.getName(), next.getComponent().getClassName());

        CPUCoolerCompleteActivity complete = Robolectric.buildActivity(CPUCoolerCompleteActivity.class, next).setup().get();
        View result = complete.findViewById(R.id.layout_complete);
        // The result layout appears only after the completion screen's delayed work, so the test
        // polls for it.
        runUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, complete.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.GONE, complete.findViewById(R.id.tv_cooling_down).getVisibility());
        assertEquals(View.VISIBLE, complete.findViewById(R.id.layout_cpu_cooler_ad).getVisibility());
    }

    @Test
    public void coolWithNothingTickedStaysAndStoresNothing() throws Exception {
        installApp("com.example.alpha", "Alpha");
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_running_list);
        runUntil(() -> rows(list, R.id.text_ignore_list_item_app_name, R.id.check_ignore_list_item_selected).containsKey("Alpha"));
        CheckBox selectAll = activity.findViewById(R.id.check_select_all);
        // The header box starts ticked because every row starts ticked.
        assertTrue(selectAll.isChecked());

        selectAll.performClick();
        activity.findViewById(R.id.button_cool).performClick();

        // No started activity means cool did nothing with an empty selection.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, storedTime("LAST_CPU_COOLER_TIME"));
        assertFalse(activity.isFinishing());
    }
}
