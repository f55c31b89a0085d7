/*
 * Connects BatteryCompleteActivity's annotated fields to views. The constructor looks up each id
 * under the given root and writes the view into the activity, and unbind clears those fields
 * before letting the parent binding clear its own. A missing view, or one of the wrong type, makes
 * the Butterknife lookup throw, so the layout must contain every id listed here.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BatteryCompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BatteryCompleteActivity target;

  @UiThread
  public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryCompleteActivity_ViewBinding(BatteryCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.lottieAnimationViewComplete = Utils.findRequiredViewAsType(source, R.id.animation_view_complete, "field 'lottieAnimationViewComplete'", LottieAnimationView.class);
    target.textViewI = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_i, "field 'textViewI'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_booster_cleaning_total, "field 'textViewTotal'", TextView.class);
    // viewCleaning is bound as a plain View, so no type check is made for it.
    target.viewCleaning = Utils.findRequiredView(source, R.id.layout_booster_cleaning, "field 'viewCleaning'");
    target.textViewResult = Utils.findRequiredViewAsType(source, R.id.text_booster_result, "field 'textViewResult'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'root'", RelativeLayout.class);
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_battery_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BatteryCompleteActivity target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.lottieAnimationViewComplete = null;
    target.textViewI = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;
    target.root = null;
    target.relativeLayoutAd = null;

    super.unbind();
  }
}
