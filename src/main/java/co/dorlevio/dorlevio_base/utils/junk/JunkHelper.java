/*
 * Reads every row of the RULE table into Rule objects and publishes them as one list, which
 * JunkUtils.scanAppJunks walks. init must be subscribed before a scan runs, or scans see the empty
 * list and find nothing.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.database.Cursor;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;

import io.reactivex.Observable;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the junk rules of the rules database (table RULE) in memory for the scans.
 */
public class JunkHelper {

    /**
     * The list is always replaced whole and never changed in place. It is volatile so a scan on
     * another thread sees either the old list or the fully built new one.
     */
    private static volatile List<Rule> rules = Collections.emptyList();

    /** Loads the rules from the application's rules database when subscribed. */
    public static Observable<?> init() {
        return Observable.fromCallable(() -> {
            load(((DorlevioBaseApplication) DorlevioBaseApplication.getContext()).getDaoSession().getDatabase());
            return rules.size();
        });
    }

    static void load(Database db) {
        List<Rule> loaded = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT PKG, TITLE, DIR, JUNK_TYPE FROM RULE", null)) {
            while (cursor.moveToNext()) {
                loaded.add(new Rule(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        }
        // Assigned only after the cursor has been read and closed, so a failing query leaves the
        // previous rules in place.
        rules = loaded;
    }

    static List<Rule> rules() {
        return rules;
    }
}
