/*
 * Exercises the quick-clean screen on a scratch external-storage tree: the scan sorts junk into
 * four groups, a header check unticks its whole group, and cleaning deletes only ticked entries
 * and reports the freed size to CompleteActivity. setUp grants storage access, loads the junk
 * rules with JunkHelper.init and makes the io scheduler run in place, so the scan ends inside
 * setup. The list field is set by the first test and read by the row and text helpers. The second
 * test binds one RuleViewHolder twice to check that a recycled row acts only on its latest rule.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.JunkHelper;
import co.dorlevio.dorlevio_base.utils.junk.Rule;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.boost.CompleteActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickCleanExpandableActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private RecyclerView list;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // blockingSubscribe waits until the rules are loaded, since the scan matches paths against
        // them.
        JunkHelper.init().blockingSubscribe();
        // The scan runs at once instead of on the io pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void listsTheFourGroupsAndCleansOnlyWhatIsChecked() throws Exception {
        // Sizes in bytes: 100 of cache, 500 in a files folder that is not junk, a 30-byte log, an
        // empty folder, and 70 under a rule path.
        write("Android/data/com.example.a/cache/img.jpg", 100);
        File kept = write("Android/data/com.example.a/files/keep.db", 500);
        File log = write("Download/app.log", 30);
        File empty = new File(storage, "Empty");
        empty.mkdirs();
        write("WhatsApp/.Shared/tmp.jpg", 70);

        QuickCleanExpandableActivity activity = Robolectric.buildActivity(QuickCleanExpandableActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recycler_app_cache_list);
        JunkGenreAdapter adapter = (JunkGenreAdapter) list.getAdapter();

        // 200 bytes in all: the 500 bytes of keep.db are not counted as junk.
        assertEquals(FileUtils.formatSize(100 + 30 + 70),
                ((TextView) activity.findViewById(R.id.text_quick_clean_total_size)).getText().toString());
        // The first group is open; open the other three (headers at 4, 3, 2) from the bottom up.
        adapter.onGroupClick(4);
        // Going from the bottom up keeps positions 3 and 2 valid, since opening a group inserts
        // its rows below its header.
        adapter.onGroupClick(3);
        adapter.onGroupClick(2);
        // An exact 5000-pixel height binds all eight rows so that row() finds a holder for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Eight rows: four headers, each followed by its single item.
        assertEquals(8, adapter.getItemCount());
        assertEquals("System cache", text(0, R.id.text_header_title));
        assertEquals(FileUtils.formatSize(100), text(1, R.id.text_item_right_content));
        assertEquals("Useless logs", text(2, R.id.text_header_title));
        assertEquals("1 items", text(3, R.id.text_item_title));
        assertEquals(FileUtils.formatSize(30), text(3, R.id.text_item_right_content));
        assertEquals("Empty folders", text(4, R.id.text_header_title));
        assertEquals("1 items", text(5, R.id.text_item_title));
        assertEquals("App junk", text(6, R.id.text_header_title));
        assertEquals(FileUtils.formatSize(70), text(7, R.id.text_item_right_content));

        // Unticking the log group's header unticks its item.
        row(2).findViewById(R.id.check_select_all).performClick();
        activity.findViewById(R.id.button_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cleaning moves straight on to the result screen.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("type", 0));
        // 170 bytes, that is 100 of cache plus 70 under the rule, with the unticked 30-byte log
        // left out.
        assertEquals(FileUtils.formatSize(100 + 70), result.getStringExtra("result_value"));
        File ruleDir = new File(storage, "WhatsApp/.Shared");
        // Deleting the rule directory finishes off the main thread, so the test polls for up to
        // 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && ruleDir.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(ruleDir.exists());
        // The cache folder goes along with its file, while keep.db beside it in files stays.
        assertFalse(new File(storage, "Android/data/com.example.a/cache").exists());
        assertFalse(empty.exists());
        assertTrue(log.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void aRecycledRuleRowShowsAndTicksOnlyTheRuleBoundLast() {
        View view = LayoutInflater.from(app).inflate(R.layout.item_junk_child, null);
        RuleViewHolder holder = new RuleViewHolder(view);
        Rule shown = new Rule(app.getPackageName(), "", "a", 200);
        Rule noPackage = new Rule(null, "", "b", 300);
        // Binding twice mimics a recycled holder: a listener left over from the first bind would
        // tick the wrong rule.
        holder.bindRule(shown);
        holder.bindRule(noPackage);

        view.findViewById(R.id.check_item_selected).performClick();

        assertEquals("temp files", ((TextView) view.findViewById(R.id.text_item_title)).getText().toString());
        // noPackage, bound last, changes with the click while shown keeps its state, so the click
        // reaches only the latest rule.
        assertFalse(noPackage.isChecked());
        assertTrue(shown.isChecked());
    }

    /**
     * Needs list to be set and laid out by the test; a row without a bound holder would throw
     * here.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * Writes the given number of zero bytes, creating any missing parent folders, and returns the
     * file.
     */
    private File write(String path, int bytes) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
