/*
 * Formats a byte count for display by passing it unchanged to FormatUtils.formatSize and returning
 * that output.
 */
package co.dorlevio.dorlevio_base.common.format;

import co.dorlevio.dorlevio_base.utils.format.FormatUtils;

/**
 * Formats byte counts for display.
 */
public class SizeFormatter {

    public static String formatSize(long bytes) {
        return FormatUtils.formatSize(bytes);
    }
}
