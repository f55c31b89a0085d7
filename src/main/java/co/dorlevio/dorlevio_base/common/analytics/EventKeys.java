/*
 * Logs Firebase Analytics events by name through one FirebaseAnalytics instance shared by the
 * process; screens pass one of the constants to log. init must run first: calls before it, or
 * after init(null), return without logging anything. Every event is sent with a name only and no
 * parameters.
 */
package co.dorlevio.dorlevio_base.common.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analytics events: the event names the screens log, and the logging call.
 */
public class EventKeys {

    /**
     * Each value is the event name exactly as Firebase receives it. All of them keep to Firebase's
     * naming rule of letters, digits and underscores, starting with a letter. Changing a value
     * starts a new event in the reports.
     */
    public static final String ADD_FAVORITE = "add_favorite";
    public static final String ANTI_VIRUS = "anti_virus";
    public static final String APK_DELETE = "apk_delete";
    public static final String APP_LOCK = "app_lock";
    public static final String BATTERY_SAVER = "battery_saver";
    public static final String BATTERY_SAVER_CLEAN = "battery_saver_clean";
    public static final String BIG_FILES_AUDIO_DELETE = "big_files_audio_delete";
    public static final String BIG_FILES_DOCUMENT_DELETE = "big_files_document_delete";
    public static final String BIG_FILES_PICTURE_DELETE = "big_files_picture_delete";
    public static final String BIG_FILES_VIDEO_DELETE = "big_files_video_delete";
    public static final String BLURRY_PHOTO_DELETE = "blurry_photo_delete";
    public static final String BOOST = "boost";
    public static final String BOOSTER_CLICK = "booster_click";
    public static final String BROWSER_START = "browser_start";
    public static final String CACHE_PHOTOS_DELETE = "cache_photos_delete";
    public static final String CLEAR_CLICK = "clear_click";
    public static final String CLICK_BIG_FILES_AUDIO = "click_big_files_audio";
    public static final String CLICK_BIG_FILES_DOCUMENTS = "click_big_files_documents";
    public static final String CLICK_BIG_FILES_HEAVY_APPS = "click_big_files_heavy_apps";
    public static final String CLICK_BIG_FILES_PICTURE = "click_big_files_picture";
    public static final String CLICK_BIG_FILES_VIDEO = "click_big_files_video";
    public static final String CPU_COOLER = "cpu_cooler";
    public static final String CPU_COOLER_CLICK_COOL = "cpu_cooler_click_cool";
    public static final String CREATE_SHORTCUT = "create_shortcut";
    public static final String DARK_MODE = "dark_mode";
    public static final String FAVORITE_LIST = "favorite_list";
    public static final String FEEDBACK = "feedback";
    public static final String GAME_BOOST = "game_boost";
    public static final String HISTORY_LIST = "history_list";
    public static final String HOT_TOOLS = "hot_tools";
    public static final String IGNORE_LIST_CLICK = "ignore_list_click";
    public static final String INCOGNITO = "incognito";
    public static final String MANAGE_APPS = "manage_apps";
    public static final String NOTIFICATION_CLEANER = "notification_cleaner";
    public static final String NOTIFICATION_ENABLE_CLICK = "notification_enable_click";
    public static final String QUICK_CLEAN = "quick_clean";
    public static final String QUICK_CLEAN_CLICK = "quick_clean_click";
    public static final String SCREENSHOT_DELETE_CLICK = "screenshot_delete_click";
    public static final String SETTINGS = "settings";
    public static final String STORAGE = "storage";

    /**
     * Static, so all callers log through the same instance. It is null until init and is replaced
     * by any later init.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static void init(FirebaseAnalytics analytics) {
        firebaseAnalytics = analytics;
    }

    /**
     * Logs the event to Firebase Analytics. Nothing is logged before {@link #init}.
     */
    public static void log(String event) {
        // Checked on each call, so an event logged too early is dropped rather than held until
        // init.
        if (firebaseAnalytics != null) {
            // The null Bundle sends the event with no parameters attached.
            firebaseAnalytics.logEvent(event, null);
        }
    }
}
