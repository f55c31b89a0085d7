/*
 * Connects ClearNotificationsActivity to its layout by looking up views in a root view, which
 * defaults to the window's decor view. It fills the recyclerView field and makes clicks on the
 * clear button call clickClear. unbind reverses this and may run only once.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsActivity target;

    private View clearButton;

    @UiThread
    public ClearNotificationsActivity_ViewBinding(ClearNotificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsActivity_ViewBinding(final ClearNotificationsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This throws when the id is missing or the view is not a RecyclerView, so a layout change
        // shows up at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_clear, "method 'clickClear'");
        clearButton = view;
        // Clicks that come in too quickly after one another are dropped, so a fast double tap
        // starts clickClear only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClear();
            }
        });
    }

    @Override
    public void unbind() {
        ClearNotificationsActivity target = this.target;
        // A second unbind call throws here. The target is nulled first, so later calls fail as
        // well.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        clearButton.setOnClickListener(null);
        clearButton = null;

        super.unbind();
    }
}
