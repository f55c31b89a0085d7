/*
 * Connects ClearNotificationsPermissionActivity to its layout by looking up the animation view,
 * the enable layout and the enable text in a root view, which defaults to the window's decor view.
 * Clicks on the enable text go through a debouncing listener to clickEnable. unbind nulls the two
 * fields and the click listener, and throws IllegalStateException if it is called a second time.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsPermissionActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsPermissionActivity target;

    private View enableText;

    @UiThread
    public ClearNotificationsPermissionActivity_ViewBinding(ClearNotificationsPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsPermissionActivity_ViewBinding(final ClearNotificationsPermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        // Any missing id throws at bind time, before setupViews can use these fields.
        target.viewEnable = Utils.findRequiredView(source, R.id.layout_enable, "field 'viewEnable'");
        view = Utils.findRequiredView(source, R.id.text_enable, "method 'clickEnable'");
        enableText = view;
        // Clicks that come too soon after another are dropped, so the settings screen is not
        // opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEnable();
            }
        });
    }

    @Override
    public void unbind() {
        ClearNotificationsPermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's animation listener sees a null viewEnable and skips showing
        // it.
        target.lottieAnimationView = null;
        target.viewEnable = null;

        enableText.setOnClickListener(null);
        enableText = null;

        super.unbind();
    }
}
