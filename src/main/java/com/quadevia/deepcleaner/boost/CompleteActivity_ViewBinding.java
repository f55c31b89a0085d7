/*
 * Binds CompleteActivity's annotated view fields to views in the layout and clears them on unbind.
 * The superclass binding handles the inherited fields first when binding and last when unbinding.
 */
package com.quadevia.deepcleaner.boost;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CompleteActivity target;

    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity target) {
        // Uses the window's decor view as the lookup root, so all five ids must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing, or if the view is of another class for the
        // typed lookups; the string names the field in that error.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.viewResult = Utils.findRequiredView(source, R.id.layout_boost_result, "field 'viewResult'");
        target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_boost_memory_cleaned, "field 'textViewResult'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_complete_guide_ad, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CompleteActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The null checks in CompleteActivity's delayed callbacks depend on these fields being set
        // to null.
        target.lottieAnimationView = null;
        target.viewResult = null;
        target.textViewResult = null;
        target.root = null;
        target.recyclerView = null;

        super.unbind();
    }
}
