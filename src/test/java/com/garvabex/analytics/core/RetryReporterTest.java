/*
 * Covers the store-and-resend path for events that do not get through. A rejection by the server
 * without a token and an unreachable server both leave a record in CrashStore. The first test
 * follows one record through a failed retry while the server is down, then a resend on the next
 * simulated launch. That resend must keep the record's timestamp and data and then delete the
 * record. The second test shows that records from both failure kinds build up in insertion order.
 */
package com.garvabex.analytics.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.LocalEventServer;
import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.event.AsyncEventSender;
import com.garvabex.crashreporter.db.CrashRecord;
import com.garvabex.crashreporter.db.CrashStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import protocol.ErrCodeOuterClass;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryReporterTest {
    @Rule
    public LocalEventServer local = new LocalEventServer();

    @Test
    public void rejectedEventIsStoredAndResentOnceTheServerIsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without a token the server rejects the event, and the sender stores it.
        Analyticer.initialize(context, "", null);
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("placement", "home");
        Tracker.getInstance().sendEvent("ad_seen", payload);
        // The record is stored asynchronously after the rejection, so the test waits for it rather
        // than checking at once.
        LocalEventServer.waitFor(() -> CrashStore.getInstance(context).records().getAll().size() == 1);
        CrashRecord stored = CrashStore.getInstance(context).records().getAll().get(0);
        assertEquals("ad_seen", stored.eventName);

        // While the server is down a retry fails and the record stays.
        local.server.stop();
        Analyticer.initialize(context, "app-token", null);
        // With the server stopped the retry cannot deliver, so the record must still be there
        // afterwards.
        RetryReporter.retryFailedReports(context);
        assertEquals(1, CrashStore.getInstance(context).records().getAll().size());

        // The next start with the server back resends it with its own time and removes it.
        local.restartServer();
        // The server comes back on the same port, so the property EventSender reads still points
        // at it. A fresh launch then has its initialize perform the retry on its own.
        local.newProcess();
        Analyticer.initialize(context, "app-token");
        List<ErrCodeOuterClass.EventRequest> sent = local.await("ad_seen", 1);
        // The resend carries the stored timestamp rather than the time of sending, and it carries
        // the stored data as its properties.
        assertEquals(stored.timestamp, sent.get(0).getTimestamp());
        assertEquals(stored.data, sent.get(0).getEventDetail().getProperties());
        // Deletion follows delivery asynchronously, hence the wait.
        LocalEventServer.waitFor(() -> CrashStore.getInstance(context).records().getAll().isEmpty());
    }

    @Test
    public void aRejectedDetailAndAnUnreachedEventAreBothKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Analyticer.initialize(context, "", null);
        // Sent directly through AsyncEventSender with plain detail text and a null third argument.
        // The tokenless rejection stores it with data "trace".
        new AsyncEventSender().sendEvent("fatal_crash", "trace", null, Tracker.performanceListener);
        LocalEventServer.waitFor(() -> CrashStore.getInstance(context).records().getAll().size() == 1);
        assertEquals("trace", CrashStore.getInstance(context).records().getAll().get(0).data);

        local.server.stop();
        Tracker.getInstance().sendEvent("ad_seen");
        // This time the event is unreached rather than rejected. The store now holds two records,
        // with the new one second.
        LocalEventServer.waitFor(() -> CrashStore.getInstance(context).records().getAll().size() == 2);
        assertEquals("ad_seen", CrashStore.getInstance(context).records().getAll().get(1).eventName);
    }
}
