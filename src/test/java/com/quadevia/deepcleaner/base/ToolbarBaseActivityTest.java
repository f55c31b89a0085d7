/*
 * Pins down how ToolbarBaseActivity behaves, through two small subclasses: the order of its setup
 * hooks, when the toolbar becomes the support action bar, the up arrow, and releasing ads on
 * destroy. ToolbarScreen records each hook call in calls and samples the toolbar and action bar
 * state inside initViews. PlainScreen turns the toolbar and the up arrow off to show that no
 * action bar is set then. Robolectric's setup() drives create, start and resume, so every hook has
 * run before any assertion.
 */
package com.quadevia.deepcleaner.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.ActionBar;

import co.dorlevio.dorlevio_base.db.BaseModel;

import com.quadevia.deepcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolbarBaseActivityTest {

    /** A screen with a toolbar, as the app's list screens are built. */
    public static class ToolbarScreen extends ToolbarBaseActivity<BaseModel> {
        /**
         * Hook names in the order the base class calls them, checked as one list by the first
         * test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Captured inside initViews, so the test can tell that the toolbar is already bound but
         * not yet installed as the action bar at that point.
         */
        boolean toolbarBoundAtInitViews;
        boolean actionBarSetAtInitViews;
        /**
         * -1 means onBack was never called; any duration the base passes in is expected to be zero
         * or more.
         */
        long backDuration = -1;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_settings;
        }

        @Override
        protected boolean isHomeAsUpEnabled() {
            return true;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return true;
        }

        @Override protected void setupAd() { calls.add("setupAd"); }
        @Override protected void loadAd() { calls.add("loadAd"); }

        @Override
        protected void initViews() {
            calls.add("initViews");
            toolbarBoundAtInitViews = getToolbar() != null;
            actionBarSetAtInitViews = getSupportActionBar() != null;
        }

        @Override protected void loadData() { calls.add("loadData"); }
        @Override protected void setupViews() { calls.add("setupViews"); }
        @Override protected void initData() { calls.add("initData"); }

        @Override
        public void onBack(long duration) {
            backDuration = duration;
            // Calls through so that the base class still closes the screen after the duration is
            // recorded.
            super.onBack(duration);
        }
    }

    public static class PlainScreen extends ToolbarScreen {
        @Override
        protected boolean isHomeAsUpEnabled() {
            return false;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return false;
        }
    }

    @Test
    public void toolbarBecomesTheActionBarWithUpAfterTheScreensOwnSetup() {
        ToolbarScreen screen = Robolectric.buildActivity(ToolbarScreen.class).setup().get();

        assertEquals(Arrays.asList("setupAd", "loadAd", "initViews", "loadData", "setupViews", "initData"),
                screen.calls);
        assertTrue(screen.toolbarBoundAtInitViews);
        // The action bar is set only after initViews returns, so a subclass sees a bound toolbar
        // but no action bar inside initViews.
        assertTrue(!screen.actionBarSetAtInitViews);
        ActionBar actionBar = screen.getSupportActionBar();
        assertNotNull(actionBar);
        // Bit test on the display options: up is shown only when the DISPLAY_HOME_AS_UP flag is
        // set.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(screen.getAppBarLayout());
    }

    @Test
    public void withoutToolbarNoActionBarIsSet() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();

        assertNull(screen.getSupportActionBar());
    }

    @Test
    public void upArrowReportsTheTimeOnScreenAndLeaves() {
        ToolbarScreen screen = Robolectric.buildActivity(ToolbarScreen.class).setup().get();

        // android.R.id.home is the id the framework gives the up arrow; returning true means the
        // base handled the item.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        assertTrue(screen.backDuration >= 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void destroyingTheScreenDestroysItsAds() {
        org.robolectric.android.controller.ActivityController<ToolbarScreen> controller =
                Robolectric.buildActivity(ToolbarScreen.class).setup();
        ToolbarScreen screen = controller.get();
        // The base class releases these fields on destroy; the test fills them itself because this
        // subclass's setupAd and loadAd only record their calls.
        screen.adView = co.dorlevio.adloader.AdLoader.createBanner(screen,
                co.dorlevio.adloader.DorlevioAdSize.height_50, "banner", null);
        screen.interstitialAd = co.dorlevio.adloader.AdLoader.createInterstitial(screen, "interstitial", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.facebook.ads.InterstitialAd interstitial = (com.facebook.ads.InterstitialAd) screen.interstitialAd;
        // Confirming the ad loaded shows that the false from show() below comes from the destroy,
        // not from an ad that never loaded.
        assertTrue(interstitial.isAdLoaded());

        controller.pause().stop().destroy();
        // show() returning false after destroy is how the test sees that the interstitial was
        // released.
        assertTrue(!interstitial.show());
    }
}
