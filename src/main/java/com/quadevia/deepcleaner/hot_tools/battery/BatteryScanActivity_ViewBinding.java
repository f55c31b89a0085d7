/*
 * Binds BatteryScanActivity's single animation field to R.id.animation_view under the given root,
 * which defaults to the window's decor view, and clears the field on unbind.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BatteryScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BatteryScanActivity target;

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a LottieAnimationView.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    BatteryScanActivity target = this.target;
    // Nulling the target first makes a second unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;

    super.unbind();
  }
}
