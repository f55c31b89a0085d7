/*
 * Walks the app's first launch end to end under Robolectric, with io-scheduler work run
 * synchronously. It prepares a storage size and one app cache file, then checks the splash
 * screen's agreement links and its Start button. It builds the home screen from the intent that
 * Start fired and checks the storage line, the junk badge and the two services started. A second
 * splash launch must then finish at once and go straight home, because Start stored a started flag
 * in MMKV.
 */
package com.quadevia.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevia.deepcleaner.about.AgreementActivity;
import com.quadevia.deepcleaner.service.GuardService;
import com.quadevia.deepcleaner.service.ZenService;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Starts the app as a person would: the splash, Start, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Kept in a field so tearDown can unregister it from EventBus, whose default instance outlives
     * the test.
     */
    private Activity main;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(main);
        // Puts the io scheduler back after the trampoline set in the test.
        RxJavaPlugins.reset();
    }

    @Test
    public void splashStartOpensHomeWithStorageAndJunkAndRelaunchSkipsSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Trampoline makes work scheduled on the io scheduler run on the calling thread, so scans
        // finish before the assertions.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Granted up front so the storage permission check passes when the home screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // Used space is total minus available: 15,625,000 − 12,500,000 = 3,125,000 blocks, a fifth
        // of the total. That fifth turns 64.0 into the 12.8 expected below.
        ShadowStatFs.registerStats(root, 15_625_000, 12_500_000, 12_500_000); // 64 GB, 12.8 used
        File cache = new File(root, "Android/data/com.example.game/cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "junk.tmp"))) {
            // 2048 bytes in one app's cache is the only junk, and the badge must show it as 2.0
            // KB.
            out.write(new byte[2048]);
        }

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Prints the visible texts for reading in the test output; nothing asserts on them.
        System.out.println("Splash: " + texts(splash.findViewById(android.R.id.content)));
        assertEquals("START", text(splash, R.id.text_start));
        click(splash, R.id.text_splash_tos);
        // Each read pops the started-activity queue, so every intent is checked on its own. Terms
        // open the agreement with type 1, and privacy opens it with type 0.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("agreement_type", -1));
        click(splash, R.id.text_splash_privacy);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(0, agreement.getIntExtra("agreement_type", -1));

        long before = System.currentTimeMillis();
        click(splash, R.id.text_start);
        assertTrue(MMKV.defaultMMKV().decodeBool("APP_STARTED", false));
        // The install time is stored when Start is clicked, so it is not earlier than before.
        assertTrue(MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0) >= before);
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Idling the main looper runs posted work, so the home texts are filled in before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home: " + texts(main.findViewById(R.id.drawer_layout)));
        // With the block counts above this is 12.8GB used of 64.0GB, written with no space before
        // the unit, unlike the junk size.
        assertEquals("12.8GB / 64.0GB", text(main, R.id.text_home_storage_info));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_home_junk).getVisibility());
        assertEquals("2.0 KB", text(main, R.id.text_home_junk));
        // Services are popped in the order started: ZenService first, then GuardService.
        assertEquals(ZenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The started flag from Start makes this splash finish at once and forward to the home
        // screen.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so anything it posts, such as starting an activity, is done before the
     * caller checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under view, in layout order. */
    private static String texts(View view) {
        // A hidden view adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text views are skipped; others add their text in brackets.
            return text.length() == 0 ? "" : " [" + text + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
