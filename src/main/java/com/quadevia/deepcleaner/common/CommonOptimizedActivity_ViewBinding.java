/*
 * Binds the activity's recycler view field by id and clears it on unbind, chaining to the toolbar
 * base binding for the inherited views. The one-argument constructor binds against the window's
 * decor view, and unbinding twice throws.
 */
package com.quadevia.deepcleaner.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CommonOptimizedActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CommonOptimizedActivity target;

    @UiThread
    public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonOptimizedActivity_ViewBinding(CommonOptimizedActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, so
        // such a layout fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_optimized_guide_ad, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonOptimizedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
