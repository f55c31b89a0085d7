/*
 * Connects the fields of BoosterCompleteActivity to the views with matching ids in a given root,
 * and clears them again in unbind. The one-argument constructor uses the activity's window decor
 * view as that root.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BoosterCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterCompleteActivity target;

  @UiThread
  public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterCompleteActivity_ViewBinding(BoosterCompleteActivity target, View source) {
    // The base class binds its own views first, before the fields below are assigned.
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
    // viewCleaning is a plain View, so no type check or cast is needed.
    target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_boost2_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BoosterCompleteActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.textViewI = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;
    target.root = null;
    target.relativeLayoutAd = null;

    // This class's fields are cleared before the base class releases its own bindings.
    super.unbind();
  }
}
