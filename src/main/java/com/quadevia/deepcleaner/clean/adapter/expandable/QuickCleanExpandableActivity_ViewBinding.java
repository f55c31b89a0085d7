/*
 * Butter Knife binding for the quick-clean screen. It finds the list and total-size views under
 * the given root, reads the items string, and routes the clean button's clicks to clickBottom
 * through a debouncing listener. unbind undoes this and may run only once.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class QuickCleanExpandableActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private QuickCleanExpandableActivity target;

    private View cleanButton;

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity target) {
        // The window's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCleanExpandableActivity_ViewBinding(QuickCleanExpandableActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_app_cache_list, "field 'recyclerView'", RecyclerView.class);
        target.textViewTotalSize = Utils.findRequiredViewAsType(source, R.id.text_quick_clean_total_size, "field 'textViewTotalSize'", TextView.class);
        target.stringItems = source.getContext().getResources().getString(R.string.quick_clean_items);

        View view;
        view = Utils.findRequiredView(source, R.id.button_clean, "method 'clickBottom'");
        cleanButton = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before its reset, so a quick
        // double tap calls clickBottom once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBottom();
            }
        });
    }

    @Override
    public void unbind() {
        QuickCleanExpandableActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewTotalSize = null;

        // Removing the listener drops the button's path back to the activity.
        cleanButton.setOnClickListener(null);
        cleanButton = null;
        super.unbind();
    }
}
