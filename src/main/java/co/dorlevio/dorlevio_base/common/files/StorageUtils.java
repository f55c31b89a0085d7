/*
 * Reads external storage's total and available space straight from StatFs. File listing, deletion
 * and size formatting are handed to FileUtils unchanged, and its results are returned as they
 * come.
 */
package co.dorlevio.dorlevio_base.common.files;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.tools.files.BigFileItem;

import java.io.File;
import java.util.List;

/**
 * External storage: its total and free bytes, its media and document files, and deletion.
 */
public final class StorageUtils {

    /**
     * No instances; every member is static.
     */
    private StorageUtils() {
    }

    /** Total bytes of external storage. */
    public static long getTotalSize() {
        // A new StatFs on each call, so each result reflects the disk at that moment.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    /** Bytes of external storage available to apps. */
    public static long getFreeSize() {
        // Available bytes, not free bytes: space the system reserves for itself is excluded, so
        // this can be smaller than the free count.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static String formatSize(long size) {
        return FileUtils.formatSize(size);
    }

    /**
     * The list and its order are whatever FileUtils returns.
     */
    public static List<BigFileItem> getVideoFiles(Context context) {
        return FileUtils.getVideoFiles(context);
    }

    public static List<BigFileItem> getPictureFiles(Context context) {
        return FileUtils.getPictureFiles(context);
    }

    public static List<BigFileItem> getAudioFiles(Context context) {
        return FileUtils.getAudioFiles(context);
    }

    public static List<BigFileItem> getDocumentFiles(Context context) {
        return FileUtils.getDocumentFiles(context);
    }

    /**
     * The boolean is FileUtils' own success result, passed back as is.
     */
    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }
}
