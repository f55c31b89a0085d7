/*
 * Connects BoostShortcutActivity to its layout. The constructor looks up the ad container and
 * memory text by id, stores them in the activity's fields and wires the close image to clickClose;
 * unbind later undoes all of this. The findRequired lookups throw when a view is missing or has
 * another type, so layout ids and field types must match.
 */
package com.quadevia.deepcleaner.boost.shortcut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;

public class BoostShortcutActivity_ViewBinding implements Unbinder {
    private BoostShortcutActivity target;

    private View viewClose;

    @UiThread
    public BoostShortcutActivity_ViewBinding(BoostShortcutActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoostShortcutActivity_ViewBinding(final BoostShortcutActivity target, View source) {
        this.target = target;

        View view;
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'relativeLayoutAd'", RelativeLayout.class);
        target.textViewMemory = Utils.findRequiredViewAsType(source, R.id.text_shortcut_boost_memory, "field 'textViewMemory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_shortcut_boost_close, "method 'clickClose'");
        viewClose = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not call clickClose twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BoostShortcutActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutAd = null;
        target.textViewMemory = null;

        // The listener is removed so the close view no longer holds the activity through the
        // anonymous class.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
