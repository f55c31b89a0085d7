/*
 * Robolectric tests of the big-files overview and its detail list. MediaRows is registered as the
 * MediaStore provider and serves path-and-size rows per table from a static map that media()
 * fills; installApp registers a package with a code size in the shadow StorageStatsManager. The
 * assertions check how the overview sums these into per-type sizes, a heavy-apps size and an
 * "others" figure taken from StatFs. setUp routes newThread() work to the main looper and clears
 * the static rows, so each test starts with an empty library and its loads run only when the test
 * idles the looper; tearDown removes the scheduler hook so it cannot leak into other tests.
 */
package com.quadevia.deepcleaner.storages.big_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;

import com.quadevia.deepcleaner.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class BigFilesActivityTest {

    /**
     * These fields are created anew for each test, since JUnit builds a new instance per test
     * method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // The screens' background loads run on the main looper, after the caller returns.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        // rows is static and outlives the test instance, so without clearing it an earlier test's
        // entries would still be served.
        MediaRows.rows.clear();
        // Registered under MediaStore.AUTHORITY, so every media query the screens make reaches
        // MediaRows.query.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // runs ButterKnife's debounce reset, which the next test's clicks need
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void showsEachTypesSizeAndTheRestAsOthers() throws Exception {
        // 4,096,000 bytes in all, half of them free
        ShadowStatFs.registerStats(storage, 1000, 500, 500);
        media("video", "Movies/trip.mp4", 300_000);
        media("images", "DCIM/a.jpg", 200_000);
        media("images", "DCIM/b.jpg", 100_000);
        media("audio", "Music/song.mp3", 50_000);
        media("file", "Documents/report.pdf", 10_000);
        installApp("com.example.game", "Big Game", 400_000);

        BigFilesActivity activity = Robolectric.buildActivity(BigFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(context.getString(R.string.big_files_total, FileUtils.formatSize(4_096_000)), text(activity, R.id.text_total));
        assertEquals(FileUtils.formatSize(300_000), text(activity, R.id.text_big_files_vidoe_size));
        // The two images, 200,000 + 100,000, add up to 300,000, the same as the single video.
        assertEquals(FileUtils.formatSize(300_000), text(activity, R.id.text_big_files_picture_size));
        assertEquals(FileUtils.formatSize(50_000), text(activity, R.id.text_big_files_audio_size));
        assertEquals(FileUtils.formatSize(10_000), text(activity, R.id.text_big_files_doc_size));
        assertEquals(FileUtils.formatSize(400_000), text(activity, R.id.text_big_files_heavy_apps_size));
        // used 2,048,000 - files 660,000 - apps 400,000
        assertEquals(context.getString(R.string.big_files_others, FileUtils.formatSize(988_000)), text(activity, R.id.text_others));

        // The picture entry passes file type 2, the value the detail test below opens with.
        activity.findViewById(R.id.layout_big_files_picture).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigFilesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 0));
    }

    @Test
    public void sizesCountOnceWhenTheScreenReturnsBeforeItsLoadsFinish() throws Exception {
        // Holds background work until triggerActions, replacing setUp's main-looper hook for this
        // test only.
        TestScheduler background = new TestScheduler();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> background);
        media("video", "Movies/trip.mp4", 300_000);
        installApp("com.example.game", "Big Game", 400_000);

        ActivityController<BigFilesActivity> controller = Robolectric.buildActivity(BigFilesActivity.class).setup();
        // The screen comes back to the foreground while its first loads are still held by the
        // scheduler.
        controller.pause().resume();
        background.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();

        // The video counts once: had both rounds of results been added, it would read 600,000 and
        // the total 1,400,000 instead of 300,000 + 400,000 = 700,000.
        assertEquals(FileUtils.formatSize(300_000), text(controller.get(), R.id.text_big_files_vidoe_size));
        assertEquals(FileUtils.formatSize(700_000), text(controller.get(), R.id.text_big_files_size));
    }

    @Test
    public void detailDeletesTheTickedPicturesAfterConfirmationAndShowsAFilesDetails() throws Exception {
        File a = media("images", "DCIM/a.jpg", 200_000);
        File b = media("images", "DCIM/b.jpg", 100_000);
        File c = media("images", "DCIM/c.jpg", 50_000);

        BigFilesDetailActivity activity = Robolectric.buildActivity(BigFilesDetailActivity.class,
                new Intent().putExtra(BigFilesDetailActivity.KEY_FILE_TYPE, 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_big_files);
        // one row holds the headers, then a row per picture
        assertEquals(4, list.getAdapter().getItemCount());

        // Rows 1 and 2 hold a and b, as their deletion below shows; ticking both makes the button
        // show 200,000 + 100,000 = 300,000.
        row(list, 1).findViewById(R.id.check_item_selected).performClick();
        row(list, 2).findViewById(R.id.check_item_selected).performClick();
        TextView delete = activity.findViewById(R.id.button_delete);
        assertEquals(context.getString(R.string.big_files_delete, FileUtils.formatSize(300_000)), delete.getText().toString());
        activity.findViewById(R.id.button_delete).performClick();
        // Nothing is deleted until the dialog's positive button is pressed.
        assertTrue(a.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        // Only the header row and c remain, and the button total is back to 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.big_files_delete, FileUtils.formatSize(0)), delete.getText().toString());

        // Clicking the row itself, not its check box, opens a dialog whose text_path shows that
        // file's path.
        row(list, 1).performClick();
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.text_path);
        assertEquals(c.getPath(), ((TextView) details).getText().toString());
    }

    private static String text(BigFilesActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 480 × 2000 pixels so its view holders exist; without a
     * layout pass findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A file on storage and its media library row (the row's size is what the screens count). */
    private File media(String table, String name, long size) throws Exception {
        File file = new File(storage, name);
        file.getParentFile().mkdirs();
        // The file is created empty, so its length on disk is 0 whatever size its row gives.
        new FileOutputStream(file).close();
        // The row's values follow the column order query declares: path, then size.
        MediaRows.rows.computeIfAbsent(table, t -> new ArrayList<>()).add(new Object[]{file.getPath(), size});
        return file;
    }

    /**
     * Registers the package with the shadow package manager and gives it storage stats whose
     * codeBytes, 400,000 in the tests above, is what the heavy-apps size shows.
     */
    private void installApp(String packageName, String label, long codeBytes) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(
                StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** The media library: rows of path and size per table (video, images, audio, file). */
    public static class MediaRows extends ContentProvider {
        /**
         * Maps a table name to its {path, size} rows; it is static so the provider instance
         * Robolectric creates and the test share it.
         */
        static final Map<String, List<Object[]>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE});
            // MediaStore content URIs carry the volume as segment 0 and the table as segment 1, so
            // external/images/media selects "images".
            List<Object[]> table = rows.get(uri.getPathSegments().get(1));
            // An unknown table yields an empty cursor rather than null, so the screens see zero
            // rows.
            if (table != null) {
                for (Object[] row : table) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing and report no rows affected.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
