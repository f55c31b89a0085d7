/*
 * Connects ResidualCleanActivity to its layout. The constructor finds the notice text and ad
 * container by id and stores them in the activity. It then wires the cancel and clean buttons to
 * cancel and clean. Both button views are kept in fields so unbind can detach their listeners and
 * drop the references. Required lookups throw when an id is missing or the view is of another
 * type.
 */
package com.quadevia.deepcleaner.clean;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;

public class ResidualCleanActivity_ViewBinding implements Unbinder {
    private ResidualCleanActivity target;

    private View viewCancel;
    private View viewClean;

    @UiThread
    public ResidualCleanActivity_ViewBinding(ResidualCleanActivity target) {
        // Searches from the window's decor view, so the content view must be set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResidualCleanActivity_ViewBinding(final ResidualCleanActivity target, View source) {
        this.target = target;

        View view;
        target.cleanNotice = Utils.findRequiredViewAsType(source, R.id.tv_clean_notice, "field 'cleanNotice'", TextView.class);
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'relativeLayoutAd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        viewCancel = view;
        // Debouncing drops a click that follows right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clean, "method 'clean'");
        viewClean = view;
        // Debounced like cancel, so a quick double tap does not run clean, and with it the
        // deletes, a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clean();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResidualCleanActivity target = this.target;
        // Throws on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cleanNotice = null;
        target.relativeLayoutAd = null;

        // Both listeners are removed so neither button keeps the activity reachable.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
    }
}
