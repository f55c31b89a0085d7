/*
 * Connects BrowserActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's field. For clickable views it also attaches a listener that calls
 * the matching activity method. The same view objects are kept in this class's view fields so
 * unbind() can later detach every listener. Construction must happen on the UI thread after the
 * activity's content is in place. unbind() may run once: after it, the activity's bound fields are
 * null, and a second call throws.
 */
package co.dorlevio.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.dorlevio.browser.view.BrowserSettingItemView;

/**
 * Binds BrowserActivity's views and click handlers, and undoes both in unbind(). Each view that
 * gets a listener is also kept in a view field of its own, because several of them (rl_fb, rl_tw, rl_sk,
 * rl_wa and the bsiv_ items without a field) are referenced nowhere else.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose methods the listeners call. Being null is the
     * only sign that unbind() already ran, which is how a second call is detected.
     */
    private BrowserActivity target;

    /**
     * Each view field holds a view that was given a click listener. It is set exactly once in the
     * constructor and read only by unbind() to remove that listener.
     */
    private View viewBack;
    private View viewForward;
    private View viewHome;
    private View viewSetting;
    private View viewIncognito;
    private View viewDarkMode;
    private View viewFb;
    private View viewTw;
    private View viewSk;
    private View viewWa;
    private View viewFavorite;
    private View viewBookmark;
    private View viewHistory;
    private View viewCreateShortcut;
    private View viewSettingMask;
    private View viewExit;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The activity's content view must already be set, or the required lookups below fail.
     */
    @UiThread
    public BrowserActivity_ViewBinding (BrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in a fixed order and stops at the first failure. Each required lookup throws when its
     * id is missing or its type does not match, which leaves the fields bound before it set and
     * the rest unset.
     */
    @UiThread
    public BrowserActivity_ViewBinding (final BrowserActivity target, View source) {
        this.target = target;

        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mViewParent'", ViewGroup.class);
        // The description names both the field and the method, so an error for a missing btn_back
        // says which binding needed it. The same view is then cast, checked against ImageButton,
        // and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageButton.class);
        viewBack = view;
        // The debouncing listener forwards to doClick and filters rapid repeated taps before they
        // reach back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forward, "field 'mForward' and method 'forward'");
        target.mForward = Utils.castView(view, R.id.btn_forward, "field 'mForward'", ImageButton.class);
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forward();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'mHome' and method 'home'");
        target.mHome = Utils.castView(view, R.id.btn_home, "field 'mHome'", ImageButton.class);
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.home();
            }
        });
        target.mUrl = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mUrl'", EditText.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        // mSettingView, and mSettingItem below, are bound as plain View with no type check, so any
        // view type under those ids is accepted.
        target.mSettingView = Utils.findRequiredView(source, R.id.setting_view, "field 'mSettingView'");
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'mSetting' and method 'showSetting'");
        target.mSetting = Utils.castView(view, R.id.btn_setting, "field 'mSetting'", ImageButton.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSetting();
            }
        });
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
        // The tv_ TextViews are fields only, with no listener. The click handlers goFb, goTw, goSk
        // and goWa are attached to the separate rl_ views further down.
        target.mFb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'mFb'", TextView.class);
        target.mTw = Utils.findRequiredViewAsType(source, R.id.tv_tw, "field 'mTw'", TextView.class);
        target.mSk = Utils.findRequiredViewAsType(source, R.id.tv_sk, "field 'mSk'", TextView.class);
        target.mWa = Utils.findRequiredViewAsType(source, R.id.tv_wa, "field 'mWa'", TextView.class);
        target.mSettingItem = Utils.findRequiredView(source, R.id.rl_setting, "field 'mSettingItem'");
        view = Utils.findRequiredView(source, R.id.bsiv_incognito, "field 'mIncognitoView' and method 'switchIncognito'");
        target.mIncognitoView = Utils.castView(view, R.id.bsiv_incognito, "field 'mIncognitoView'", BrowserSettingItemView.class);
        viewIncognito = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchIncognito();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_dark_mode, "field 'mDarkModeView' and method 'switchMode'");
        target.mDarkModeView = Utils.castView(view, R.id.bsiv_dark_mode, "field 'mDarkModeView'", BrowserSettingItemView.class);
        viewDarkMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchMode();
            }
        });
        // The ad container is a field only, with no listener, so it has no view field here and
        // unbind() just clears it on the activity.
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_browser_ad, "field 'relativeLayoutAd'", RelativeLayout.class);

        // Only a click handler is bound here and nothing on target points at this view, so viewFb
        // is the only place unbind() can reach it.
        view = Utils.findRequiredView(source, R.id.rl_fb, "method 'goFb'");
        viewFb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFb();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tw, "method 'goTw'");
        viewTw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goTw();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sk, "method 'goSk'");
        viewSk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSk();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wa, "method 'goWa'");
        viewWa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goWa();
            }
        });
        // bsiv_favorite calls favorite() while bsiv_bookmark calls goFavorite(). These are
        // distinct methods, so swapping the ids here changes which one runs.
        view = Utils.findRequiredView(source, R.id.bsiv_favorite, "method 'favorite'");
        viewFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_bookmark, "method 'goFavorite'");
        viewBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_history, "method 'goHistory'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_create_shortcut, "method 'createShortcut'");
        viewCreateShortcut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createShortcut();
            }
        });
        // A tap on the outer view calls hideSetting(), so this view must exist in the layout even
        // though the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.outer, "method 'hideSetting'");
        viewSettingMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_exit, "method 'exit'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
    }

    /**
     * Must run once, on the UI thread. Afterwards the activity's bound fields are null and its
     * bound methods no longer fire from these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity target = this.target;
        // The target was nulled by an earlier call, so a repeat call fails fast instead of
        // touching fields that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The local copy keeps the activity reachable for the rest of this method after
            // this.target is nulled.
            this.target = null;
            // Nulling the activity's view fields drops its references to the layout, so any
            // BrowserActivity code that runs after unbind() must expect these fields to be null.
            target.mViewParent = null;
            target.mBack = null;
            target.mForward = null;
            target.mHome = null;
            target.mUrl = null;
            target.mRoot = null;
            target.mSettingView = null;
            target.mSetting = null;
            target.mIcon = null;
            target.mFb = null;
            target.mTw = null;
            target.mSk = null;
            target.mWa = null;
            target.mSettingItem = null;
            target.mIncognitoView = null;
            target.mDarkModeView = null;
            target.relativeLayoutAd = null;
            // Each listener is an anonymous class that captures target, so it must be removed or
            // the view would keep the activity reachable. Every view field was set in the constructor,
            // so none of them is null here.
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewForward.setOnClickListener(null);
            viewForward = null;
            viewHome.setOnClickListener(null);
            viewHome = null;
            viewSetting.setOnClickListener(null);
            viewSetting = null;
            viewIncognito.setOnClickListener(null);
            viewIncognito = null;
            viewDarkMode.setOnClickListener(null);
            viewDarkMode = null;
            viewFb.setOnClickListener(null);
            viewFb = null;
            viewTw.setOnClickListener(null);
            viewTw = null;
            viewSk.setOnClickListener(null);
            viewSk = null;
            viewWa.setOnClickListener(null);
            viewWa = null;
            viewFavorite.setOnClickListener(null);
            viewFavorite = null;
            viewBookmark.setOnClickListener(null);
            viewBookmark = null;
            viewHistory.setOnClickListener(null);
            viewHistory = null;
            viewCreateShortcut.setOnClickListener(null);
            viewCreateShortcut = null;
            viewSettingMask.setOnClickListener(null);
            viewSettingMask = null;
            viewExit.setOnClickListener(null);
            viewExit = null;
        }
    }
}
