/*
 * Runs AppsManagerActivity under Robolectric against a fake package list. setUp moves RxJava's
 * new-thread work onto the main looper and installs three packages, each with a label and a code
 * size, through the shadow PackageManager and StorageStatsManager. Each test starts the activity,
 * finds one fragment's RecyclerView, lays it out to read its rows, then checks titles, header
 * texts, row counts, the uninstall intent and which files remain. ours keeps only the three fake
 * labels, so other packages the shadow reports cannot affect the order checks.
 */
package com.quadevia.deepcleaner.storages.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.storages.packages.fragment.ApkFilesFragment;
import com.quadevia.deepcleaner.storages.packages.fragment.InstalledFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppsManagerActivityTest {

    /**
     * The application context whose PackageManager and StorageStatsManager shadows install writes
     * to and the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The installed list loads in the background: here on the main looper, after initView.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        // package order differs from label order; sizes give a third order
        install("com.example.a", "Zebra", 200);
        // By label with case ignored the order is apple, Mango, Zebra; by codeBytes, largest
        // first, it is Mango 300, Zebra 200, apple 100. These are the two orders the first test
        // expects.
        install("com.example.b", "apple", 100);
        install("com.example.c", "Mango", 300);
    }

    @After
    public void tearDown() {
        // runs ButterKnife's debounce reset, which the next test's clicks need
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the scheduler handler set in setUp or by a test, so the next test starts from
        // RxJava's defaults.
        RxJavaPlugins.reset();
    }

    @Test
    public void installedTabListsAppsByNameThenBySize() {
        AppsManagerActivity activity = start();
        RecyclerView list = list(activity, InstalledFragment.class);

        assertEquals(Arrays.asList("apple", "Mango", "Zebra"), ours(titles(list)));
        TextView count = row(list, 0).findViewById(R.id.text_installed_header_app_count);
        // The header is expected to count every app row: the adapter count minus the header row,
        // including packages other than the three.
        assertEquals(context.getString(R.string.installed_app_count_no_size, list.getAdapter().getItemCount() - 1),
                count.getText().toString());

        // Tapping the size header re-sorts the rows largest first.
        row(list, 0).findViewById(R.id.text_installed_header_sort_size).performClick();
        assertEquals(Arrays.asList("Mango", "Zebra", "apple"), ours(titles(list)));
    }

    @Test
    public void uninstalledAppsLeaveTheListWhenTheUninstallScreenReturns() {
        AppsManagerActivity activity = start();
        RecyclerView list = list(activity, InstalledFragment.class);

        // titles starts after the header row, so adding 1 turns an index in titles into an adapter
        // position.
        row(list, 1 + titles(list).indexOf("apple")).findViewById(R.id.check_item_selected).performClick();
        activity.findViewById(R.id.button_uninstall).performClick();
        // The shadow records the started activity instead of running it, which lets the test hand
        // back its result by hand.
        Intent uninstall = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.b", uninstall.getDataString());

        // The package is removed before the result arrives, so the refresh that follows no longer
        // finds it.
        shadowOf(context.getPackageManager()).deletePackage("com.example.b");
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);

        assertEquals(Arrays.asList("Mango", "Zebra"), ours(titles(list)));
    }

    @Test
    public void apkTabGroupsApkFilesAndDeletesTheTickedOne() throws Exception {
        File kept = copyApk("kept.apk");
        File fresh = copyApk("fresh.apk");
        // Only this fake install puts kept.apk under the installed header; fresh.apk has no entry
        // and goes under not installed.
        install("com.example.kept", "Kept", 0);

        AppsManagerActivity activity = start();
        RecyclerView list = list(activity, ApkFilesFragment.class);

        // Two header rows and two file rows: installed header, kept.apk, not-installed header,
        // fresh.apk.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.apps_manager_installed), text(row(list, 0), R.id.text_apk_list_item_header));
        assertEquals("kept.apk", text(row(list, 1), R.id.text_apk_list_item_file_name));
        assertEquals(context.getString(R.string.apps_manager_not_installed), text(row(list, 2), R.id.text_apk_list_item_header));
        assertEquals("fresh.apk", text(row(list, 3), R.id.text_apk_list_item_file_name));

        // Clicking the row ticks fresh.apk; the delete button asks first in a dialog, and its
        // positive button confirms.
        row(list, 3).performClick();
        activity.findViewById(R.id.button_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work the delete posted to the main looper finish before the files and rows are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fresh.exists());
        assertTrue(kept.exists());
        // the emptied group's header goes with its last file
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void installedListIsRefilledOnTheMainThreadOnly() {
        TestScheduler background = new TestScheduler();
        // A TestScheduler holds background work until triggerActions, so the test controls when
        // loading runs.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> background);
        RecyclerView list = list(start(), InstalledFragment.class);
        // At this point the list holds only what it shows before loading completes.
        int headers = list.getAdapter().getItemCount();

        background.triggerActions();
        // Running the background work alone must not change the list; the rows appear only after
        // the main looper runs.
        assertEquals(headers, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("apple", "Mango", "Zebra"), ours(titles(list)));
    }

    private static AppsManagerActivity start() {
        // setup drives the activity through create, start and resume; the idle then runs work they
        // posted, including the list loading.
        AppsManagerActivity activity = Robolectric.buildActivity(AppsManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(AppsManagerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // Each fragment's list has the same id, so the search has to stay inside the
                // matching fragment's view.
                return fragment.getView().findViewById(R.id.recycler_package_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // A fixed 480 by 4000 pixel layout makes the RecyclerView bind its rows; a position
        // outside the laid-out area has no holder here, so the lookup gives null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The app titles of the installed list, top to bottom (row 0 holds the headers). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the header row at position 0.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.text_item_title));
        }
        return titles;
    }

    private static List<String> ours(List<String> titles) {
        List<String> ours = new ArrayList<>(titles);
        // retainAll keeps the list's order, so the assertions compare sort orders, not just
        // membership.
        ours.retainAll(Arrays.asList("apple", "Mango", "Zebra"));
        return ours;
    }

    private void install(String packageName, String label, long codeBytes) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // A nonLocalizedLabel is shown as the app's name without any string resource.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        StorageStats stats = new StorageStats();
        // Only codeBytes is set, so the size order comes from it alone.
        stats.codeBytes = codeBytes;
        // The stats are keyed by the default volume, the package name and this process's user.
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(
                StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** A tiny APK (a manifest only, built with aapt) copied to storage's Download folder. */
    private static File copyApk(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        // A bare name resolves against the test class's own package in the test resources.
        try (InputStream in = AppsManagerActivityTest.class.getResourceAsStream(name)) {
            // Files.copy throws if the target already exists, so each name is copied only once in
            // a test.
            Files.copy(in, file.toPath());
        }
        return file;
    }
}
