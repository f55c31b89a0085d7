/*
 * String keys for stored app flags, such as first start, install time, rating shown and smart
 * charge, plus a support contact, a campaign key and the utm_content referral parameter name.
 */
package com.quadevia.deepcleaner.common;

public class AppConstants {

    public static final String SUPPORT_EMAIL = "support@mail.example";


    public static final String APP_STARTED_KEY = "APP_STARTED";
    public static final String FIRST_START_KEY = "FIRST_START";

    public static final String SHOW_QUICK_SWIPE_GUIDE_KEY = "SHOW_QUICK_SWIPE_GUIDE";

    public static final String INSTALL_TIME_KEY = "INSTALL_TIME";
    public static final String PLAY_RATE_SHOWED_KEY = "PLAY_RATE_SHOWED";

    public static final String CAMPAIGN_KEY = "CAMPAIGN";
    public static final String UTM_CONTENT_KEY = "utm_content";

    public static final String SMART_CHARGE_ENABLE_KEY = "SMART_CHARGE_ENABLE";
}
