/*
 * Checks the launch events that Analyticer sends, as received by a LocalEventServer on a loopback
 * port. A first initialize must deliver ev_first_open and ev_app_start carrying the device fields.
 * After newProcess resets the SDK's static state, a second initialize plays the next launch. It
 * must add an ev_app_start without a second ev_first_open and keep the same client id.
 */
package com.garvabex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import protocol.ErrCodeOuterClass;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticerTest {
    @Rule
    public LocalEventServer local = new LocalEventServer();

    @Test
    public void initializeSendsFirstOpenOnceAndAppStartWithDeviceFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Analyticer.initialize(context, "app-token");

        // Events arrive asynchronously, so the test waits for them instead of asserting at once.
        local.await("ev_first_open", 1);
        ErrCodeOuterClass.EventRequest appStart = local.await("ev_app_start", 1).get(0);
        ErrCodeOuterClass.DeviceInfo device = appStart.getDeviceInfo();
        assertEquals("android", device.getOs());
        assertEquals(Build.VERSION.RELEASE, device.getOsVersion());
        assertEquals(context.getPackageName(), device.getPackageName());
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(Build.BRAND, device.getBrand());
        assertEquals(TimeZone.getDefault().getID(), device.getTimezone());
        // Locale and network type vary with the environment, so only non-empty values are
        // required.
        assertFalse(device.getLocale().isEmpty());
        assertFalse(device.getNetworkType().isEmpty());
        assertFalse(appStart.getClientId().isEmpty());

        // The next launch sends ev_app_start again but no second ev_first_open.
        local.newProcess();
        Analyticer.initialize(context, "app-token");
        local.await("ev_app_start", 2);
        // Exactly one first-open over both launches, so whatever records the first open survives
        // newProcess.
        assertEquals(1, local.received("ev_first_open").size());
        // The second launch must reuse the client id of the first.
        assertEquals(appStart.getClientId(), local.received("ev_app_start").get(1).getClientId());
    }
}
