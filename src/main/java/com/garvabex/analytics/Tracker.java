/*
 * Sends named tracking events through one shared asynchronous sender and collects the result each
 * send reports back. getInstance lazily builds the singleton, the sender and a handler on its own
 * thread that flushes the collected results every five minutes. Every send passes
 * performanceListener, which appends its result to a shared list under the class lock. Ad events
 * put placement, ad source and format into the payload, and the first-open event is sent only
 * while a private preference flag is unset.
 */
package com.garvabex.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.garvabex.analytics.event.AsyncEventSender;
import com.garvabex.analytics.event.BlockingEventSender;
import com.garvabex.analytics.event.EventSender;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.performance.FireEventResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Main entry point for sending tracking events.
 */
public class Tracker
{
	/**
     * This key is used to distinguish the first application startup.
     */
    protected static final String firstOpenKey = "first_open";

    private static final String tag = Tracker.class.getSimpleName();
    
    private static String appStartEvent = "ev_app_start";
    private static String screenViewEvent = "ev_screen_view";
    private static String firstOpenEvent = "ev_first_open";
    private static String adsClickEvent = "ev_ads_click";
    private static String adsShowEvent = "ev_ads_show";
    private static String adsRequestEvent = "ev_ads_request";
    
    private static String placementKey = "placement";
    private static String adSourceKey = "ad_source";
    private static String formatKey = "format";

    /**
     * instance, eventSender and handler are created together in getInstance, so the instance
     * methods rely on eventSender being set by the time they are reached.
     */
    private static Tracker instance = null;
    private static EventSender eventSender;
    
    private static final int MSG_PERFORMANCE_TICK = 1; 
    private static final int MSG_CANCEL = 0; 

    private static Handler handler;

    /**
     * Shared by addPerformanceInfo, flushPerformanceInfo and clearPerformanceInfo, which are all
     * static synchronized and so take turns on the class lock.
     */
    private static List performanceInfos = new ArrayList();
    /**
     * 5 * 60 * 1000 = 300000 ms between two flushes.
     */
    private static final int performanceIntervalMs = 5*60*1000;

    /**
     * Null results are dropped in addPerformanceInfo, so only real results reach the list.
     */
    public static EventCallback performanceListener = result -> addPerformanceInfo(result);

    protected static final String preferencesName = "analyticer.xml";

    public static synchronized void clearPerformanceInfo()
    {
        Log.d(tag, "clearPerformanceInfo");
        performanceInfos.clear();
    }

    /**
     * Sends all collected results as one JSON array on the calling thread. When driven by the
     * handler, that is its own worker thread, not the main looper. The list is not emptied here;
     * only clearPerformanceInfo empties it.
     */
    private static synchronized void flushPerformanceInfo()
    {
        if (performanceInfos.size() > 0) {
            BlockingEventSender sender = new BlockingEventSender();
            String json = new Gson().toJson(performanceInfos);

            sender.sendEvent("_im_rpc_request", json, null, null);

            Log.d(tag, "performanceInfo:" + json);
        }
    }

    @SuppressLint("HandlerLeak")
    public static Tracker getInstance()
    {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from each building a singleton, a sender and a flush thread.
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    Log.e(tag, "CurrentThread" + Thread.currentThread().getName());
                    instance = new Tracker();
                    eventSender = new AsyncEventSender();

                    HandlerThread flushThread = new HandlerThread("performance-flush");
                    flushThread.start();
                    handler = new Handler(flushThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                            case MSG_PERFORMANCE_TICK:
                                // Clearing pending ticks first leaves at most the one tick queued
                                // below, even if extra ticks were posted.
                                handler.removeMessages(MSG_PERFORMANCE_TICK);
                                Log.d(tag, "performance loop point");
                                flushPerformanceInfo();

                                // The next tick is queued after the flush finishes, so flushes are
                                // 300000 ms apart from the end of one to the start of the next.
                                handler.sendEmptyMessageDelayed(MSG_PERFORMANCE_TICK, performanceIntervalMs);
                                break;
                            case MSG_CANCEL:
                                // Removing the pending tick ends the loop; nothing in this class
                                // queues a new tick afterwards.
                                handler.removeMessages(MSG_PERFORMANCE_TICK);
                                break;
                            }
                        }

                    };

                    // The first tick fires at once; with nothing collected yet, the flush sends
                    // nothing and only schedules the next tick.
                    handler.sendEmptyMessage(MSG_PERFORMANCE_TICK);
                }
            }
        }

        return instance;
    }

    public void appStart(Context context)
    {
        sendEvent(appStartEvent);
    }

    public void sendIfFirstOpen(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);

        // A missing key reads as true, so the first call on a fresh install sends the event and
        // then stores false; apply writes to disk in the background but updates the in-memory
        // value at once.
        if (prefs.getBoolean(firstOpenKey, true))
        {
            sendEvent(firstOpenEvent);

            prefs.edit().putBoolean(firstOpenKey, false).apply();
        }
    }

    private static synchronized void addPerformanceInfo(FireEventResult info)
    {
        if (info == null)
            return;

        performanceInfos.add(info);
    }
    
    public void screenStart(String screenName)
    {
        HashMap<String, Object> payload = new HashMap();
        payload.put("screen_name", screenName);
        // Passes an empty string as the second argument, where the plain sendEvent methods pass
        // null.
        eventSender.sendEvent(screenViewEvent, "", payload, performanceListener);
    }

    public void sendEvent(String event)
    {
        eventSender.sendEvent(event, null, null, performanceListener);
    }

    public void sendEvent(String event, HashMap<String, Object> payload)
    {
        eventSender.sendEvent(event, null, payload, performanceListener);
    }
    
    public void adsRequest(String placement, String adSource, String format)
    {
        sendAdsEvent(adsRequestEvent, placement, adSource, format);
    }    
    
    public void adsClick(String placement, String adSource, String format)
    {
        sendAdsEvent(adsClickEvent, placement, adSource, format);
    }
    
    public void adsShow(String placement, String adSource, String format)
    {
        sendAdsEvent(adsShowEvent, placement, adSource, format);
    }
    
    private void sendAdsEvent(String event, String placement, String adSource, String format)
    {
        // Each value goes in under its key as given, including null, since HashMap accepts null
        // values.
        HashMap<String, Object> payload = new HashMap();
        payload.put(placementKey, placement);
        payload.put(adSourceKey, adSource);
        payload.put(formatKey, format);
        eventSender.sendEvent(event, "", payload, performanceListener);
        Log.d(tag, event+" "+placement+" "+adSource+" "+format);
    }
}
