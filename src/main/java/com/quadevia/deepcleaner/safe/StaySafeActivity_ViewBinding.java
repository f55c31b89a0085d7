/*
 * Binds StaySafeActivity's root and ad container fields and wires its app-lock and virus-scan
 * entries to their click methods, on top of the bindings made by the parent binding class. unbind
 * reverses all of this and may run only once.
 */
package com.quadevia.deepcleaner.safe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class StaySafeActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private StaySafeActivity target;

    private View appLockView;
    private View cleanVirusView;

    @UiThread
    public StaySafeActivity_ViewBinding(StaySafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StaySafeActivity_ViewBinding(final StaySafeActivity target, View source) {
        // The parent binding runs first on the same root, so the base activity's views are bound
        // before this class's fields.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a LinearLayout, so a
        // layout change surfaces at binding time rather than as a later null.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.safe_root,
                "field 'linearLayout'", LinearLayout.class);
        target.linearLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_safe_ad,
                "field 'linearLayoutAd'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.layout_stay_safe_app_lock,
                "method 'clickAppLock'");
        appLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAppLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_stay_safe_clean_virus,
                "method 'clickCleanVirus'");
        cleanVirusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCleanVirus();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is set
        // to null.
        final StaySafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.linearLayoutAd = null;

        appLockView.setOnClickListener(null);
        appLockView = null;
        cleanVirusView.setOnClickListener(null);
        cleanVirusView = null;

        // The parent unbinds last, after this class has released its own views.
        super.unbind();
    }
}
