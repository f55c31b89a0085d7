/*
 * Fills and clears the toolbar and app bar fields of a ToolbarBaseActivity by looking the views up
 * by id in a root view.
 */
package com.quadevia.deepcleaner.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quadevia.deepcleaner.R;

public class ToolbarBaseActivity_ViewBinding implements Unbinder {
    private ToolbarBaseActivity activity;

    @UiThread
    public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity activity) {
        // Without an explicit root, the window's decor view is searched, so the whole activity
        // layout is covered.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarBaseActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes a second unbind() throw instead of running again.
        this.activity = null;
        activity.toolbar = null;
        activity.appBarLayout = null;
    }

    @UiThread
    public ToolbarBaseActivity_ViewBinding(ToolbarBaseActivity activity, View source) {
        this.activity = activity;
        // Optional lookups leave a field null when the layout lacks that id, rather than failing.
        activity.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    }
}
