/*
 * Records an uncaught exception, sends it as a fatal_crash event, then passes it on to the handler
 * that was the default before this one.
 */
package com.garvabex.analytics.core;

import android.content.Context;

import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.event.FatalCrashSender;

public class CrashHandler implements Thread.UncaughtExceptionHandler

{
    private Context context;

    private Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context)
    {
        this.context = context;
        // The previous default is captured before being replaced, so after reporting the chain
        // continues to it.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        ExceptionUtils.recordException(e);

        FatalCrashSender sender = new FatalCrashSender();
        sender.sendEvent("fatal_crash", ExceptionUtils.describe(e), null, Tracker.performanceListener);

        previousHandler.uncaughtException(t, e); 
    }
}
