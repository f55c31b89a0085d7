/*
 * Robolectric tests of the package-removed receiver and the screens it leads to. A removal
 * broadcast goes to the application, the receiver starts the residual-clean screen, and open()
 * builds that screen from the started intent so the test can check its notice and its clean and
 * cancel buttons. Leftovers are real files written under external storage, so the sizes the
 * screens report are their byte counts. loadRules blocks until JunkHelper.init() completes, so
 * that work is done before any broadcast is sent.
 */
package com.quadevia.deepcleaner.storages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.JunkHelper;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.clean.JunkOptimizationCompleteActivity;
import com.quadevia.deepcleaner.clean.ResidualCleanActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallAndUninstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void loadRules() {
        // blockingSubscribe waits on the calling thread, so the test continues only after
        // initialization has finished.
        JunkHelper.init().blockingSubscribe();
    }

    @Test
    public void removingAnAppOffersItsLeftoversAndCleanDeletesThem() throws Exception {
        // Two files of 40 and 60 bytes under one app's folders, so the notice must report 40 + 60
        // = 100 bytes.
        write("tencent/MicroMsg/xlog/a.xlog", 40);
        write("tencent/MicroMsg/CheckResUpdate/b.bin", 60);
        // A 10-byte file in another folder, left out of the 100, which must survive the clean.
        File other = write("WhatsApp/.trash/c.jpg", 10);

        ResidualCleanActivity activity = open(removed("com.tencent.mm"));

        assertEquals("WeChat left " + FileUtils.formatSize(100) + " of residual files after it was uninstalled. Clean them now?",
                ((TextView) activity.findViewById(R.id.tv_clean_notice)).getText().toString());
        activity.findViewById(R.id.btn_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The whole folders are gone, not just the files inside them.
        assertFalse(new File(storage, "tencent/MicroMsg/xlog").exists());
        assertFalse(new File(storage, "tencent/MicroMsg/CheckResUpdate").exists());
        assertTrue(other.exists());
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(JunkOptimizationCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The completion screen receives the same 100-byte figure through "result_value".
        assertEquals(FileUtils.formatSize(100), done.getStringExtra("result_value"));

        JunkOptimizationCompleteActivity complete = Robolectric.buildActivity(JunkOptimizationCompleteActivity.class, done).setup().get();
        // Polls up to 50 times, each a 20 ms real sleep for background threads plus 100 ms of
        // main-looper time, until the cleaned text is visible; the assertions after the loop fail
        // if it never shows.
        for (int i = 0; i < 50 && complete.findViewById(R.id.text_boost_memory_cleaned).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TextView result = complete.findViewById(R.id.text_boost_memory_cleaned);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(FileUtils.formatSize(100) + " of junk cleaned", result.getText().toString());
    }

    @Test
    public void anUpdateOpensNothingAndCancelOpensQuickClean() {
        // EXTRA_REPLACING marks the removal as part of an update, so no screen may be started.
        app.sendBroadcast(removed("com.tencent.mm").putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A package with no known name and no files: the notice falls back to "This app" and 0
        // bytes.
        ResidualCleanActivity activity = open(removed("com.example.unknown"));
        assertEquals("This app left " + FileUtils.formatSize(0) + " of residual files after it was uninstalled. Clean them now?",
                ((TextView) activity.findViewById(R.id.tv_clean_notice)).getText().toString());
        activity.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(QuickCleanExpandableActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Intent removed(String packageName) {
        // The package name travels as the scheme-specific part of a package: URI, as in the
        // system's own removal broadcasts.
        return new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName));
    }

    /** Sends the broadcast and opens the screen that the receiver started. */
    private ResidualCleanActivity open(Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The first activity started must be the residual-clean screen; building from that same
        // intent passes its extras on.
        assertEquals(ResidualCleanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ResidualCleanActivity.class, started).setup().get();
    }

    /**
     * Creates parent folders as needed and fills the file with that many zero bytes, so its length
     * equals bytes.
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
