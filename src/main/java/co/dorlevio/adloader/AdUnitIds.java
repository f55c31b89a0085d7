/*
 * Holds the identifiers the loaders are fed: the AdMob application id read by
 * AdmobAdLoader.initialize, the AdMob banner and interstitial unit ids, and a set of Audience
 * Network placement ids. Every field is a static final constant expression, so the compiler
 * inlines the values into the classes that read them. After changing a value, those classes have
 * to be rebuilt to pick it up.
 */
package co.dorlevio.adloader;

public class AdUnitIds {

    /**
     * Chooses between the two literals in each AdMob unit id below. Because it is a constant, that
     * choice is made at compile time.
     */
    public static final boolean ADS_TEST_MODE = true;
    /**
     * The AdMob ternaries below test ADS_TEST_MODE and not this flag, so flipping this flag alone
     * leaves every id unchanged.
     */
    public static final boolean ADS_PRODUCTION_MODE = false;

    /**
     * admob
     */
    public static final String ADMOB_APP_ID="ca-app-pub-3940256099942544~3347511713";
    /**
     * Holds the same string as ADMOB_APP_ID, and AdmobAdLoader.initialize passes ADMOB_APP_ID, not
     * this field.
     */
    public static final String ADMOB_APP_ID_ALT="ca-app-pub-3940256099942544~3347511713";
    /**
     * Both branches of the ternary hold the same string, so this value is identical whichever way
     * ADS_TEST_MODE is set.
     */
    public static final String ADMOB_BANNER_UNIT_ID = ADS_TEST_MODE?"ca-app-pub-3940256099942544/6300978111":"ca-app-pub-3940256099942544/6300978111";
    /**
     * Built the same way as the banner id: one string for either setting of ADS_TEST_MODE.
     */
    public static final String ADMOB_INTERSTITIAL_UNIT_ID = ADS_TEST_MODE?"ca-app-pub-3940256099942544/8691691433":"ca-app-pub-3940256099942544/8691691433";

    /**
     *Facebook
     */
    public static final String FACEBOOK_PLACEMENT_ID_A = "YOUR_FB_PLACEMENT_A";
    /**
     * Audience Network placement ids. Whichever one is passed as adUnitId becomes the placement
     * given to the AdView or InterstitialAd constructor in FacebookAdLoader. It is also the key
     * that AdLoader and AdCallback report to AdsTracker.
     */
    public static final String FACEBOOK_PLACEMENT_ID_B0 = "YOUR_FB_PLACEMENT_B0";
    public static final String FACEBOOK_PLACEMENT_ID_C0 = "YOUR_FB_PLACEMENT_C0";
    public static final String FACEBOOK_PLACEMENT_ID_D0 = "YOUR_FB_PLACEMENT_D0";
    public static final String FACEBOOK_PLACEMENT_ID_E0 = "YOUR_FB_PLACEMENT_E0";
    public static final String FACEBOOK_PLACEMENT_ID_F0 = "YOUR_FB_PLACEMENT_F0";
    public static final String FACEBOOK_PLACEMENT_ID_B = "YOUR_FB_PLACEMENT_B";
    public static final String FACEBOOK_PLACEMENT_ID_C = "YOUR_FB_PLACEMENT_C";
    public static final String FACEBOOK_PLACEMENT_ID_D = "YOUR_FB_PLACEMENT_D";
    public static final String FACEBOOK_PLACEMENT_ID_E = "YOUR_FB_PLACEMENT_E";
    public static final String FACEBOOK_PLACEMENT_ID_F = "YOUR_FB_PLACEMENT_F";
    public static final String FACEBOOK_PLACEMENT_ID_G = "YOUR_FB_PLACEMENT_G";
    public static final String FACEBOOK_PLACEMENT_ID_H = "YOUR_FB_PLACEMENT_H";
    public static final String FACEBOOK_PLACEMENT_ID_I = "YOUR_FB_PLACEMENT_I";
    public static final String FACEBOOK_PLACEMENT_ID_J = "YOUR_FB_PLACEMENT_J";
    public static final String FACEBOOK_PLACEMENT_ID_K = "YOUR_FB_PLACEMENT_K";
    public static final String FACEBOOK_PLACEMENT_ID_L = "YOUR_FB_PLACEMENT_L";
    public static final String FACEBOOK_PLACEMENT_ID_M = "YOUR_FB_PLACEMENT_M";
    public static final String FACEBOOK_PLACEMENT_ID_N = "YOUR_FB_PLACEMENT_N";
    public static final String FACEBOOK_PLACEMENT_ID_O = "YOUR_FB_PLACEMENT_O";
    public static final String FACEBOOK_PLACEMENT_ID_P = "YOUR_FB_PLACEMENT_P";
    public static final String FACEBOOK_PLACEMENT_ID_Q = "YOUR_FB_PLACEMENT_Q";
    public static final String FACEBOOK_PLACEMENT_ID_R = "YOUR_FB_PLACEMENT_R";
    public static final String FACEBOOK_PLACEMENT_ID_S = "YOUR_FB_PLACEMENT_S";
    public static final String FACEBOOK_PLACEMENT_ID_T = "YOUR_FB_PLACEMENT_T";
    public static final String FACEBOOK_PLACEMENT_ID_U = "YOUR_FB_PLACEMENT_U";
    public static final String FACEBOOK_PLACEMENT_ID_V = "YOUR_FB_PLACEMENT_V";
    public static final String FACEBOOK_PLACEMENT_ID_W = "YOUR_FB_PLACEMENT_W";
    public static final String FACEBOOK_PLACEMENT_ID_X = "YOUR_FB_PLACEMENT_X";
    public static final String FACEBOOK_PLACEMENT_ID_Y = "YOUR_FB_PLACEMENT_Y";
    public static final String FACEBOOK_PLACEMENT_ID_Z = "YOUR_FB_PLACEMENT_Z";
    public static final String FACEBOOK_PLACEMENT_ID_A0 = "YOUR_FB_PLACEMENT_A0";
    /**
     * FACEBOOK_PLACEHOLDER_ID_1 and FACEBOOK_PLACEHOLDER_ID_2 hold equal strings, so equals cannot
     * tell them apart and their tracking reports land under one key.
     */
    public static final String FACEBOOK_PLACEHOLDER_ID_1 = "YOUR_PLACEMENT_ID";
    public static final String FACEBOOK_PLACEHOLDER_ID_2 = "YOUR_PLACEMENT_ID";
    /**
     * The LOWER_ series runs from i to z. Each value carries the LOWER_ infix, so it never equals
     * the upper-case placement with the same letter.
     */
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_I = "YOUR_FB_PLACEMENT_LOWER_I";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_J = "YOUR_FB_PLACEMENT_LOWER_J";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_K = "YOUR_FB_PLACEMENT_LOWER_K";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_L = "YOUR_FB_PLACEMENT_LOWER_L";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_M = "YOUR_FB_PLACEMENT_LOWER_M";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_N = "YOUR_FB_PLACEMENT_LOWER_N";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_O = "YOUR_FB_PLACEMENT_LOWER_O";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_P = "YOUR_FB_PLACEMENT_LOWER_P";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_Q = "YOUR_FB_PLACEMENT_LOWER_Q";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_R = "YOUR_FB_PLACEMENT_LOWER_R";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_S = "YOUR_FB_PLACEMENT_LOWER_S";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_T = "YOUR_FB_PLACEMENT_LOWER_T";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_U = "YOUR_FB_PLACEMENT_LOWER_U";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_V = "YOUR_FB_PLACEMENT_LOWER_V";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_W = "YOUR_FB_PLACEMENT_LOWER_W";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_X = "YOUR_FB_PLACEMENT_LOWER_X";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_Y = "YOUR_FB_PLACEMENT_LOWER_Y";
    public static final String FACEBOOK_PLACEMENT_ID_LOWER_Z = "YOUR_FB_PLACEMENT_LOWER_Z";
}
