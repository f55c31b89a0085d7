/*
 * A static front over storage. Sizes are summed by walking the directory tree, and screenshot
 * paths come from a MediaStore query. Formatting and deletion are handed to FileUtils, so this
 * helper and FileUtils give the same output for the same input.
 */
package co.dorlevio.dorlevio_base.helper.file;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes, screenshots and deletion of files on external storage.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Size in bytes of the file, or of everything inside the folder; 0 if the path does not exist.
     */
    public static long getSize(String path) {
        return getSize(new File(path));
    }

    /**
     * A plain file gives its own length and a folder gives the sum of its children. A folder that
     * cannot be listed (listFiles returns null) adds nothing.
     */
    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Paths of the images in the media library that sit in a screenshots folder (a path with
     * "screenshot" in it, any case), newest first, leaving out files that are gone.
     */
    public static List<String> getScreenshots(Context context) {
        List<String> screenshots = new ArrayList<>();
        // The pattern matches anywhere in the stored path, so a file whose name contains the word
        // also counts as a screenshot.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{"%screenshot%"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver can return null; the caller then gets an empty list, not an exception.
        if (cursor == null) {
            return screenshots;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Library rows can outlive their files, so each path is checked on disk before it
                // is kept.
                if (path != null && new File(path).exists()) {
                    screenshots.add(path);
                }
            }
        } finally {
            // Closed in finally so that a failure while reading still releases the cursor.
            cursor.close();
        }
        return screenshots;
    }

    /**
     * Binary units with two decimals in the default locale, computed by FileUtils.
     */
    public static String formatSize(long size) {
        return FileUtils.formatSize(size);
    }

    public static void delete(String path) {
        FileUtils.deleteFile(path);
    }

    public static void delete(File file) {
        FileUtils.deleteFile(file);
    }
}
