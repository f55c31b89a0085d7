/*
 * Binds CPUCoolerActivity's recyclerView from the source view and routes taps on the cool button
 * to clickCooler through a debouncing listener that filters rapid repeated taps. unbind releases
 * both in reverse and refuses a second call.
 */
package com.quadevia.deepcleaner.hot_tools.cooler;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class CPUCoolerActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    /**
     * Set while bound; null after unbind, which is what makes a second unbind throw.
     */
    private CPUCoolerActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View coolButton;

    @UiThread
    public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CPUCoolerActivity_ViewBinding(final CPUCoolerActivity target, View source) {
        super(target, source);
        this.target = target;
        // Fails with the given field description if the id is missing or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_running_list, "field 'recyclerView'",
                RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_cool, "method 'clickCooler'");
        this.coolButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickCooler();
            }
        });
    }

    @Override
    public void unbind() {
        CPUCoolerActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        // Detaching the listener drops the reference that the anonymous listener holds to the
        // activity.
        this.coolButton.setOnClickListener(null);
        this.coolButton = null;
        super.unbind();
    }
}
