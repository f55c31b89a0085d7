/*
 * Holds the SDK's process-wide settings in static fields and starts it up. The two-argument
 * initialize runs start once on a new background thread, which stores context and token, installs
 * the crash handler, sends the first-open and app-start events through Tracker and then resends
 * stored crash reports. The three-argument form only stores context, token and crash-report path
 * and installs the handler, on the caller's thread. Other classes read the token, context and path
 * through the getters.
 */
package com.garvabex.analytics;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.core.CrashHandler;
import com.garvabex.analytics.core.InitializationException;
import com.garvabex.analytics.core.RetryReporter;

public class Analyticer
{
    private static volatile String appToken = "";
    private static volatile Context context = null;
    private static String crashReportPath = null;
    private static String advertiserId = null;
    private static boolean enabled = true;
    private static boolean ready = false;
    private static boolean initStarted = false;

    private Analyticer()
    {
    }

    /**
     * Order matters: the context is stored before installCrashHandler because CrashHandler is
     * built from it, and the blocking retry of stored reports runs last on this background thread.
     */
    private static void start(Context context, String appToken)
    {
        Analyticer.context = context;
        setAppToken(appToken);
        Analyticer.installCrashHandler();
        Tracker.getInstance().sendIfFirstOpen(context);
        Tracker.getInstance().appStart(context);
        
        RetryReporter.retryFailedReports(context);
    }
    
    public static String getAdvertiserId()
    {
        if(advertiserId == null) return "";
        else return advertiserId;
    }
    
    public static String getAppToken()
    {
        return appToken;
    }
    
    public static Context getContext()
    {
        // Before initialization this builds and catches an exception only to print its stack
        // trace, then still returns null.
        if (Analyticer.context == null) {
            try {
                throw new InitializationException("Initialize Analyticer : call Analyticer.initialize(context, crashReportPath)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Analyticer.context;
    }

    public static String getCrashReportPath()
    {
        return Analyticer.crashReportPath;
    }

    public static void initialize(final Context context, final String appToken)
    {
        // The flag is set after the thread starts, so later calls return without starting a second
        // thread; the three-argument initialize neither checks nor sets it.
        if(!initStarted)
        {
            Log.d("Analyticer", "init");
            
            (new Thread(() -> start(context, appToken))).start();

            initStarted = true;
        }
    }
    
    public static void setAdvertiserId(final String advertiserId)
    {
        Analyticer.advertiserId = advertiserId;
    }

    public static void initialize(final Context context, final String appToken, final String crashReportPath)
    {
        Analyticer.context = context;
        setAppToken(appToken);
        Analyticer.crashReportPath = crashReportPath;
        Analyticer.installCrashHandler();
    }
    
    private static void installCrashHandler()
    {
        // CrashHandler's constructor registers itself as the default, so this check only keeps a
        // second CrashHandler from being stacked over an existing one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Analyticer.context));
        }
    }
    
    private static void setAppToken(String appToken)
    {
        Analyticer.appToken = appToken;
    }
}
