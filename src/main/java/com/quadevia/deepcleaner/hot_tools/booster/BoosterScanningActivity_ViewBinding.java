/*
 * Finds the scanning screen's animation view and count text by id in a given root, which defaults
 * to the activity's decor view, and assigns them to its fields. unbind sets them to null and
 * throws on a second call.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BoosterScanningActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterScanningActivity target;

  @UiThread
  public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterScanningActivity_ViewBinding(BoosterScanningActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_running_apps_count, "field 'textViewCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BoosterScanningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.textViewCount = null;

    super.unbind();
  }
}
