/*
 * Walks external storage to build the junk lists: app cache folders under Android/data, *.log
 * files and empty folders through one recursive walk, and the rule folders that JunkHelper has
 * loaded. Each scan runs on the calling thread and reads the disk afresh on every call. Nothing is
 * cached between calls.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.content.Context;
import android.os.Environment;

import co.dorlevio.dorlevio_base.helper.file.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scans external storage for junk: the cache folders of apps (Android/data/&lt;package&gt;/cache),
 * *.log files, empty folders and the folders of the rules database (see JunkHelper).
 */
public class JunkUtils {

    /** Same as scanAppCaches. */
    public static List<AppCacheInfo> getAppCaches(Context context) {
        return scanAppCaches(context);
    }

    /** The log files found, or null when there are none. */
    public static LogsInfo getLogsInfo(Context context) {
        LogsInfo logsInfo = scanLogs(context);
        // scanLogs always returns an item, so the empty case is turned into null here for callers
        // that skip a missing group.
        return logsInfo.getLogFileList().isEmpty() ? null : logsInfo;
    }

    /** Same as scanAppJunks. */
    public static List<Rule> getRules() {
        return scanAppJunks();
    }

    /** Every app's external cache folder that holds anything, with its size. */
    public static List<AppCacheInfo> scanAppCaches(Context context) {
        List<AppCacheInfo> caches = new ArrayList<>();
        File[] packageDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        // listFiles gives null when the folder is missing or can't be read, and that case yields
        // an empty list.
        if (packageDirs == null) {
            return caches;
        }
        for (File packageDir : packageDirs) {
            File cacheDir = new File(packageDir, "cache");
            long size = FileHelper.getSize(cacheDir.getAbsolutePath());
            // Only caches whose FileHelper size is above zero are kept, so a package whose cache
            // holds nothing is not listed.
            if (size > 0) {
                caches.add(new AppCacheInfo(packageDir.getName(), cacheDir.getAbsolutePath(), size));
            }
        }
        return caches;
    }

    /** All *.log files on external storage as one item (an empty one when there are none). */
    public static LogsInfo scanLogs(Context context) {
        List<String> logFiles = new ArrayList<>();
        long size = 0;
        List<File> files = new ArrayList<>();
        // Passing null for emptyDirs makes the walk collect log files only.
        collect(Environment.getExternalStorageDirectory(), files, null);
        for (File file : files) {
            logFiles.add(file.getAbsolutePath());
            // The total is the sum of each file's length; for example, logs of 1024 and 300 bytes
            // give 1324.
            size += file.length();
        }
        return new LogsInfo(logFiles, size);
    }

    /** Paths of the folders on external storage that hold nothing. */
    public static List<String> scanEmptyDirs(Context context) {
        List<String> emptyDirs = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), null, emptyDirs);
        return emptyDirs;
    }

    /** The folders of the loaded rules that exist on external storage, with their sizes. */
    public static List<Rule> scanAppJunks() {
        List<Rule> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (Rule rule : JunkHelper.rules()) {
            File dir = new File(root, rule.getDir());
            // Rules whose folder is absent are skipped. found returns a copy, so the rules held by
            // JunkHelper never get a path or size.
            if (dir.exists()) {
                found.add(rule.found(dir.getAbsolutePath(), FileHelper.getSize(dir.getAbsolutePath())));
            }
        }
        return found;
    }

    /** Walks dir: adds the *.log files under it to logFiles and the empty folders to emptyDirs. */
    private static void collect(File dir, List<File> logFiles, List<String> emptyDirs) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                String[] names = child.list();
                // A folder counts as empty only when list gives a zero-length array. An unreadable
                // folder (null) goes to the recursion, where listFiles also gives null and the
                // call returns. A folder that holds only empty folders is not listed itself; only
                // its empty children are.
                if (names != null && names.length == 0) {
                    if (emptyDirs != null) {
                        emptyDirs.add(child.getAbsolutePath());
                    }
                } else {
                    collect(child, logFiles, emptyDirs);
                }
            } else if (logFiles != null && child.getName().toLowerCase(Locale.ROOT).endsWith(".log")) {
                logFiles.add(child);
            }
        }
    }
}
