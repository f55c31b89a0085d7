/*
 * Checks the ad start-up path: VungleHelper.init must report success once and leave the SDK
 * initialized, and only then is AdLoader.loadAd called to fetch a placement. Both steps write into
 * one events list, so the test checks the order of the callbacks as well as their arrival. Each
 * callback is delivered through the main looper, which is why the looper is drained after each
 * call before anything is asserted.
 */
package com.quadevia.deepcleaner.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VungleHelperTest {
    @Test
    public void initThenLoadAdCallsBackWithThePlacement() {
        // Entries land in call order: index 0 is the init success, index 1 the id of the loaded
        // placement.
        final List<String> events = new ArrayList<>();
        VungleHelper.init(RuntimeEnvironment.getApplication(), new InitCallback() {
            @Override
            public void onSuccess() {
                events.add("init");
            }

            @Override
            public void onError(VungleException e) {
                fail(e.toString());
            }

            @Override
            public void onAutoCacheAdAvailable(String s) {
            }
        });
        // The callbacks are posted to the main looper; without idling it here the list would still
        // be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("init"), events);
        assertTrue(Vungle.isInitialized());

        AdLoader.loadAd("YOUR_NATIVE_PLACEMENT_ID", new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                events.add(id);
            }

            @Override
            public void onError(String id, VungleException e) {
                fail(e.toString());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 holds only because init added exactly one entry before the load callback ran.
        assertEquals("YOUR_NATIVE_PLACEMENT_ID", events.get(1));
        assertTrue(Vungle.canPlayAd("YOUR_NATIVE_PLACEMENT_ID"));
    }
}
