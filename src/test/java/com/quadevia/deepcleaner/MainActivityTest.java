/*
 * Drives the home screen, MainActivity, under Robolectric with io work run synchronously and
 * storage permission granted before each test. Tests click the home tiles and drawer items and
 * check the intent each one fires. They check the rate prompt and camera request on a late launch
 * that carries an extra, the app-lock sync and gesture setup, and unregistration from EventBus on
 * destroy. They also check the swipe-service switch in the settings screen. Started intents are
 * read one at a time from the shadow application's queue, so each assertion sees only the intent
 * of the action just before it.
 */
package com.quadevia.deepcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.quadevia.deepcleaner.about.AboutActivity;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.clear_notify.activity.ClearNotificationsPermissionActivity;
import com.quadevia.deepcleaner.hot_tools.HotToolsActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;
import com.quadevia.deepcleaner.safe.virus.VirusScanActivity;
import com.quadevia.deepcleaner.settings.RateActivity;
import com.quadevia.deepcleaner.settings.SettingsActivity;
import com.quadevia.deepcleaner.storages.FreeUpSpaceActivity;
import com.quickswipe.service.SwipeService;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import top.liziyang.applock.AppLockManager;
import top.liziyang.applock.lock.CreateGestureActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    /**
     * Holds the last built activity so tearDown can unregister it from the shared EventBus.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // main is the last activity built, so only that one is unregistered here.
        EventBus.getDefault().unregister(main);
        RxJavaPlugins.reset();
    }

    /**
     * Idles the main looper after setup, so work posted during creation, such as opening the rate
     * screen, has run.
     */
    private MainActivity open(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTileAndDrawerItemOpensItsScreen() {
        open(null);
        // Pairs of a view id and the activity its click must open; the loop below steps by two.
        Object[] tiles = {R.id.text_home_clean, QuickCleanExpandableActivity.class, R.id.layout_home_boost,
                BoostActivity.class, R.id.layout_home_storage, FreeUpSpaceActivity.class, R.id.layout_home_hot_tools,
                HotToolsActivity.class, R.id.layout_notification, ClearNotificationsPermissionActivity.class,
                R.id.layout_anti_virus, VirusScanActivity.class, R.id.layout_home_cpu_cooler, CPUCoolerActivity.class,
                R.id.layout_home_battery_saver, BatteryScanActivity.class};
        for (int i = 0; i < tiles.length; i += 2) {
            main.findViewById((int) tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // One intent is popped per click, so a tile that opened nothing makes the test fail
            // here rather than letting a later intent match.
            assertEquals(((Class<?>) tiles[i + 1]).getName(), next().getComponent().getClassName());
        }
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Drawer items are triggered through the menu, without opening the drawer.
        menu.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback goes out as a mailto intent and share goes through a chooser, so only the
        // scheme and the action are checked.
        assertEquals("mailto", next().getData().getScheme());
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
    }

    @Test
    public void rateOpensFourDaysAfterInstallAndCameraExtraAsksForTheCamera() {
        // Install time four days back: 4 × 24 × 3600 × 1000 = 345,600,000 ms before now, which is
        // enough for the rate screen to open on this launch.
        MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        // The camera extra makes the screen show a toast and request CAMERA, in addition to
        // opening the rate screen.
        open(new Intent(app, MainActivity.class).putExtra("REQUEST_CAMERA_PERMISSION", true));

        assertEquals(RateActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(app.getString(R.string.need_camera_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void syncStoresEachAppOnceAndAppLockOpensGestureSetup() {
        // Counted before the screen opens, from the test package manager's list.
        int apps = app.getPackageManager().getInstalledApplications(0).size();
        open(null);
        // Opened twice, so the sync runs twice. The count staying equal to the installed apps
        // shows that no package is stored twice.
        open(null);
        assertEquals(apps, AppLockManager.getInstance(app).getLockedPackages().size());

        main.clickAppLock();
        Intent gesture = next();
        assertEquals(CreateGestureActivity.class.getName(), gesture.getComponent().getClassName());
        // The gesture screen must be opened with a TYPE extra of 0.
        assertEquals(0, gesture.getIntExtra("TYPE", -1));
    }

    @Test
    public void destroyingTheHomeScreenUnregistersItFromTheEventBus() {
        // Built, set up and destroyed at once. After destroy the activity must no longer be
        // registered.
        main = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void settingsSwitchStartsAndStopsTheSwipeService() throws Exception {
        // CAMPAIGN on, swipe_toogle off and overlay permission granted, so the first click turns
        // the switch on.
        MMKV.defaultMMKV().encode("CAMPAIGN", true);
        MMKV.defaultMMKV().encode("swipe_toogle", false);
        ShadowSettings.setCanDrawOverlays(true);
        open(null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Services the home screen started are cleared, so the next started service can only come
        // from the switch.
        shadowOf(app).clearStartedServices();

        settings.findViewById(R.id.switch_settings_quick_swipe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SwipeService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The second click switches it off. The stop is not recorded right away, so it is polled
        // up to 100 times at 20 ms, about two seconds.
        settings.findViewById(R.id.switch_settings_quick_swipe).performClick();
        Intent stopped = null;
        for (int i = 0; i < 100 && stopped == null; i++) {
            Thread.sleep(20);
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertEquals(SwipeService.class.getName(), stopped.getComponent().getClassName());
    }
}
