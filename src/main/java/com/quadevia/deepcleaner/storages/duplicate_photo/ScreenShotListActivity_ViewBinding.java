/*
 * Binds ScreenShotListActivity's grid and delete button for Butter Knife. The constructor stores
 * the RecyclerView in the activity and routes debounced clicks on the button to clickDelete.
 * unbind clears both after a guard that throws IllegalStateException on a second call, then lets
 * the base class release its own views.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class ScreenShotListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private ScreenShotListActivity target;

  private View viewDelete;

  @UiThread
  public ScreenShotListActivity_ViewBinding(ScreenShotListActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenShotListActivity_ViewBinding(final ScreenShotListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenShotListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;

    super.unbind();
  }
}
