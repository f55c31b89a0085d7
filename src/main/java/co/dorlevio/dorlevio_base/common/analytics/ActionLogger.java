/*
 * Sends Google Analytics events through one tracker shared by the whole process. Screens pass the
 * constants below as category, action and label, and each log overload builds an event from them.
 * init must run first: before it, and after init(null), every call returns quietly and nothing is
 * sent or kept. The three overloads differ only in how many fields they set on the same builder
 * chain. All of them end in send, the one place that checks the tracker.
 */
package co.dorlevio.dorlevio_base.common.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Google Analytics events (category, action, label, value): the names the screens use, and the
 * logging call.
 */
public class ActionLogger {

    /**
     * Each constant's value is the exact string sent to Analytics, not a key looked up elsewhere.
     * Changing a value makes later events arrive under a new name, so they no longer group with
     * events already logged.
     */
    public static final String ACTION_BACK = "action_back";
    public static final String ACTION_CACHE_PHOTO_DELETE = "action_cache_photo_delete";
    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_COOL = "action_cool";
    public static final String ACTION_DELETE = "action_delete";
    public static final String ACTION_DUPLICATE_PHOTOS_CLICK = "action_duplicate_photos_click";
    public static final String ACTION_HOME = "action_home";
    public static final String ACTION_OPEN = "action_open";
    public static final String ACTION_SCREENSHOTS_DELETE = "action_screenshots_delete";
    public static final String ACTION_SWITCH = "action_switch";
    public static final String BOOST_BUTTON = "boost_button";
    public static final String CATEGORY_BLURRY_PHOTOS = "category_blurry_photos";
    public static final String CATEGORY_BROWSER = "category_browser";
    public static final String CATEGORY_DUPLICATE_PHOTOS = "category_duplicate_photos";
    /**
     * A different string from CATEGORY_DUPLICATE_PHOTOS, so events logged under this category and
     * under that one are counted as two separate categories.
     */
    public static final String CATEGORY_DUP_PHOTOS = "category_dup_photos";
    public static final String CATEGORY_FREE_UP_SPACE = "category_free_up_space";
    public static final String CATEGORY_HOME = "category_home";
    public static final String CATEGORY_HOT_TOOLS = "category_hot_tools";
    public static final String CATEGORY_SCREENSHOTS = "category_screenshots";
    public static final String CATEGORY_STAY_SAFE = "category_stay_safe";
    public static final String CLICK_ACTION = "click_action";
    public static final String EVENT_FIRST_FEATURE = "event_first_feature";
    public static final String EVENT_NAME = "event_name";
    public static final String GAME_BOOST_SCREEN = "game_boost_screen";
    public static final String KEY_DURATION = "key_duration";
    public static final String LABEL_APP_LOCK = "label_app_lock";
    public static final String LABEL_BACK = "label_back";
    public static final String LABEL_BACK_DURATION = "label_back_duration";
    public static final String LABEL_BATTERY_SAVER = "label_battery_saver";
    public static final String LABEL_BIG_FILES = "label_big_files";
    public static final String LABEL_BOOST = "label_boost";
    public static final String LABEL_BROWSER = "label_browser";
    public static final String LABEL_CACHE_PHOTOS = "label_cache_photos";
    public static final String LABEL_CLEAN_VIRUS = "label_clean_virus";
    public static final String LABEL_CLEAR_NOTIFICATIONS = "label_clear_notifications";
    public static final String LABEL_CPU_COOLER = "label_cpu_cooler";
    public static final String LABEL_DARK_MODE = "label_dark_mode";
    public static final String LABEL_DELETE_CANCEL = "label_delete_cancel";
    public static final String LABEL_DELETE_CLICK = "label_delete_click";
    public static final String LABEL_DELETE_CONFIRM = "label_delete_confirm";
    public static final String LABEL_DUPLICATE_PHOTOS = "label_duplicate_photos";
    public static final String LABEL_EXIT = "label_exit";
    public static final String LABEL_FAVORITE = "label_favorite";
    public static final String LABEL_FAVORITE_LIST = "label_favorite_list";
    public static final String LABEL_FEEDBACK = "label_feedback";
    public static final String LABEL_FORWARD = "label_forward";
    public static final String LABEL_GAME_BOOSTER = "label_game_booster";
    public static final String LABEL_HISTORY = "label_history";
    public static final String LABEL_HOME = "label_home";
    public static final String LABEL_HOME_SHOWN = "label_home_shown";
    public static final String LABEL_HOT_TOOLS = "label_hot_tools";
    public static final String LABEL_INCOGNITO = "label_incognito";
    public static final String LABEL_MANAGE_APPS = "label_manage_apps";
    public static final String LABEL_NOTIFICATION = "label_notification";
    public static final String LABEL_PHOTO_CLEAN = "label_photo_clean";
    public static final String LABEL_QUICK_CLEAN = "label_quick_clean";
    public static final String LABEL_SCREENSHOTS = "label_screenshots";
    public static final String LABEL_SETTING = "label_setting";
    public static final String LABEL_SIMILAR_PHOTOS = "label_similar_photos";
    public static final String LABEL_STORAGE = "label_storage";
    public static final String PAGE_CPU_COOLER = "page_cpu_cooler";
    public static final String PARAM_DURATION = "param_duration";
    public static final String PARAM_KEY = "param_key";

    /**
     * Static and shared by every caller. It stays null until init, and each later init replaces
     * it, after which events go to the new tracker.
     */
    private static Tracker tracker;

    /**
     * Passing null switches logging off again, since send tests for null on every call.
     */
    public static void init(Tracker t) {
        tracker = t;
    }

    /**
     * Event with category and action only; label and value are left unset.
     */
    public static void log(String category, String action) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action));
    }

    public static void log(String category, String action, String label) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label));
    }

    /**
     * Worked case: log(CATEGORY_HOME, ACTION_CLICK, LABEL_BOOST, 3) sends category
     * "category_home", action "action_click", label "label_boost" and value 3, with the value
     * passed through unchanged.
     */
    public static void log(String category, String action, String label, long value) {
        send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                .setValue(value));
    }

    /**
     * Sends the event to the tracker. Nothing is sent before {@link #init}.
     */
    private static void send(HitBuilders.EventBuilder event) {
        // Checked at send time rather than at log time. An event logged before init is still
        // built, then discarded; it is never queued for a later tracker.
        if (tracker != null) {
            // build() yields the hit's parameter map, which the tracker then dispatches.
            tracker.send(event.build());
        }
    }
}
