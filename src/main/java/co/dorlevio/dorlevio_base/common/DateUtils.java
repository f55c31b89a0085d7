/*
 * Turns epoch milliseconds into a local "year-month-day hour:minute" string in the default locale
 * and time zone. Each call builds its own formatter, so no formatter is ever shared between
 * threads.
 */
package co.dorlevio.dorlevio_base.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates for display.
 */
public class DateUtils {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
