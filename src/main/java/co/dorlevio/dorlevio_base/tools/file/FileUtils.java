/*
 * Static storage tools. Recursive walks of the file tree handle sizes, deletion and the extension
 * search. One shared queryFiles feeds the video, picture, audio and document lists from
 * MediaStore, keeping only rows whose file still exists and sorting them largest first. Deleting a
 * file on disk does not update the media library; notifyFileDeleted or notifyMediaScanner is the
 * separate step that brings the library in line.
 */
package co.dorlevio.dorlevio_base.tools.file;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import co.dorlevio.dorlevio_base.helper.file.FileItem;
import co.dorlevio.dorlevio_base.tools.files.BigFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File sizes, deletion, media-library updates and the media/document lists of external storage.
 */
public final class FileUtils {

    /**
     * The index is the number of divisions by 1024 performed, so the loop below can climb at most
     * to TB.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** MIME types counted as documents. */
    private static final String[] DOCUMENT_MIME_TYPES = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain"
    };

    private FileUtils() {
    }

    /**
     * Bytes in binary units: 512 gives "512 B", 1536 gives "1.50 KB", 3 * 1024^3 gives "3.00 GB".
     */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // Math.abs lets negative sizes scale as well. The cap on the unit keeps 1024 TB and above
        // in TB instead of indexing past the array.
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print as the exact integer, with no decimals.
        if (unit == 0) {
            return size + " " + UNITS[0];
        }
        // Uses the default locale, so the decimal separator can be a comma.
        return String.format(Locale.getDefault(), "%.2f %s", value, UNITS[unit]);
    }

    /**
     * Deletes the file, or the folder with everything in it. Returns whether it is gone.
     */
    public static boolean deleteFile(File file) {
        // Children are deleted first because a folder must be empty before File.delete succeeds. A
        // child that fails is not reported on its own, but the folder's delete then fails and
        // false is returned.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // A path that does not exist also returns false.
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /** Has the media scanner look at the path again, so media lists follow a change. */
    public static void notifyMediaScanner(Context context, File file) {
        // The scan runs asynchronously; with a null MIME type the scanner works out the type
        // itself, and no callback is requested.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Removes a deleted file's row from the media library. */
    public static void notifyFileDeleted(Context context, String path) {
        // The match is on the stored path column, so the path must be written exactly as the
        // library holds it.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    /**
     * Every file on external storage whose name ends with "." + extension (any case).
     */
    public static List<FileItem> findFilesByExtension(Context context, String extension) {
        List<FileItem> files = new ArrayList<>();
        // The suffix is lower-cased once, so each name only needs its own lower-casing; "PDF" and
        // "pdf" both become ".pdf".
        collectFiles(Environment.getExternalStorageDirectory(),
                "." + extension.toLowerCase(Locale.ROOT), files);
        return files;
    }

    private static void collectFiles(File dir, String suffix, List<FileItem> files) {
        // listFiles returns null for unreadable or non-directory paths; such folders are skipped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The walk is depth-first, and files appear in whatever order listFiles returns,
                // which is not sorted.
                collectFiles(child, suffix, files);
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                files.add(new FileItem(child.getName(), child.getAbsolutePath()));
            }
        }
    }

    /**
     * The file's size in MB with two decimals, e.g. "2.50" for 2,621,440 bytes.
     */
    public static String getFileSize(String path) {
        // A missing file has length 0 and gives "0.00"; separators follow the default locale.
        return String.format(Locale.getDefault(), "%.2f", new File(path).length() / 1024f / 1024f);
    }

    public static List<BigFileItem> getVideoFiles(Context context) {
        // With no selection, every row of the collection is returned.
        return queryFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<BigFileItem> getPictureFiles(Context context) {
        return queryFiles(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<BigFileItem> getAudioFiles(Context context) {
        return queryFiles(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<BigFileItem> getDocumentFiles(Context context) {
        // Adds one placeholder per MIME type, so eight types give IN (?,?,?,?,?,?,?,?). The
        // argument array must always have the same length as this list.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < DOCUMENT_MIME_TYPES.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        // The Files collection spans every media type, and documents are not in the image, video
        // or audio collections.
        return queryFiles(context, MediaStore.Files.getContentUri("external"), selection.toString(),
                DOCUMENT_MIME_TYPES);
    }

    /**
     * The media library's rows for the uri, largest first, leaving out rows whose file is gone.
     */
    private static List<BigFileItem> queryFiles(Context context, Uri uri, String selection, String[] selectionArgs) {
        List<BigFileItem> items = new ArrayList<>();
        // Index 0 is the path and index 1 is the size, matching the reads below.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                MediaStore.MediaColumns.SIZE + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                // The name comes from the path on disk; the size comes from the library column.
                items.add(new BigFileItem(file.getName(), path, cursor.getLong(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
