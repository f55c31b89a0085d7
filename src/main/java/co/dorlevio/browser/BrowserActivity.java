/*
 * Hosts a single in-app web browser. initView parses the launch URL, builds a FastWebView inside
 * the web container, and then inserts a banner ad. Page events flow back through the WebViewClient
 * and WebChromeClient, which refresh the back/forward button alpha and, once a page finishes,
 * write a history row unless incognito is on. A slide-up settings panel toggles incognito and dark
 * mode through BrowserSettings, saves favorites and shortcuts, and opens the history and favorite
 * lists; the panel is opened by the settings button and closed by back, the mask or most of its
 * actions. The banner is resumed, paused and destroyed alongside the activity according to
 * AdLoader's platform.
 */
package co.dorlevio.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.browser.settings.BrowserSettings;
import co.dorlevio.browser.view.BrowserSettingItemView;
import co.dorlevio.browser.view.FastWebView;
import co.dorlevio.dorlevio_base.DorlevioBaseActivity;
import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.bean.FavoriteItem;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;

import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

public class BrowserActivity extends DorlevioBaseActivity {

    /**
     * Intent extra key written by start; initView reads the URL from the intent data instead, and
     * start puts the same string in both.
     */
    private static final String EXTRA_URL = "url";

    private boolean unusedFlag = false;
    /**
     * Banner returned by AdLoader.createBanner; its concrete type decides which lifecycle calls
     * onResume, onPause and onDestroy make on it.
     */
    View adView;
    /**
     * Launch URL parsed in initView; stays null when the intent has no data or the string is not a
     * valid URL, and then setupWebView loads nothing and leaves the web view hidden.
     */
    private URL url;

    private static final String NAVI_URL = "http://app.html5.qq.com/navi/index";
    private static final String TWITTER_URL = "http://twitter.com";
    private static final String FACEBOOK_URL = "http://facebook.com";
    private static final String SKYPE_URL = "http://skype.com";
    private static final String WHATSAPP_URL = "http://whatsapp.com";

    @BindView(R2.id.setting_list)
    View mSettingView;
    @BindView(R2.id.setting_item)
    View mSettingItem;
    @BindView(R2.id.activity_browser)
    RelativeLayout mRoot;
    @BindView(R2.id.icon)
    ImageView mIcon;
    @BindView(R2.id.browser_incognito)
    BrowserSettingItemView mIncognitoView;
    @BindView(R2.id.browser_dark_mode)
    BrowserSettingItemView mDarkModeView;
    @BindView(R2.id.divider)
    RelativeLayout relativeLayoutAd;

    /**
     * Created in code by setupWebView rather than bound, so it is null until initView runs; home
     * hides it, and every load path shows it again.
     */
    FastWebView webView;
    @BindView(R2.id.web_container)
    ViewGroup mViewParent;

    @BindView(R2.id.back)
    ImageButton mBack;
    @BindView(R2.id.forward)
    ImageButton mForward;
    @BindView(R2.id.home)
    ImageButton mHome;
    @BindView(R2.id.setting)
    ImageButton mSetting;
    @BindView(R2.id.tw)
    TextView mTw;
    @BindView(R2.id.fb)
    TextView mFb;
    @BindView(R2.id.sk)
    TextView mSk;
    @BindView(R2.id.wa)
    TextView mWa;
    @BindView(R2.id.url)
    EditText mUrl;

    /**
     * Image alpha on the 0–255 scale: back and forward use fullAlpha when the web view can move
     * that way, and dimAlpha otherwise.
     */
    private final int fullAlpha = 255;
    private final int dimAlpha = 120;

    /**
     * Opens the browser from any context; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it. The URL is stored both as the extra and as the data Uri, and initView reads the data
     * Uri.
     */
    public static void start(Context context, String url) {
        EventKeys.log(EventKeys.BROWSER_START);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_URL, url);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing data Uri makes getData() return null, and the resulting exception is
            // caught by the generic handler, so such launches open with the web view hidden and
            // nothing loaded.
            try {
                url = new URL(intent.getData().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }

        setupWebView();
        loadAd();
    }

    /**
     * Asks the launcher to pin a shortcut that relaunches this activity with ACTION_MAIN and
     * FLAG_ACTIVITY_CLEAR_TASK; the shortcut carries no URL. It is called only on API 26 and
     * above, and it does nothing when the launcher does not support pinning.
     */
    private void requestPinShortcut() {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "deepShortcutId")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_browser_icon))
                    .setShortLabel("Deep Browser")
                    .setIntent(new Intent(this, BrowserActivity.class)
                    .setAction(Intent.ACTION_MAIN)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    .build();
            shortcutManager.requestPinShortcut(shortcut, null);
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private void createShortcutInfo() {
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(this, "deepShortcutId")
                .setShortLabel("Deep Browser")
                .setLongLabel("Open Deep Browser")
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_browser_icon))
                .setIntent(new Intent(this, BrowserActivity.class).setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                .build();
    }
    /**
     * Pre-O path: broadcasts the launcher INSTALL_SHORTCUT intent from the application context.
     * The launcher creates the icon, so no result comes back to this method.
     */
    private void createDesktopShortcut() {
        Intent shortcutIntent = new Intent(this.getApplicationContext(),
                BrowserActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent addShortcutIntent = new Intent();
        addShortcutIntent.putExtra("duplicate", false);// 不允许重复创建
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 意图
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Deep Browser");// 快捷方式名称
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(this.getApplicationContext(), R.mipmap.ic_browser_icon);// 图标
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");// 通知桌面去创建快捷方式
        this.getApplicationContext().sendBroadcast(addShortcutIntent);
    }

    /**
     * Builds and attaches the web view, then syncs the incognito and dark-mode icons with the
     * stored settings. The clients and settings are applied before loadUrl, so the first page
     * already uses them; setupUrlInput runs last because its listener uses webView.
     */
    private void setupWebView() {
        webView = new FastWebView(this, null);
        mViewParent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts hidden; it becomes visible only when something is loaded.
        webView.setVisibility(View.GONE);
        updateIncognitoView(BrowserSettings.isIncognito());
        updateDarkModeView(BrowserSettings.isDarkMode());

        // Setup the WebChromeClient and WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the web view load every link itself instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished load; saveHistory applies its own page-finished, record
                // and incognito checks before writing anything.
                updateNavButtons(view);
                saveHistory();
                Log.d("onPageFinished", url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            View fullscreenView;
            View fullscreenContainer;

            @Override
            public void onHideCustomView() {
                if (fullscreenView != null) {
                    ViewGroup parent = (ViewGroup) fullscreenView.getParent();
                    parent.removeView(fullscreenView);
                    parent.addView(fullscreenContainer);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Refreshing here as well keeps the buttons current while a page is still loading,
                // not only after it finishes.
                updateNavButtons(view);
            }
        });

        WebSettings settings = webView.getSettings();
        // File URLs may be loaded, but scripts in them cannot read other file URLs or other
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no app-side cap on the cache size; the cache, database and
        // geolocation data live in private directories created by getDir.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        if (null != url) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url.toString());
        }
        // createInstance must come before getInstance, which throws IllegalStateException if no
        // instance exists.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        setupUrlInput();
    }

    /**
     * Adds the banner to the layout bound from the divider id. The returned view may be an AdMob
     * or a Facebook AdView depending on AdLoader's platform, which is why the lifecycle methods
     * check its type.
     */
    private void loadAd() {
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_PLACEMENT_ID", null);
        relativeLayoutAd.addView(adView);
    }

    private void setupUrlInput() {
        // Both buttons start dimmed because a fresh web view has no history.
        mBack.setImageAlpha(dimAlpha);
        mForward.setImageAlpha(dimAlpha);
        mUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action loads; blank or whitespace-only input shows a toast instead.
                // Every path returns false, so the keyboard still applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String url = mUrl.getText().toString();
                    if (url.trim().isEmpty()) {
                        Toast.makeText(BrowserActivity.this, "Can't load this URL", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    webView.setVisibility(View.VISIBLE);
                    // A typed address without a scheme, such as "example.com", gets one.
                    webView.loadUrl(URLUtil.guessUrl(url));
                    // Cleared after loading, so the next entry starts empty.
                    mUrl.setText("");
                }
                return false;
            }
        });
    }

    /**
     * Writes a row only when the page is finished, FastWebView allows recording and incognito is
     * off. insertOrReplace overwrites a row whose key already exists instead of raising an error.
     * The timestamp is a local-time yyyy-MM-dd HH:mm:ss string with 24-hour hours, made by a new
     * formatter on each call.
     */
    private void saveHistory() {
        if (webView.isPageFinished() && webView.shouldRecordHistory() && !BrowserSettings.isIncognito()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(System.currentTimeMillis());
            HistoryItem item = new HistoryItem(webView.getTitle(), webView.getUrl(), date);
            ((DorlevioBaseApplication)DorlevioBaseApplication.getContext()).getDaoSession().getHistoryItemDao().insertOrReplace(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only AdMob banners get resume; any other platform falls through the switch untouched.
        switch (AdLoader.getPlatform()) {
            case admob:
                if (null != adView && adView instanceof AdView) {
                    ((AdView) adView).resume();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // The AdMob banner is paused before super.onPause.
        switch (AdLoader.getPlatform()) {
            case admob:
                if (null != adView && adView instanceof AdView) {
                    ((AdView) adView).pause();
                }
                break;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Banners from both platforms are destroyed, then the web view, all before
        // super.onDestroy.
        switch (AdLoader.getPlatform()) {
            case admob:
                if (null != adView && adView instanceof AdView) {
                    ((AdView) adView).destroy();
                }
                break;
            case facebook:
                if (null != adView && adView instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) adView).destroy();

                }
                break;
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible settings panel, then steps back through web history; only
        // when neither applies does the key reach the default handling. For example, with the
        // panel open and two pages visited, the first press only closes the panel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSettingView.getVisibility() == View.VISIBLE) {
                hideSetting();
                return true;
            } else {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    updateNavButtons(webView);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R2.id.setting)
    public void showSetting() {
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_OPEN,
                ActionLogger.LABEL_SETTING);
        // Made visible first so the animations have something to draw. The whole panel fades in
        // while the item block slides up from half its own height, and fillAfter keeps both at
        // their end state.
        mSettingView.setVisibility(View.VISIBLE);

        TranslateAnimation settingInAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        settingInAnimation.setInterpolator(new DecelerateInterpolator());
        settingInAnimation.setDuration(300);
        settingInAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);

        mSettingView.startAnimation(alphaAnimation);
        mSettingItem.startAnimation(settingInAnimation);
    }

    @OnClick(R2.id.setting_mask)
    public void hideSetting() {
        // The item block slides down by its full height while the panel fades out. Visibility
        // switches to GONE only when the slide ends, so the panel stays visible and can still be
        // clicked during those 300 ms.
        TranslateAnimation settingOutAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        settingOutAnimation.setInterpolator(new DecelerateInterpolator());
        settingOutAnimation.setDuration(300);
        settingOutAnimation.setFillAfter(true);
        settingOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSettingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSettingItem.startAnimation(settingOutAnimation);

        // This fade has no fillAfter; the GONE set when the slide ends keeps the panel hidden
        // afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(300);
        mSettingView.startAnimation(alphaAnimation);
    }

    @OnClick(R2.id.forward)
    public void forward() {
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_FORWARD);
        // Acts only when there is forward history, and re-shows the web view because home may have
        // hidden it while its history remained.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R2.id.back)
    public void back() {
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_BACK);
        // Same pattern as forward: it needs back history and re-shows a hidden web view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if (webView.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R2.id.home)
    public void home() {
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_HOME);
        // Hides the web view and stops any load but keeps its history, so back or forward can
        // bring the page back.
        webView.setVisibility(View.GONE);
        webView.stopLoading();
    }

    @OnClick(R2.id.browser_close)
    public void exit() {
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_OPEN,
                ActionLogger.LABEL_EXIT);
        finish();
    }

    @OnClick(R2.id.favorite)
    public void favorite() {
        EventKeys.log(EventKeys.ADD_FAVORITE);
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_CLICK,
                ActionLogger.LABEL_FAVORITE);
        // Nothing is saved when no page has loaded yet, since getUrl is then null. It uses insert
        // rather than insertOrReplace, so an existing key is not overwritten here.
        if (webView.getUrl() == null) {
            return;
        }
        ((DorlevioBaseApplication)getApplication()).getDaoSession().getFavoriteItemDao().insert(new FavoriteItem(webView.getTitle(), webView.getUrl(), ""));
        hideSetting();
        Toast.makeText(this, "collection succeeded", Toast.LENGTH_SHORT).show();
    }
    @OnClick(R2.id.add_shortcut)
    public void createShortcut() {
        EventKeys.log(EventKeys.CREATE_SHORTCUT);
        // API 26 and above uses the pinning API; earlier versions broadcast the launcher intent.
        // The toast appears either way, since neither path returns whether the launcher accepted
        // the shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestPinShortcut();
        } else {
            createDesktopShortcut();
        }
        Toast.makeText(this, "create shortcut succeeded!", Toast.LENGTH_SHORT).show();
        hideSetting();
    }
    @OnClick(R2.id.browser_incognito)
    public void switchIncognito() {
        // Reads the setting once, logs the new state as 1 for on and 0 for off, then stores the
        // inverse and updates the icon. For example, with wasIncognito false it logs 1, stores
        // true and shows the turn-on toast.
        boolean wasIncognito = BrowserSettings.isIncognito();
        EventKeys.log(EventKeys.INCOGNITO);
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_SWITCH,
                ActionLogger.LABEL_INCOGNITO, wasIncognito ? 0L : 1L);
        BrowserSettings.setIncognito(!wasIncognito);
        updateIncognitoView(!wasIncognito);
        Toast.makeText(this, wasIncognito ? "turn off incognito succeeded!" : "turn on incognito succeeded!", Toast.LENGTH_LONG).show();
        hideSetting();
    }

    @OnClick(R2.id.browser_dark_mode)
    public void switchMode() {
        boolean cur = BrowserSettings.isDarkMode();
        EventKeys.log(EventKeys.DARK_MODE);
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_SWITCH,
                ActionLogger.LABEL_DARK_MODE, cur ? 0L : 1L);
        // Same toggle pattern as switchIncognito, but the views are recoloured before the setting
        // is stored; only the browser chrome changes, not the page content.
        updateDarkModeView(!cur);
        BrowserSettings.setDarkMode(!cur);
        hideSetting();
    }

    @OnClick(R2.id.history_lay)
    public void goHistory() {
        EventKeys.log(EventKeys.HISTORY_LIST);
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_OPEN,
                ActionLogger.LABEL_HISTORY);
        // The page constant selects which list UrlContainerActivity shows.
        UrlContainerActivity.start(this, UrlListFragment.PAGE_HISTORY);
        hideSetting();
    }

    @OnClick(R2.id.favorite_lay)
    public void goFavorite() {
        EventKeys.log(EventKeys.FAVORITE_LIST);
        ActionLogger.log(ActionLogger.CATEGORY_BROWSER, ActionLogger.ACTION_OPEN,
                ActionLogger.LABEL_FAVORITE_LIST);
        UrlContainerActivity.start(this, UrlListFragment.PAGE_FAVORITE);
        hideSetting();
    }

    @OnClick(R2.id.fb_lay)
    public void goFb() {
        // The quick-link handlers all go through loadUrlInWebView with a fixed address.
        loadUrlInWebView(FACEBOOK_URL);
    }
    @OnClick(R2.id.tw_lay)
    public void goTw() {
        loadUrlInWebView(TWITTER_URL);
    }
    @OnClick(R2.id.sk_lay)
    public void goSk() {
        loadUrlInWebView(SKYPE_URL);
    }
    @OnClick(R2.id.wa_lay)
    public void goWa() {
        loadUrlInWebView(WHATSAPP_URL);
    }

    /**
     * Swaps every chrome icon and text colour between paired dark and light resources. Both
     * branches must touch the same views, or toggling would leave stale styling. It is called from
     * setupWebView with the stored setting and from switchMode with the new one.
     */
    public void updateDarkModeView(boolean isDark) {
        if (isDark) {
            mIcon.setImageResource(R.mipmap.icon_browser_logo_white);
            mDarkModeView.setIcon(R.mipmap.ic_dark_mode_black);
            mBack.setImageResource(R.mipmap.ic_browser_back_white);
            mForward.setImageResource(R.mipmap.ic_browser_forward_white);
            mHome.setImageResource(R.mipmap.ic_browser_home_white);
            mSetting.setImageResource(R.mipmap.ic_browser_setting_black);
            mRoot.setBackgroundColor(getResources().getColor(R.color.darkBackground));

            mFb.setTextColor(getResources().getColor(R.color.darkText));
            mTw.setTextColor(getResources().getColor(R.color.darkText));
            mSk.setTextColor(getResources().getColor(R.color.darkText));
            mWa.setTextColor(getResources().getColor(R.color.darkText));
            mUrl.setTextColor(getResources().getColor(R.color.darkText));
            mUrl.setHintTextColor(getResources().getColor(R.color.darkText));
        } else {
            mIcon.setImageResource(R.mipmap.ic_browser_logo_black);
            mBack.setImageResource(R.mipmap.ic_browser_back);
            mForward.setImageResource(R.mipmap.ic_browser_forward);
            mHome.setImageResource(R.mipmap.ic_browser_home);
            mSetting.setImageResource(R.mipmap.ic_browser_setting);
            mRoot.setBackgroundColor(getResources().getColor(R.color.whiteBackground));

            mFb.setTextColor(getResources().getColor(R.color.dayText));
            mTw.setTextColor(getResources().getColor(R.color.dayText));
            mSk.setTextColor(getResources().getColor(R.color.dayText));
            mWa.setTextColor(getResources().getColor(R.color.dayText));
            mUrl.setTextColor(getResources().getColor(R.color.dayText));
            mUrl.setHintTextColor(getResources().getColor(R.color.dayText));

            mDarkModeView.setIcon(R.mipmap.ic_dark_mode);
        }
    }

    public void updateIncognitoView(boolean isIncognito) {
        // The black incognito icon marks incognito as on.
        if (isIncognito) {
            mIncognitoView.setIcon(R.mipmap.ic_incognito_black);
        } else {
            mIncognitoView.setIcon(R.mipmap.ic_incognito);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance receives another intent, depending on launch mode, and
        // loads its data URL into the current web view. getIntent keeps returning the first intent
        // because setIntent is not called here.
        if (intent != null && webView != null && intent.getData() != null) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(intent.getData().toString());
        }
    }

    /**
     * Sets each button's alpha from the given web view's history. For example, on the first page
     * canGoBack is false, so back stays at 120.
     */
    private void updateNavButtons(WebView webView) {
        if (webView.canGoBack()) {
            mBack.setImageAlpha(fullAlpha);
        } else {
            mBack.setImageAlpha(dimAlpha);
        }

        if (webView.canGoForward()) {
            mForward.setImageAlpha(fullAlpha);
        } else {
            mForward.setImageAlpha(dimAlpha);
        }
    }
    private void loadUrlInWebView(String url) {
        // Shown before loading, because home may have left the web view hidden.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
