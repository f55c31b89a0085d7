/*
 * Binds JunkOptimizationCompleteActivity to its layout. The constructor finds the ad container,
 * result text, close button and animation view by id and assigns them to the activity's fields. It
 * also wires the close button to clickClose and loads resultTips from the source view's resources.
 * unbind clears the view fields and the click listener but leaves resultTips, which holds no view.
 * Required lookups throw when an id is absent or the view has another type.
 */
package com.quadevia.deepcleaner.clean;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;

public class JunkOptimizationCompleteActivity_ViewBinding implements Unbinder {
    private JunkOptimizationCompleteActivity target;

    private View viewClose;

    @UiThread
    public JunkOptimizationCompleteActivity_ViewBinding(JunkOptimizationCompleteActivity target) {
        // Takes the window's decor view as the search root, which needs the content view set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JunkOptimizationCompleteActivity_ViewBinding(final JunkOptimizationCompleteActivity target, View source) {
        this.target = target;

        View view;
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'relativeLayoutAd'", RelativeLayout.class);
        target.junkCleanResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'junkCleanResult'", TextView.class);
        // One lookup serves both the close field and the click handler; castView then checks that
        // the view is an ImageButton before storing it.
        view = Utils.findRequiredView(source, R.id.ib_close, "field 'close' and method 'clickClose'");
        target.close = Utils.castView(view, R.id.ib_close, "field 'close'", ImageButton.class);
        viewClose = view;
        // Debouncing ignores a click that follows right after another, so finish is not requested
        // twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

        // The string comes from the context of source, so it follows that context's locale and
        // configuration.
        Resources res = source.getContext().getResources();
        target.resultTips = res.getString(R.string.junk_cleaned_result);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkOptimizationCompleteActivity target = this.target;
        // A second unbind throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutAd = null;
        target.junkCleanResult = null;
        target.close = null;
        target.animationView = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
