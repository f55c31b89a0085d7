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
 * gets a listener is also kept in view1 to view16, because several of them (rl_fb, rl_tw, rl_sk,
 * rl_wa and the bsiv_ items without a field) are referenced nowhere else.
 */
public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;
    private View view15;
    private View view16;

    @UiThread
    public BrowserActivity_ViewBinding (BrowserActivity target) {
        // Searching from the decor view means ids anywhere in the window are found, not only those
        // inside the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding (final BrowserActivity target, View source) {
        this.target = target;

        // findRequired* throws IllegalStateException naming the field if the id is missing, and
        // castView does the same if the view is the wrong type. A layout that lacks any of these
        // ids therefore fails here rather than later with a null field.
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mViewParent'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageButton.class);
        view1 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap runs the action only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forward, "field 'mForward' and method 'forward'");
        target.mForward = Utils.castView(view, R.id.btn_forward, "field 'mForward'", ImageButton.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forward();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'mHome' and method 'home'");
        target.mHome = Utils.castView(view, R.id.btn_home, "field 'mHome'", ImageButton.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.home();
            }
        });
        target.mUrl = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mUrl'", EditText.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
        // Typed as plain View, so no cast check is made for this id.
        target.mSettingView = Utils.findRequiredView(source, R.id.setting_view, "field 'mSettingView'");
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'mSetting' and method 'showSetting'");
        target.mSetting = Utils.castView(view, R.id.btn_setting, "field 'mSetting'", ImageButton.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSetting();
            }
        });
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
        target.mFb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'mFb'", TextView.class);
        target.mTw = Utils.findRequiredViewAsType(source, R.id.tv_tw, "field 'mTw'", TextView.class);
        target.mSk = Utils.findRequiredViewAsType(source, R.id.tv_sk, "field 'mSk'", TextView.class);
        target.mWa = Utils.findRequiredViewAsType(source, R.id.tv_wa, "field 'mWa'", TextView.class);
        target.mSettingItem = Utils.findRequiredView(source, R.id.rl_setting, "field 'mSettingItem'");
        view = Utils.findRequiredView(source, R.id.bsiv_incognito, "field 'mIncognitoView' and method 'switchIncognito'");
        target.mIncognitoView = Utils.castView(view, R.id.bsiv_incognito, "field 'mIncognitoView'", BrowserSettingItemView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchIncognito();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_dark_mode, "field 'mDarkModeView' and method 'switchMode'");
        target.mDarkModeView = Utils.castView(view, R.id.bsiv_dark_mode, "field 'mDarkModeView'", BrowserSettingItemView.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchMode();
            }
        });
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_browser_ad, "field 'relativeLayoutAd'", RelativeLayout.class);

        // Only a click handler is bound here and nothing on target points at this view, so view7
        // is the only place unbind() can reach it.
        view = Utils.findRequiredView(source, R.id.rl_fb, "method 'goFb'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFb();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tw, "method 'goTw'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goTw();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sk, "method 'goSk'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSk();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wa, "method 'goWa'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goWa();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_favorite, "method 'favorite'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.favorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_bookmark, "method 'goFavorite'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_history, "method 'goHistory'");
        view13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_create_shortcut, "method 'createShort'");
        view14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createShort();
            }
        });
        // Tapping the area outside the settings panel runs hideSetting().
        view = Utils.findRequiredView(source, R.id.outer, "method 'hideSetting'");
        view15 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.bsiv_exit, "method 'exit'");
        view16 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The second call throws, because target is set to null on the first call before anything
        // else is cleared.
        BrowserActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulls every bound field so the activity holds no view references after unbinding.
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
            // the view would keep the activity reachable. Every viewN was set in the constructor,
            // so none of them is null here.
            view1.setOnClickListener(null);
            view1 = null;
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view4.setOnClickListener(null);
            view4 = null;
            view5.setOnClickListener(null);
            view5 = null;
            view6.setOnClickListener(null);
            view6 = null;
            view7.setOnClickListener(null);
            view7 = null;
            view8.setOnClickListener(null);
            view8 = null;
            view9.setOnClickListener(null);
            view9 = null;
            view10.setOnClickListener(null);
            view10 = null;
            view11.setOnClickListener(null);
            view11 = null;
            view12.setOnClickListener(null);
            view12 = null;
            view13.setOnClickListener(null);
            view13 = null;
            view14.setOnClickListener(null);
            view14 = null;
            view15.setOnClickListener(null);
            view15 = null;
            view16.setOnClickListener(null);
            view16 = null;
        }
    }
}
