/*
 * Robolectric tests of the duplicate-photos hub and the lists it opens: screenshots, cache images,
 * similar photos and blurry photos. setUp writes five real images through MediaImages.add, each
 * drawn from a pixel function, plus a 2048-byte cache file, and the hub's scans read those. The
 * blurry scan runs on ThreadPoolManager's pool, so startHub and finishes alternate real sleeps,
 * which let worker threads progress, with main-looper time, which delivers their results; tearDown
 * waits for that pool to drain. Native graphics mode makes the drawn bitmaps hold real pixels for
 * the similarity and blur measures.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.helper.file.FileHelper;
import co.dorlevio.dorlevio_base.similarphotos.entry.Group;
import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BitmapBO;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BlurryDetector;
import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.BlurryPictureListActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import com.quadevia.deepcleaner.storages.duplicate_photo.blurry.ThreadPoolManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatePhotosActivityTest {

    private final File storage = Environment.getExternalStorageDirectory();
    /**
     * setUp creates these files and every test reads them; startHub sets hubController so a test
     * can drive the hub's lifecycle afterwards.
     */
    private File shot, a, b, distinct, blurred, cache;
    private ActivityController<DuplicatePhotosActivity> hubController;

    @Before
    public void setUp() throws Exception {
        // The screens' newThread() work is posted to the main looper, so it runs only when a test
        // idles or advances that looper.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        int dark = Color.rgb(40, 40, 40), light = Color.rgb(220, 220, 220);
        // An 8-pixel black-and-white checkerboard in the screenshots folder.
        shot = MediaImages.add(new File(storage, "Pictures/Screenshots/s.png"),
                (x, y) -> (x / 8 + y / 8) % 2 == 0 ? Color.BLACK : Color.WHITE, 0);
        // Vertical 16-pixel stripes of two greys.
        a = MediaImages.add(new File(storage, "DCIM/a.png"), (x, y) -> x / 16 % 2 == 0 ? dark : light, 0);
        // a with a small spot changed
        b = MediaImages.add(new File(storage, "DCIM/b.png"), (x, y) -> x < 4 && y < 4 || x / 16 % 2 == 1 ? light : dark, 0);
        // Horizontal stripes in the same greys, so it matches neither a nor b.
        distinct = MediaImages.add(new File(storage, "DCIM/c.png"), (x, y) -> y / 16 % 2 == 0 ? dark : light, 0);
        // A smooth gradient without sharp edges, the one image meant to score as blurry.
        blurred = MediaImages.add(new File(storage, "DCIM/blur.png"), (x, y) -> Color.rgb(x * 2, 90, 200 - y), 3_670_016);
        // A file inside an app's cache folder, which the cache list removes as a whole folder.
        cache = new File(storage, "Android/data/com.example.app/cache/img.jpg");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[2048]);
        // Robolectric's native runtime looks up its JNI classes on first use, which fails on the
        // scan's worker threads: read one thumbnail here first.
        MediaStore.Images.Thumbnails.getThumbnail(RuntimeEnvironment.getApplication().getContentResolver(),
                1, MediaStore.Images.Thumbnails.MINI_KIND, null);
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        // The blurry scan's pool outlives the test: let it finish before the sandbox is reset.
        java.lang.reflect.Field field = ThreadPoolManager.class.getDeclaredField("executor");
        // setAccessible is needed because executor is private.
        field.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor pool =
                (java.util.concurrent.ThreadPoolExecutor) field.get(ThreadPoolManager.getInstance());
        // Polls up to 200 times at 50 ms, 10 seconds at most, until no task is running or queued.
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void hubShowsEachSizeAndTheTotalOfTheFirstThree() throws Exception {
        DuplicatePhotosActivity hub = startHub();

        // a and b form the only similar group, so their lengths make up the similar figure.
        long similar = a.length() + b.length();
        assertEquals(FileHelper.formatSize(shot.length()), text(hub, R.id.text_dup_screenshots_size));
        assertEquals(FileHelper.formatSize(2048), text(hub, R.id.text_dup_cache_size));
        assertEquals(FileHelper.formatSize(similar), text(hub, R.id.text_dup_similar_size));
        // The total adds screenshots, cache and similar only; the blurry size is left out.
        assertEquals(FileHelper.formatSize(shot.length() + 2048 + similar), text(hub, R.id.text_dup_total_size_value));
        // only the blurred photo (3,670,016 bytes) counts
        assertEquals("3.50MB", text(hub, R.id.text_dup_blurry_size));

        // back from a list: the scan runs again and shows the same figure
        hubController.pause().stop().start().resume();
        // 400 ms of looper time lets the rerun scan deliver; 3,670,016 bytes is exactly 3.5 ×
        // 1,048,576, hence the same "3.50MB".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("3.50MB", text(hub, R.id.text_dup_blurry_size));
    }

    @Test
    public void shotListDeletesTheTickedShot() {
        Activity shots = Robolectric.setupActivity(ScreenShotListActivity.class);
        RecyclerView list = shots.findViewById(R.id.recycler);
        // The header row plus the single screenshot.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is the header, so the screenshot sits at row 1.
        row(list, 1).findViewById(R.id.check_item_selected).performClick();
        delete(shots, R.id.button_delete);

        assertFalse(shot.exists());
        assertTrue(a.exists() && b.exists() && distinct.exists());
    }

    @Test
    public void cacheListDeletesTheCacheFoldersItStartsWithTicked() {
        Activity caches = Robolectric.setupActivity(CachePhotoListActivity.class);
        // The header plus one cache folder; its rows start ticked, so delete works without ticking
        // anything.
        assertEquals(2, ((RecyclerView) caches.findViewById(R.id.recycler)).getAdapter().getItemCount());

        delete(caches, R.id.button_delete);

        // The whole cache folder is removed, not only the file in it.
        assertFalse(cache.getParentFile().exists());
    }

    @Test
    public void similarListShowsTheNearIdenticalPairAndDeletesTheTickedOne() throws Exception {
        // The hub hands the groups to the list as JSON in "SIMILAR_PHOTOS"; parsing that extra
        // checks exactly what was sent.
        Activity similar = open(startHub(), R.id.layout_dup_similar, SimilarPhotosActivity.class);
        List<Group> groups = JSON.parseArray(similar.getIntent().getStringExtra("SIMILAR_PHOTOS"), Group.class);
        assertEquals(1, groups.size());
        List<Photo> pair = groups.get(0).getPhotoList();
        // newest first
        assertEquals(b.getPath() + a.getPath(), pair.get(0).getPath() + pair.get(1).getPath());
        // Row 1 is the group after the header; its container holds one view per photo.
        ViewGroup photos = row(similar.findViewById(R.id.recycler), 1).findViewById(R.id.layout_similar_item_container);
        assertEquals(2, photos.getChildCount());
        // the recommended switch ticks one photo of the group
        boolean firstTicked = ((CheckBox) photos.getChildAt(0).findViewById(R.id.check_item_selected)).isChecked();
        // Exactly one of the two is ticked, never both or neither.
        assertNotEquals(firstTicked, ((CheckBox) photos.getChildAt(1).findViewById(R.id.check_item_selected)).isChecked());
        File ticked = firstTicked ? b : a;

        delete(similar, R.id.button_bottom);

        assertFalse(ticked.exists());
        // The deleted photo also loses its media-library row, not just its file.
        assertEquals(0, MediaImages.count(ticked));
        assertTrue((firstTicked ? a : b).exists() && distinct.exists() && shot.exists());
    }

    @Test
    public void blurryListShowsOnlyTheBlurredPhotoAndDeletesItFromStorageAndTheLibrary() throws Exception {
        Activity blurry = open(startHub(), R.id.layout_dup_blurry, BlurryPictureListActivity.class);
        RecyclerView list = blurry.findViewById(R.id.recycler);
        // The header plus the blurred photo only; the four sharp images are not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // getItem indexes the adapter's data, which leaves out the header, so data item 0 is shown
        // at row 1.
        assertEquals(blurred.getPath(), ((BitmapBO) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getPath());

        row(list, 1).findViewById(R.id.check_item_selected).performClick();
        delete(blurry, R.id.button_delete);

        assertFalse(blurred.exists());
        assertEquals(0, MediaImages.count(blurred));
        // The other images keep their library rows.
        assertEquals(1, MediaImages.count(a));
    }

    @Test
    public void similarListOpensAndSwitchesWithAGroupThatHasNoPhotoList() {
        // A group whose photoList is null; the test passes as long as opening the list and
        // clicking its switch throw nothing.
        Intent intent = new Intent().putExtra(SimilarPhotosActivity.KEY_SIMILAR_PHOTOS, "[{\"photoList\":null}]");
        Activity similar = Robolectric.buildActivity(SimilarPhotosActivity.class, intent).setup().get();
        row(similar.findViewById(R.id.recycler), 0).findViewById(R.id.switch_similar_photo).performClick();
    }

    @Test
    public void blurryDetectorFinishesAfterTheLastImageWhetherSharpOrUnreadable() throws Exception {
        // A stored score of 5000 for a, so its run takes the stored-score case.
        BlurryDetector.getInstance(RuntimeEnvironment.getApplication())
                .saveBlurriness(RuntimeEnvironment.getApplication(), 5000, a.getPath());
        // a sharp photo with a stored score, a sharp photo scored now, a photo with no thumbnail
        assertEquals(1, finishes(a.getPath(), 2));
        assertEquals(1, finishes(distinct.getPath(), 4));
        assertEquals(1, finishes("gone.png", 99));
    }

    /** Runs the detector on one image and counts its onDetectionFinished calls. */
    private static int finishes(String path, long id) throws Exception {
        BlurryDetector detector = BlurryDetector.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array, because the anonymous listener may only capture effectively final
        // locals yet must change the count.
        int[] finished = {0};
        BlurryDetector.BlurryListener listener = new BlurryDetector.BlurryListener() {
            @Override public void onImageRemoved(String removed) {}
            @Override public void onDetectionFinished() { finished[0]++; }
            @Override public void onBlurryFound(BitmapBO item, double blurriness) {}
        };
        BitmapBO image = new BitmapBO();
        image.setPath(path);
        image.setId(id);
        detector.addListener(listener);
        // The pending count is set to the single image passed to detectBlurry.
        detector.setPendingCount(1);
        detector.detectBlurry(Collections.singletonList(image));
        // Up to 40 rounds of a 50 ms sleep plus 100 ms of looper time; the loop stops at the first
        // finish, and the return value lets the caller check it was exactly one.
        for (int i = 0; i < 40 && finished[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The detector comes from getInstance and is shared, so the listener is removed to keep
        // later calls from counting into this array.
        detector.removeListener(listener);
        return finished[0];
    }

    /** Starts the hub and waits until the blurry scan has scored all five photos. */
    private DuplicatePhotosActivity startHub() throws Exception {
        hubController = Robolectric.buildActivity(DuplicatePhotosActivity.class).setup();
        DuplicatePhotosActivity hub = hubController.get();
        // Waits until "blurry_image_list" holds five entries, the number of images setUp adds, or
        // until 100 rounds have passed.
        for (int i = 0; i < 100 && RuntimeEnvironment.getApplication()
                .getSharedPreferences("blurry_image_list", 0).getAll().size() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return hub;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the started intent hands the screen its extras, such as the similar
        // groups.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void delete(Activity activity, int button) {
        // Every delete asks first: the dialog's positive button confirms, and the idle lets the
        // deletion's posted work finish.
        activity.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lays out the list at 480 × 2000 pixels so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
