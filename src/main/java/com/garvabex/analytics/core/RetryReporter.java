/*
 * Resends the crash records kept in CrashStore, one at a time, with a blocking sender, adding each
 * record's original timestamp to the payload. A record is removed, keyed by its timestamp as a
 * string, only when its send returns true; failed ones stay stored for the next call.
 */
package com.garvabex.analytics.core;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.event.BlockingTimestampEventSender;
import com.garvabex.crashreporter.db.CrashRecord;
import com.garvabex.crashreporter.db.CrashStore;

import java.util.HashMap;
import java.util.List;

public class RetryReporter
{
    private static String tag = "RetryReporter";

    public static void retryFailedReports(Context ctx)
    {
        List<CrashRecord> clist = CrashStore.getInstance(ctx).records().getAll();

        Log.d(tag, "size:" + clist.size());
        // One sender is reused for every record in the loop.
        BlockingTimestampEventSender sender = new BlockingTimestampEventSender();
        
        for (int i = 0; clist.size() > i; i++) {
            Log.d(tag, "retry info:" + clist.get(i).eventName);
            CrashRecord crashInfo = clist.get(i);

            HashMap<String, Object> payload = new HashMap();

            payload.put("timestamp", crashInfo.timestamp);
            boolean res = sender.sendEvent(crashInfo.eventName, crashInfo.data, payload, Tracker.performanceListener);

            if (res) {
                Log.d(tag, "Retry succeeded:" + crashInfo.eventName);
                CrashStore.getInstance(ctx).records().remove(String.valueOf(crashInfo.timestamp));
            }
        }
    }
}
