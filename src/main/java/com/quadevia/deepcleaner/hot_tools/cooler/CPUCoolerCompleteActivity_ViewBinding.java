/*
 * Binds CPUCoolerCompleteActivity's animation, completion, tip text, root and ad container views
 * from the source view, after the toolbar base binding. unbind nulls each field and then lets the
 * base class release its own bindings.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CPUCoolerCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * Null after unbind, so a repeated unbind throws instead of clearing twice.
     */
    private CPUCoolerCompleteActivity target;

    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CPUCoolerCompleteActivity_ViewBinding(CPUCoolerCompleteActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup fails with its field description if the id is missing from the layout or has
        // the wrong type.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'",
                LottieAnimationView.class);
        // Bound as a plain View, so no type check applies to the completion layout.
        target.viewComplete = Utils.findRequiredView(source, R.id.layout_complete, "field 'viewComplete'");
        target.coolingDownTips = Utils.findRequiredViewAsType(source, R.id.tv_cooling_down, "field 'coolingDownTips'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_cpu_cooler_ad, "field 'relativeLayoutAd'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CPUCoolerCompleteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above catches any later call.
        this.target = null;
        target.lottieAnimationView = null;
        target.viewComplete = null;
        target.coolingDownTips = null;
        target.root = null;
        target.relativeLayoutAd = null;
        // The base bindings are released last, after this class's own fields.
        super.unbind();
    }

}
