/*
 * Binds the boost screen's animation and four text views on top of the toolbar bindings of its
 * parent binder, and clears both sets on unbind().
 */
package com.quadevia.deepcleaner.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BoostActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * The binder keeps its own reference to the target, since the parent's reference is private.
     */
    private BoostActivity boostActivity;

    @UiThread
    public BoostActivity_ViewBinding(BoostActivity activity) {
        // Searches the whole decor view for every bound id.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        BoostActivity boostActivity = this.boostActivity;
        if (boostActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boostActivity = null;
        boostActivity.textViewMemoryUsage = null;
        boostActivity.textViewMemoryPercent = null;
        boostActivity.animationView = null;
        boostActivity.textViewCleanCount = null;
        boostActivity.textViewTotal = null;
        // The parent unbind() runs last and clears the toolbar and app bar; a second call throws
        // here before reaching it.
        super.unbind();
    }

    @UiThread
    public BoostActivity_ViewBinding(BoostActivity target, View source) {
        // The parent binds the optional toolbar and app bar first.
        super(target, source);
        this.boostActivity = target;
        // Required lookups throw if an id is missing or has another type, so the layout must
        // contain all five views.
        target.textViewMemoryUsage = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_usage, "field 'textViewMemoryUsage'", TextView.class);
        target.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_memory_percent, "field 'textViewMemoryPercent'", TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.textViewCleanCount = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_clean_count, "field 'textViewCleanCount'", TextView.class);
        target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_boost_phone_total_apps, "field 'textViewTotal'", TextView.class);
    }
}
