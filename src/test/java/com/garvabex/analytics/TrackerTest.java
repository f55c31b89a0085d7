/*
 * Checks that an event sent through Tracker reaches the local server with its properties as JSON
 * and with the app version in the device info. Analyticer is initialized with null as its third
 * argument.
 */
package com.garvabex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import protocol.ErrCodeOuterClass;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerTest {
    @Rule
    public LocalEventServer local = new LocalEventServer();

    @Test
    public void sendEventArrivesWithItsPropertiesAndTheAppVersion() {
        Analyticer.initialize(RuntimeEnvironment.getApplication(), "app-token", null);
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("screen", "junk");
        // An integer value, so the JSON check also covers that the number is not turned into a
        // string.
        payload.put("cleaned_mb", 42);

        Tracker.getInstance().sendEvent("clean_done", payload);

        ErrCodeOuterClass.EventRequest request = local.await("clean_done", 1).get(0);
        // Both sides are parsed before comparing, so the order in which the HashMap writes its
        // keys does not matter.
        assertEquals(JsonParser.parseString("{\"screen\":\"junk\",\"cleaned_mb\":42}"),
                JsonParser.parseString(request.getEventDetail().getProperties()));
        assertEquals("1.1.4", request.getDeviceInfo().getAppVersion());
        // The results' flush loop runs on its own thread: nothing of it waits on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
