/*
 * Checks the crash path that Analyticer installs as the default uncaught-exception handler. A
 * recording handler is set before initialize so that Analyticer's handler wraps it. Calling the
 * handler directly then shows whether fatal_crash reached the server before delegation, and
 * whether a report file was written under the directory given to initialize. With the server
 * stopped, the crash must instead be kept in CrashStore.
 */
package com.garvabex.analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.LocalEventServer;
import com.garvabex.crashreporter.db.CrashRecord;
import com.garvabex.crashreporter.db.CrashStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import protocol.ErrCodeOuterClass;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    @Rule
    public LocalEventServer local = new LocalEventServer();

    @Test
    public void crashIsRecordedAndSentBeforeThePreviousHandlerRuns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> sentBeforePrevious = new ArrayList<>();
        // Records how many fatal_crash events the server already holds when this handler is
        // reached. A count of 1 proves the send finished before Analyticer's handler delegated.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> sentBeforePrevious.add(local.received("fatal_crash").size()));
        Analyticer.initialize(context, "app-token", context.getCacheDir().getPath());

        // Called directly on the test thread rather than by throwing, so the test keeps running
        // and can inspect the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        assertEquals(List.of(1), sentBeforePrevious);
        ErrCodeOuterClass.EventDetail crash = local.received("fatal_crash").get(0).getEventDetail();
        assertTrue(crash.getDetail().startsWith("java.lang.IllegalStateException: boom"));
        // Reports go into a crashReports folder under the directory passed to initialize, one file
        // per crash, with the _crash.txt suffix.
        File[] reports = new File(context.getCacheDir(), "crashReports").listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().endsWith("_crash.txt"));

        // With the server unreachable the crash is kept for the retry.
        local.server.stop();
        // The server is down, so this send cannot be delivered and the crash must be stored rather
        // than lost.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("offline"));
        List<CrashRecord> kept = CrashStore.getInstance(context).records().getAll();
        // Only the second crash is stored, because the first was delivered.
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).data.startsWith("java.lang.IllegalStateException: offline"));
    }
}
