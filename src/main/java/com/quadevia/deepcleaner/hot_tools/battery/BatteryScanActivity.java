/*
 * Plays a scanning animation once and, when it ends, opens BatteryListActivity and finishes, so
 * back navigation skips the scan screen.
 */
package com.quadevia.deepcleaner.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

public class BatteryScanActivity extends ToolbarBaseActivity {
  @BindView(R.id.animation_view) LottieAnimationView animationView;

  @Override protected int getLayoutId() {
    return R.layout.activity_battery_scan;
  }

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override protected void setupViews() {
    super.setupViews();

    animationView.useHardwareAcceleration();
    animationView.playAnimation();

    // Attaching the listener after playAnimation still works because it reacts only to the end
    // event, which comes later.
    animationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        startActivity(new Intent(BatteryScanActivity.this, BatteryListActivity.class));
        finish();
      }
    });
  }
}
