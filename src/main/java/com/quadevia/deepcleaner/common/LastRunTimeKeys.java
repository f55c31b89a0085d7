/*
 * Preference key names for the last run time of four features, plus a five-minute span in
 * milliseconds.
 */
package com.quadevia.deepcleaner.common;

public class LastRunTimeKeys {
    public static final String LAST_BOOST_TIME_KEY = "LAST_BOOST_TIME";
    public static final String LAST_ZEN_BOOSTER_TIME_KEY = "LAST_ZEN_BOOSTER_TIME";
    public static final String LAST_CPU_COOLER_TIME_KEY = "LAST_CPU_COOLER_TIME";
    public static final String LAST_BATTERY_SAVER_TIME_KEY = "LAST_BATTERY_SAVER_TIME";

    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000;
}
