/*
 * Binds CachePhotoListActivity's views through ButterKnife: it assigns the RecyclerView field from
 * the root view and, since the activity keeps no field for the delete button, attaches only a
 * click listener that calls clickDelete. The one-argument form uses the window's decor view as the
 * root, and unbind clears the field and the listener, throwing if it was already unbound.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CachePhotoListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CachePhotoListActivity target;

  private View buttonDeleteView;

  @UiThread
  public CachePhotoListActivity_ViewBinding(CachePhotoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CachePhotoListActivity_ViewBinding(final CachePhotoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
    buttonDeleteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches clickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CachePhotoListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;

    super.unbind();
  }
}
