/*
 * Opens CommonOptimizedActivity with and without a type extra and checks the list of tools its
 * RecyclerView shows. The open helper starts the screen, requires the list to be visible and lays
 * it out tall enough that every row has a bound view holder. One test clicks each row in turn and
 * records which activity each one starts, with null for a row that starts nothing. The other
 * checks the row count and the first title when no type is given.
 */
package com.quadevia.deepcleaner.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.game.GameBoostActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.storages.big_files.BigFilesActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.DuplicatePhotosActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.liziyang.applock.lock.CreateGestureActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonOptimizedActivityTest {

    /**
     * An exact 1080 by 20000 layout makes findViewHolderForAdapterPosition return a holder for
     * every position, not only the first screenful.
     */
    private static RecyclerView open(Intent intent) {
        CommonOptimizedActivity activity = Robolectric.buildActivity(CommonOptimizedActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_optimized_guide_ad);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    @Test
    public void cpuCoolerListOpensTheOtherTools() throws Exception {
        // Granted before the screen opens; the expected rows and targets below are recorded with
        // this permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView recycler = open(new Intent(RuntimeEnvironment.getApplication(), CommonOptimizedActivity.class)
                .putExtra(CommonOptimizedActivity.KEY_TYPE, CommonOptimizedActivity.TYPE_CPU_COOLER));

        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Clicks go in adapter order, so the recorded list lines up with positions 0 to 10.
            recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Runs any work the click posted before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity also consumes the entry, so one row's start is never counted
            // again for the next row.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened.add(next == null ? null : Class.forName(next.getComponent().getClassName()));
        }
        // The third row holds the ad and opens nothing.
        assertEquals(Arrays.asList(BoostActivity.class, VirusScanActivity.class, null,
                QuickCleanExpandableActivity.class, CreateGestureActivity.class,
                ClearNotificationsPermissionActivity.class, AppsManagerActivity.class,
                BatteryScanActivity.class, BigFilesActivity.class, GameBoostActivity.class,
                DuplicatePhotosActivity.class), opened);
    }

    @Test
    public void withoutTypeTheBoostListLeavesOutBoost() {
        RecyclerView recycler = open(new Intent(RuntimeEnvironment.getApplication(), CommonOptimizedActivity.class));

        // Without a type there are still eleven rows, but Virus Scan comes first, whereas the CPU
        // cooler list starts with Boost.
        assertEquals(11, recycler.getAdapter().getItemCount());
        TextView firstTitle = recycler.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_home_guide_item_title);
        assertEquals("Virus Scan", firstTitle.getText().toString());
    }
}
