/*
 * Formats bytes with one decimal in a fixed US locale, so the output always uses a dot;
 * FileUtils.formatSize differs in both the decimals and the locale.
 */
package co.dorlevio.dorlevio_base.utils.format;

import java.util.Locale;

/**
 * Formats values for display.
 */
public class FormatUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. "1.5 MB".
     */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // Negative counts skip the loop and print as plain bytes.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + " " + UNITS[0];
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
