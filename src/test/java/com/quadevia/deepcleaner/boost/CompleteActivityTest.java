/*
 * Drives CompleteActivity, the result screen, with each result type and checks the headline text,
 * where every guide card leads, and the pinning of the Boost shortcut. start lets the result
 * animation and the list build run by advancing the main looper three seconds. clickEveryCard lays
 * the recycler out at a fixed size so every row has a view holder, clicks each row in turn and
 * collects the activity each click started. pinCallbacks counts broadcasts sent to
 * BoostShortcutReceiver over the whole test, so the second test's count covers both screens it
 * opens.
 */
package com.quadevia.deepcleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.shortcut.BoostShortcutActivity;
import com.quadevia.deepcleaner.boost.shortcut.BoostShortcutReceiver;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.hot_tools.game.GameBoostActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.storages.big_files.BigFilesActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.DuplicatePhotosActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.liziyang.applock.lock.CreateGestureActivity;

@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    private static CompleteActivity start(Intent intent) {
        // setup() runs create, start and resume, so the animation has begun before the looper is
        // advanced.
        CompleteActivity activity = Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
        // The result slides up (ending at about 1.7 s), then the guide list is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static String resultText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_boost_memory_cleaned)).getText().toString();
    }

    /** Lays every card out, clicks each one and returns the screens they opened (null: none). */
    private static List<Class<?>> clickEveryCard(CompleteActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_complete_guide_ad);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // An exact 20000-pixel height makes the recycler bind every row at once, so
        // findViewHolderForAdapterPosition never returns null for a row that would sit below the
        // screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Runs the work the click posted before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each row sees only what its
            // own click started; a null marks a row that starts nothing, such as the ad row.
            Intent next = shadowOf(activity).getNextStartedActivity();
            try {
                opened.add(next == null ? null : Class.forName(next.getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                // Wrapped so that an unknown class fails the test without a throws clause on the
                // helper.
                throw new AssertionError(e);
            }
        }
        return opened;
    }

    @Before
    public void setUp() {
        // The app manager card opens its screen once storage access is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void boostResultShowsTheMemoryThenCardsOpenTheOtherTools() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class)
                .putExtra(CompleteActivity.TYPE, CompleteActivity.TYPE_MEMORY_CLEAN)
                .putExtra(CompleteActivity.RESULT_VALUE, 300 * 1024 * 1024);
        CompleteActivity activity = start(intent);

        assertEquals("300.0 MB of memory freed", resultText(activity));
        // The third row is the ad; app lock (usage access allowed) opens gesture creation, the
        // notification card (no notification access) opens the permission screen.
        assertEquals(Arrays.asList(VirusScanActivity.class, BatteryScanActivity.class, null,
                CPUCoolerActivity.class, QuickCleanExpandableActivity.class,
                ClearNotificationsPermissionActivity.class, BigFilesActivity.class,
                CreateGestureActivity.class, AppsManagerActivity.class, GameBoostActivity.class,
                DuplicatePhotosActivity.class), clickEveryCard(activity));

        // The animation view stays in the layout but is hidden once the result is shown.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.animation_view).getVisibility());

        // After the slide, a Boost shortcut is offered; the launcher accepts it at once here and
        // calls back BoostShortcutReceiver.
        ShortcutManager manager = (ShortcutManager) activity.getSystemService(Context.SHORTCUT_SERVICE);
        // Index 0 is the only pinned shortcut; its id and target identify the Boost shortcut.
        assertEquals("boost_shortcut", manager.getPinnedShortcuts().get(0).getId());
        assertEquals(BoostShortcutActivity.class.getName(),
                manager.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
        // Exactly one callback reaches the receiver for one accepted pin.
        assertEquals(1, pinCallbacks());
    }

    @Test
    public void notificationAndQuickCleanResultsOfferBoostAndPinTheShortcutOnce() {
        Intent notifications = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class)
                .putExtra(CompleteActivity.TYPE, CompleteActivity.TYPE_NOTIFICATION_CLEAR)
                .putExtra(CompleteActivity.RESULT_VALUE, 7);
        CompleteActivity activity = start(notifications);
        assertEquals("7 notifications cleaned", resultText(activity));
        assertEquals(BoostActivity.class, clickEveryCard(activity).get(0));

        Intent quickClean = new Intent(RuntimeEnvironment.getApplication(), CompleteActivity.class)
                .putExtra(CompleteActivity.TYPE, CompleteActivity.TYPE_QUICK_CLEAN)
                .putExtra(CompleteActivity.RESULT_VALUE, "12.5 MB");
        activity = start(quickClean);
        assertEquals("12.5 MB cleaned", resultText(activity));
        List<Class<?>> opened = clickEveryCard(activity);
        assertEquals(BoostActivity.class, opened.get(0));
        // Index 5 is the notification card in this list as well, and it opens the permission
        // screen for the same reason.
        assertEquals(ClearNotificationsPermissionActivity.class, opened.get(5));

        // The second visit finds the shortcut pinned and does not ask again.
        assertEquals(1, pinCallbacks());
    }

    private static int pinCallbacks() {
        int count = 0;
        // Every broadcast sent during the test is kept; only those addressed to the receiver class
        // are counted.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (intent.getComponent() != null
                    && BoostShortcutReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }
}
