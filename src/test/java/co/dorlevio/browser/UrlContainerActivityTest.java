/*
 * Checks the screen that lists saved favourites and browsing history in two tabs. Rows are
 * inserted straight into the app's DAO session and the activity is built. Each tab's list is found
 * through its pager fragment and read back, and a tap on a history row must start the browser with
 * that row's URL.
 */
package co.dorlevio.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.bean.FavoriteItem;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.db.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DorlevioBaseApplication.class)
public class UrlContainerActivityTest {

    private static ListView list(UrlContainerActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
        return fragment.getView().findViewById(R.id.list_browser_urls);
    }

    private static String firstRow(UrlContainerActivity activity, int page) {
        ListAdapter adapter = list(activity, page).getAdapter();
        // Exactly one row is expected, so a leftover or duplicate entry fails here before the
        // title is read.
        assertEquals(1, adapter.getCount());
        // The row is built with no recycled view and no parent, and its title sits in the standard
        // text1 slot.
        TextView title = adapter.getView(0, null, null).findViewById(android.R.id.text1);
        return title.getText().toString();
    }

    @Test
    public void tabsListTheSavedFavouritesAndHistoryAndATapOpensTheEntry() {
        DaoSession session = ((DorlevioBaseApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        session.getFavoriteItemDao().insert(new FavoriteItem("Saved page", "https://example.com/saved", ""));
        session.getHistoryItemDao().insert(new HistoryItem("Visited page", "https://example.com/visited", "2024-01-02 03:04:05"));

        UrlContainerActivity activity = Robolectric.buildActivity(UrlContainerActivity.class).setup().get();

        assertEquals(2, activity.mTabLayout.getTabCount());
        assertEquals("Saved page", firstRow(activity, 0));
        assertEquals("Visited page", firstRow(activity, 1));

        // Position 0 fires the list's item listener for the single history row; the view argument
        // may be null here.
        list(activity, 1).performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/visited", started.getDataString());
    }
}
