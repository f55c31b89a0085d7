/*
 * Robolectric tests of the rating prompt: each test builds a fresh screen through open(), clicks
 * one of its views, idles the main looper so the click's posted work runs, then checks the started
 * intent, toast, stored flag or finishing state. setUp must initialize MMKV before any screen is
 * built, because both the screen and the assertions read MMKV.defaultMMKV(). Tests that call
 * checkActivities(true) make startActivity fail for any intent nothing resolves, which is how the
 * fallback paths are reached.
 */
package com.quadevia.deepcleaner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.quadevia.deepcleaner.R;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The plain Application class is used, so the only startup work before each screen is what setUp
 * does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and click
     * listeners exist when the test clicks them.
     */
    private RateActivity open() {
        return Robolectric.buildActivity(RateActivity.class).setup().get();
    }

    @Test
    public void openingRecordsThePromptAsShown() {
        // The flag must read false before open(), so the later true can only come from creating
        // the screen.
        assertEquals(false, MMKV.defaultMMKV().decodeBool("PLAY_RATE_SHOWED", false));

        open();

        assertTrue(MMKV.defaultMMKV().decodeBool("PLAY_RATE_SHOWED", false));
    }

    @Test
    public void starsOpenTheStoreListingOfThisApp() {
        RateActivity activity = open();

        activity.findViewById(R.id.button_rate_stars).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Without checkActivities(true), Robolectric records any started intent whether or not it
        // resolves, so the first one seen is the store-app link.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), started.getData());
    }

    @Test
    public void starsFallBackToTheWebStorePageWithoutAMarketApp() {
        // With activity checking on, the market link resolves to nothing and fails; the only
        // target that resolves is the browser registered below for https VIEW intents, so the
        // click has to fall through to the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is required because implicit startActivity intents only match filters
        // that declare it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        RateActivity activity = open();

        activity.findViewById(R.id.button_rate_stars).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void adviceWritesAFeedbackMail() {
        RateActivity activity = open();

        activity.findViewById(R.id.button_rate_advice).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto", started.getData().getScheme());
        assertEquals("Feedback", started.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void adviceWithoutAnEmailAppShowsAToast() {
        // Nothing handles mailto here, so the send intent fails and the screen must show the
        // no-email toast instead.
        shadowOf(app).checkActivities(true);
        RateActivity activity = open();

        activity.findViewById(R.id.button_rate_advice).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.nav_feedback_no_email), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishesTheScreen() {
        RateActivity activity = open();

        activity.findViewById(R.id.image_rate_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
