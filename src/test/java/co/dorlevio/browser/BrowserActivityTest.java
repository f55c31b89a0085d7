/*
 * Drives the browser screen end to end under Robolectric. Each test builds the activity from the
 * intent that BrowserActivity.start sends, then feeds it page-load callbacks, typed input or
 * clicks. It then checks the WebView, the history and favourite tables, the saved settings or the
 * pinned shortcuts. open, finishPage and click are the shared steps, and the app's DAO session is
 * the state every check reads back.
 */
package co.dorlevio.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.AdPlatform;
import co.dorlevio.browser.settings.BrowserSettings;
import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.db.DaoSession;

import com.garvabex.analytics.Analyticer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = DorlevioBaseApplication.class)
public class BrowserActivityTest {
    /**
     * One URL is both the address that gets loaded and the URL passed to the page callbacks, so
     * the history and favourite checks can compare against it.
     */
    private static final String PAGE = "https://example.com/news";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // as ZenApplication does at start-up
        Analyticer.initialize(app, "app-token");
        AdLoader.init(app, AdPlatform.facebook);
    }

    private DaoSession session() {
        // The cast holds only because @Config makes DorlevioBaseApplication the test application.
        return ((DorlevioBaseApplication) app).getDaoSession();
    }

    private ActivityController<BrowserActivity> open(String url) {
        // Going through start and replaying the captured intent tests the intent the app itself
        // builds, not a hand-made one; setup() then runs create, start and resume.
        BrowserActivity.start(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup();
    }

    private static void finishPage(BrowserActivity activity) {
        // Robolectric's WebView records loadUrl without loading anything, so the test calls the
        // installed client's start and finish callbacks itself to stand in for a page load.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, PAGE, null);
        client.onPageFinished(activity.webView, PAGE);
    }

    private static void click(BrowserActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs anything the click posted, so the assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsTheUrlAndSavesHistoryWhenThePageFinishes() {
        BrowserActivity activity = open(PAGE).get();

        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        finishPage(activity);

        List<HistoryItem> history = session().getHistoryItemDao().loadAll();
        assertEquals(1, history.size());
        assertEquals(PAGE, history.get(0).getUrl());
    }

    @Test
    public void aTypedDomainLoadsWithAScheme() {
        BrowserActivity activity = open("").get();

        activity.mUrl.setText("example.com");
        activity.mUrl.onEditorAction(EditorInfo.IME_ACTION_GO);

        assertEquals("http://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void incognitoSavesNoHistory() {
        // Incognito is switched on before the activity exists, so it is in force when the first
        // page finishes.
        BrowserSettings.setIncognito(true);
        BrowserActivity activity = open(PAGE).get();

        finishPage(activity);

        assertEquals(0, session().getHistoryItemDao().count());
    }

    @Test
    public void addingAFavouriteSavesTheCurrentPage() {
        BrowserActivity activity = open(PAGE).get();

        click(activity, R.id.bsiv_favorite);

        assertEquals(PAGE, session().getFavoriteItemDao().loadAll().get(0).getUrl());
    }

    @Test
    public void darkModeAndIncognitoHoldAfterRecreate() {
        ActivityController<BrowserActivity> controller = open(PAGE);
        click(controller.get(), R.id.bsiv_dark_mode);
        click(controller.get(), R.id.bsiv_incognito);

        // recreate() destroys and rebuilds the activity, so the checks below pass only if the new
        // instance restores both choices.
        BrowserActivity activity = controller.recreate().get();

        assertEquals(app.getResources().getColor(R.color.darkBackground),
                ((ColorDrawable) activity.mRoot.getBackground()).getColor());
        ImageView incognitoIcon = (ImageView) activity.mIncognitoView.getChildAt(0);
        assertEquals(R.mipmap.ic_incognito_black, shadowOf(incognitoIcon.getDrawable()).getCreatedFromResId());
        assertTrue(BrowserSettings.isIncognito());
    }

    @Test
    public void shortcutOpensTheBrowser() {
        BrowserActivity activity = open("").get();

        click(activity, R.id.bsiv_create_shortcut);

        // With an empty URL open, clicking the shortcut item must still pin a shortcut whose
        // intent relaunches this activity as a main action.
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(BrowserActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, pinned.get(0).getIntent().getAction());
    }
}
