/*
 * Binds the list screen's RecyclerView and count text by id, and wires the boost button to
 * clickBoost. unbind clears those fields, detaches the listener and throws if called a second
 * time.
 */
package com.quadevia.deepcleaner.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BoosterListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BoosterListActivity target;

  private View viewBoost;

  @UiThread
  public BoosterListActivity_ViewBinding(BoosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterListActivity_ViewBinding(final BoosterListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'", RecyclerView.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.text_app_count, "field 'textViewCount'", TextView.class);
    // The button has no field in the activity, so viewBoost holds it for unbind to remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.button_boost, "method 'clickBoost'");
    viewBoost = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap calls clickBoost only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
  }

  @Override
  public void unbind() {
    BoosterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewCount = null;

    // Removing the listener releases its hold on the activity, which it captured as target.
    viewBoost.setOnClickListener(null);
    viewBoost = null;

    super.unbind();
  }
}
