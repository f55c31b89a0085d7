/*
 * Drives the battery saver screens end to end under Robolectric, from the scan screen through the
 * app list to the completion screen. Apps and battery level are set up through
 * HotToolsTestSupport, and each screen is built from the Intent that the previous one started, so
 * the extras it checks are the ones really passed along. The first test follows the path where
 * apps are ticked and then saved. The second checks that saving with nothing ticked starts
 * nothing, stores no time and keeps the list open. Queued main-looper work is drained after each
 * test so it cannot spill into the next one.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.installApp;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.rows;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.runUntil;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.setBattery;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.storedTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverFlowTest {

    /** Runs what the test left queued, e.g. ButterKnife's re-enabling of clicks, which is static. */
    @After
    public void runQueued() {
        // Drains the main looper so no posted runnable from this test still runs once the next
        // test has begun.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanListsTheAppsAndTimeLeftThenSavingStopsTheTickedAppsAndCountsThem() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        setBattery(15);

        BatteryScanActivity scan = Robolectric.buildActivity(BatteryScanActivity.class).setup().get();
        // The scan hands over to the list only after its own work is done, so the test polls until
        // an activity start has been recorded.
        runUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BatteryListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        BatteryListActivity list = Robolectric.buildActivity(BatteryListActivity.class, next).setup().get();
        // 15% of a 24-hour charge
        assertEquals("3h ", text(list, R.id.text_hour));
        // 15% of 24 hours is 3.6 hours, and 0.6 of an hour is 36 minutes, giving "3h " and "36m".
        assertEquals("36m", text(list, R.id.text_minute));
        // Maps each row's title text to its checkbox. Other installed apps may also appear, which
        // is why the check uses containsAll and not an exact match.
        Map<String, CheckBox> rows = rows(list.findViewById(R.id.recycler), R.id.text_item_title, R.id.check_item_selected);
        assertTrue(rows.keySet().containsAll(Arrays.asList("Alpha", "Beta")));
        for (CheckBox box : rows.values()) {
            assertTrue(box.isChecked());
        }
        CheckBox selectAll = list.findViewById(R.id.check_select_all);
        assertTrue(selectAll.isChecked());

        // Untick all, then tick Alpha and Beta.
        selectAll.performClick();
        // The map is read again after select-all because the rows may have been rebound, and the
        // views in the earlier map could be stale.
        rows = rows(list.findViewById(R.id.recycler), R.id.text_item_title, R.id.check_item_selected);
        rows.get("Alpha").performClick();
        rows.get("Beta").performClick();
        list.findViewById(R.id.button_bottom).performClick();

        Intent complete = shadowOf(list).getNextStartedActivity();
        assertEquals(BatteryCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(2, complete.getIntExtra(BatteryCompleteActivity.KEY_APP_COUNT, 0));
        // The shadow keeps only the last package that was stopped. Since the stop order is not
        // fixed, either ticked package is accepted.
        String stopped = shadowOf(context().getSystemService(ActivityManager.class)).getBackgroundPackage();
        assertTrue(Arrays.asList("com.example.alpha", "com.example.beta").contains(stopped));
        // A stored time above zero shows that the save recorded when it ran.
        assertTrue(storedTime("LAST_BATTERY_SAVER_TIME") > 0);
        assertTrue(list.isFinishing());

        BatteryCompleteActivity done = Robolectric.buildActivity(BatteryCompleteActivity.class, complete).setup().get();
        TextView result = done.findViewById(R.id.text_booster_result);
        // The result view becomes visible only after the completion screen's delayed work has run,
        // so the test polls for it before reading the counts.
        runUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("2", text(done, R.id.text_booster_cleaning_i));
        assertEquals(" / 2", text(done, R.id.text_booster_cleaning_total));
        assertEquals(View.GONE, done.findViewById(R.id.layout_booster_cleaning).getVisibility());
        assertEquals(View.INVISIBLE, done.findViewById(R.id.animation_view_complete).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.layout_battery_ad).getVisibility());
    }

    @Test
    public void savingWithNothingTickedStaysAndStoresNothing() {
        installApp("com.example.alpha", "Alpha");
        setBattery(50);
        // The list is built without an Intent from the scan, which shows it can load on its own at
        // 50% battery.
        BatteryListActivity list = Robolectric.buildActivity(BatteryListActivity.class).setup().get();
        // Everything starts ticked, so one click on select-all unticks every row.
        list.findViewById(R.id.check_select_all).performClick();

        list.findViewById(R.id.button_bottom).performClick();

        // No started activity means the save button did nothing with an empty selection.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, storedTime("LAST_BATTERY_SAVER_TIME"));
        assertFalse(list.isFinishing());
    }

    /**
     * Reads a TextView's current text. The cast fails if the id points at a view of another type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
