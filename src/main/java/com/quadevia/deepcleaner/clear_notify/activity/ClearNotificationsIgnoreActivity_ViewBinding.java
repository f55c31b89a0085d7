/*
 * Connects ClearNotificationsIgnoreActivity to its layout by filling the recyclerView field from a
 * root view, which defaults to the window's decor view. The lookup throws if the view is missing
 * or has the wrong type. unbind clears the field, throws IllegalStateException on a second call,
 * and then lets the parent binding clear its own fields.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class ClearNotificationsIgnoreActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private ClearNotificationsIgnoreActivity target;

    @UiThread
    public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearNotificationsIgnoreActivity_ViewBinding(ClearNotificationsIgnoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_ignore_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClearNotificationsIgnoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
