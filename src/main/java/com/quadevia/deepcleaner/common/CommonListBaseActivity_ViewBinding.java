/*
 * Binds the list screen's views. It finds the recycler and the bottom button in the given root
 * view, stores them in the activity's fields and sends button clicks to clickBottom. unbind clears
 * those fields and the click listener, then lets the superclass release its own bindings.
 */
package com.quadevia.deepcleaner.common;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CommonListBaseActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CommonListBaseActivity target;

  private View viewButtonBottom;

  @UiThread
  public CommonListBaseActivity_ViewBinding(CommonListBaseActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListBaseActivity_ViewBinding(final CommonListBaseActivity target, View source) {
    super(target, source);
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_bottom, "field 'textViewBottom' and method 'clickBottom'");
    target.textViewBottom = Utils.castView(view, R.id.button_bottom, "field 'textViewBottom'", Button.class);
    viewButtonBottom = view;
    // ButterKnife's debouncing listener drops further clicks that come before the current one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottom();
      }
    });
  }

  @Override
  public void unbind() {
    CommonListBaseActivity target = this.target;
    // target is set to null first, so a second unbind throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.textViewBottom = null;

    // This removes the listener from the button itself; the next line only drops the stored
    // reference.
    viewButtonBottom.setOnClickListener(null);
    viewButtonBottom = null;

    super.unbind();
  }
}
