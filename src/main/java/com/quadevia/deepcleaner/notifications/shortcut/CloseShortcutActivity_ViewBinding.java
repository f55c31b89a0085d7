/*
 * Wires the two buttons of CloseShortcutActivity's layout to its clickTurnOff and clickNotNow
 * methods, and keeps both views so unbind can detach their listeners; unbind may run only once.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;

public class CloseShortcutActivity_ViewBinding implements Unbinder {
    private CloseShortcutActivity target;

    private View turnOffView;
    private View notNowView;

    @UiThread
    public CloseShortcutActivity_ViewBinding(CloseShortcutActivity target) {
        // With no explicit root, the window's decor view is searched, so both button IDs must be
        // present in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloseShortcutActivity_ViewBinding(final CloseShortcutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the method in its message, if the ID is absent, instead
        // of returning a null view.
        view = Utils.findRequiredView(source, R.id.text_close_shortcut_turn_off, "method 'clickTurnOff'");
        turnOffView = view;
        // The debouncing listener drops a click that arrives too soon after another, so a double
        // tap cannot run clickTurnOff twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTurnOff();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_close_shortcut_not_now, "method 'clickNotNow'");
        notNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNotNow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, and
        // through them the activity, after unbinding.
        turnOffView.setOnClickListener(null);
        turnOffView = null;
        notNowView.setOnClickListener(null);
        notNowView = null;
    }
}
