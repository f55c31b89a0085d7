/*
 * Turns a throwable into its full stack trace text and saves that text as a timestamped file. The
 * folder comes from Analyticer's crash report path, or from the app's files directory when none
 * was set.
 */
package com.garvabex.analytics.core;

import android.content.Context;

import com.garvabex.analytics.Analyticer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils
{
    /**
     * The stack trace of the throwable, with its causes, as text.
     */
    public static String describe(Throwable e)
    {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Writes the stack trace to crashReports/<time>_crash.txt under the crash report path given to
     * Analyticer, or under the app's files directory when none was given.
     */
    public static void recordException(Throwable e)
    {
        String base = Analyticer.getCrashReportPath();
        if (base == null) {
            Context context = Analyticer.getContext();
            // With neither a path nor a context, nothing is written.
            if (context == null) return;
            base = context.getFilesDir().getPath();
        }
        File dir = new File(base, Constants.crashReportDirName);
        // The result of mkdirs is ignored; if the folder can't be made, opening the file throws
        // and the IOException is only printed.
        dir.mkdirs();
        // Files are named by the current milliseconds, so two reports in the same millisecond
        // overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + Constants.crashSuffix + Constants.fileExtension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(describe(e).getBytes("UTF-8"));
        } catch (IOException io) {
            io.printStackTrace();
        }
    }
}
