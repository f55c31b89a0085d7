/*
 * Binds SplashActivity's two agreement text views and its start button to their fields and click
 * methods, and unbind undoes this exactly once. Views are looked up under the given root, or under
 * the window decor view when the one-argument constructor is used.
 */
package com.quadevia.deepcleaner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SplashActivity target;

  private View privacyView;

  private View tosView;

  private View startView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both purposes: the view is cast for the field, and the same view gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.text_splash_privacy, "field 'textViewPrivacy' and method 'clickPrivacy'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.textViewPrivacy = Utils.castView(view, R.id.text_splash_privacy, "field 'textViewPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_splash_tos, "field 'textViewTos' and method 'clickTos'");
    target.textViewTos = Utils.castView(view, R.id.text_splash_tos, "field 'textViewTos'", TextView.class);
    tosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTos();
      }
    });
    // The start button has no field in the activity, so it is kept only in startView, for unbind.
    view = Utils.findRequiredView(source, R.id.text_start, "method 'clickStart'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewPrivacy = null;
    target.textViewTos = null;

    // Removing the listeners releases the anonymous handlers that reference the activity.
    privacyView.setOnClickListener(null);
    privacyView = null;
    tosView.setOnClickListener(null);
    tosView = null;
    startView.setOnClickListener(null);
    startView = null;

    super.unbind();
  }
}
