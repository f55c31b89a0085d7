/*
 * Connects the three clickable views of the rating layout to RateActivity's handlers and
 * disconnects them again. The one-argument constructor searches under the activity's window decor
 * view. The two-argument constructor looks up each id under the given root, keeps the view and
 * installs a debouncing listener that forwards to the matching method. unbind must run at most
 * once; it drops the activity reference and every listener so the views no longer hold the
 * activity.
 */
package com.quadevia.deepcleaner.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;

public class RateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
     */
    private RateActivity target;

    /**
     * The view fields are kept only so unbind can remove their listeners.
     */
    private View viewClose;
    private View viewStars;
    private View viewAdvice;

    @UiThread
    public RateActivity_ViewBinding(RateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RateActivity_ViewBinding(final RateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the method, when the id is missing from the layout, so a
        // layout that drops a button fails at bind time.
        view = Utils.findRequiredView(source, R.id.image_rate_close, "method 'clickClose'");
        viewClose = view;
        // The debouncing listener drops repeat taps that arrive before the main thread has
        // finished dispatching the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_rate_stars, "method 'clickStars'");
        viewStars = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStars();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_rate_advice, "method 'clickAdvice'");
        viewAdvice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAdvice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently over views that are already nulled
        // out.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewClose.setOnClickListener(null);
        viewClose = null;
        viewStars.setOnClickListener(null);
        viewStars = null;
        viewAdvice.setOnClickListener(null);
        viewAdvice = null;
    }
}
