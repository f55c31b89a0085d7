/*
 * Reports the size, free space and used space of the external storage directory in bytes and turns
 * them into megabyte or gigabyte figures. Byte counts come from StatFs as block size times block
 * count. The string forms divide by powers of ten and format to one decimal in the default locale,
 * while the int forms divide by 1024 * 1024.
 */
package com.garvabex.analytics.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

public class StorageUtils
{
    public static long getAvailableExternalBytes()
    {
        final File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());

        long availBlocks;
        long blockSize;
        // The StatFs values are widened to long before multiplying, so the product is computed in
        // long; 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes.
        availBlocks = stat.getAvailableBlocks();
        blockSize = stat.getBlockSize();

        return (blockSize * availBlocks);
    }

    public static String getAvailableGbString()
    {
        long availBytes = StorageUtils.getAvailableExternalBytes();
        // Decimal scaling: 4,096,000,000 bytes gives "4.1", or "4,1" in a locale that uses a comma
        // for decimals.
        return String.format(Locale.getDefault(), "%1.1f", ((float) availBytes) / 1000000000);
    }

    public static String getAvailableMbString()
    {
        long availBytes = StorageUtils.getAvailableExternalBytes();
        return String.format(Locale.getDefault(), "%1.1f", ((float) availBytes) / 1000000);
    }

    public static int getAvailableMb()
    {
        long availBytes = StorageUtils.getAvailableExternalBytes();
        // Binary megabytes, truncated: 4,096,000,000 / 1,048,576 = 3906, while
        // getAvailableMbString gives "4096.0" for the same bytes.
        return (int) (availBytes / (1024 * 1024));
    }

    public static long getTotalExternalBytes()
    {
        final File path = Environment.getExternalStorageDirectory();
        long totalBlocks;
        long blockSize;
        // A StatFs failure makes this return 1 instead of throwing; getAvailableExternalBytes has
        // no such catch, so its exceptions reach the caller.
        try {
            StatFs stat = new StatFs(path.getPath());
            totalBlocks = stat.getBlockCount();
            blockSize = stat.getBlockSize();
        } catch (Exception e) {
            // fall back when the storage cannot be queried
            return 1;
        }
        return (blockSize * totalBlocks);
    }

    public static String getTotalGbString()
    {
        long totalBytes = StorageUtils.getTotalExternalBytes();
        return String.format(Locale.getDefault(), "%1.1f", ((float) totalBytes) / 1000000000);
    }

    public static String getTotalMbString()
    {
        long totalBytes = StorageUtils.getTotalExternalBytes();
        return String.format(Locale.getDefault(), "%1.1f", ((float) totalBytes) / 1000000);
    }

    public static int getTotalMb()
    {
        long totalBytes = StorageUtils.getTotalExternalBytes();
        // The long division truncates before the cast, so the int holds whole binary megabytes.
        return (int) (totalBytes / (1024 * 1024));
    }

    /**
     * Total bytes of the external storage, as sent in the device info.
     */
    public static long getTotalStorage()
    {
        return getTotalExternalBytes();
    }

    /**
     * Available bytes of the external storage, as sent in the device info.
     */
    public static long getAvailableStorage()
    {
        return getAvailableExternalBytes();
    }

    public static long getUsedExternalBytes()
    {
        long totalBytes = StorageUtils.getTotalExternalBytes();
        long availBytes = StorageUtils.getAvailableExternalBytes();

        // Total and available come from two separate StatFs reads, so they reflect two moments.
        return totalBytes - availBytes;
    }

    public static String getUsedGbString()
    {
        long usedBytes = StorageUtils.getUsedExternalBytes();
        // Uses the same decimal scaling and locale formatting as the other gigabyte strings.
        return String.format(Locale.getDefault(), "%1.1f", ((float) usedBytes) / 1000000000);
    }

    public static String getUsedMbString()
    {
        long usedBytes = StorageUtils.getUsedExternalBytes();
        return String.format(Locale.getDefault(), "%1.1f", ((float) usedBytes) / 1000000);
    }
}
