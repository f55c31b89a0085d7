/*
 * Robolectric tests of the free-up-space hub. With the storage write permission granted, the hub
 * shows one banner view and each of its four entries starts its own screen; without the
 * permission, the apps-manager entry starts the system permission request instead. Every click is
 * followed by idling the main looper, and tearDown idles once more so the debounce reset runs
 * before the next test clicks.
 */
package com.quadevia.deepcleaner.storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.storages.big_files.BigFilesActivity;
import com.quadevia.deepcleaner.storages.duplicate_photo.DuplicatePhotosActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeUpSpaceActivityTest {

    @After
    public void tearDown() {
        // runs ButterKnife's debounce reset, which the next click needs
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsABannerAndOpensEachFeature() {
        // Granted up front so the apps-manager entry opens its screen directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FreeUpSpaceActivity activity = Robolectric.buildActivity(FreeUpSpaceActivity.class).setup().get();

        // The banner container must hold exactly one child view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layout_storage_ad)).getChildCount());
        // All entries are clicked in turn on the same screen; each assertOpens takes one intent
        // off the started queue, so the checks line up with the clicks.
        assertOpens(activity, R.id.layout_free_up_clear_notifications, ClearNotificationsPermissionActivity.class);
        assertOpens(activity, R.id.layout_free_up_manage_apps, AppsManagerActivity.class);
        assertOpens(activity, R.id.layout_free_up_duplicate_photos, DuplicatePhotosActivity.class);
        assertOpens(activity, R.id.layout_free_up_big_files, BigFilesActivity.class);
    }

    @Test
    public void theAppsManagerWaitsForTheStoragePermission() {
        FreeUpSpaceActivity activity = Robolectric.buildActivity(FreeUpSpaceActivity.class).setup().get();

        activity.findViewById(R.id.layout_free_up_manage_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the system's permission dialog opens, not the Apps Manager
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing else was started: the Apps Manager waits for the permission result.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Clicks the entry, idles so the posted click work runs, and compares the class of the next
     * started intent's component with the expected screen.
     */
    private static void assertOpens(FreeUpSpaceActivity activity, int entry, Class<? extends Activity> screen) {
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
