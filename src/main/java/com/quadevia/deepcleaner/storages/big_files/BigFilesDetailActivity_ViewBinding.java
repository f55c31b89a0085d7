/*
 * Binds BigFilesDetailActivity's views through ButterKnife: the constructor finds the RecyclerView
 * and the delete Button under the given root view, assigns them to the activity's fields and
 * routes button clicks to clickDelete. The one-argument constructor uses the window's decor view
 * as the root, and unbind reverses each step before the parent unbinds the toolbar.
 */
package com.quadevia.deepcleaner.storages.big_files;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BigFilesDetailActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BigFilesDetailActivity target;

  private View buttonDeleteView;

  @UiThread
  public BigFilesDetailActivity_ViewBinding(BigFilesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesDetailActivity_ViewBinding(final BigFilesDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_big_files, "field 'recyclerView'",
            RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_delete,
        "field 'textViewDelete' and method 'clickDelete'");
    target.textViewDelete = Utils.castView(view, R.id.button_delete, "field 'textViewDelete'",
        Button.class);
    buttonDeleteView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches clickDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BigFilesDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.textViewDelete = null;

    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;

    super.unbind();
  }
}
