/*
 * Binds the optional toolbar and app bar of a ToolbarBaseWithPermissionActivity from a root view
 * and clears them again on unbind().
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

public class ToolbarBaseWithPermissionActivity_ViewBinding implements Unbinder {
    private ToolbarBaseWithPermissionActivity activity;

    @UiThread
    public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity activity) {
        // Uses the decor view as the root, so any view in the activity's window can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ToolbarBaseWithPermissionActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference before clearing the fields makes a repeat call fail with
        // IllegalStateException.
        this.activity = null;
        activity.toolbar = null;
        activity.appBarLayout = null;
    }

    @UiThread
    public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity activity, View source) {
        this.activity = activity;
        // Missing ids leave the fields null instead of throwing.
        activity.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    }
}
