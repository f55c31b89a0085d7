/*
 * Binds SettingsActivity's four view fields and its three handlers on top of what the
 * toolbar-with-permission base binding sets up. The notification toggle gets a click listener. The
 * quick swipe and smart charge switches get checked-change listeners, so their handlers also run
 * when code calls setChecked with a new value. unbind clears this class's fields and listeners
 * before handing over to the base unbind, and throws if called twice.
 */
package com.quadevia.deepcleaner.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
    private SettingsActivity target;

    private View viewNotiToggle;
    private View viewQuickSwipe;
    private View viewCharge;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Uses the activity's whole window as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        // The base binding runs first, so its views are bound before this class's.
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.switch_settings_noti_toggle, "field 'switchNoti' and method 'clickNotiToggle'");
        // castView checks that the found view is a Switch and fails with the field name otherwise;
        // the same view also receives the click listener.
        target.switchNoti = Utils.castView(view, R.id.switch_settings_noti_toggle, "field 'switchNoti'", Switch.class);
        viewNotiToggle = view;
        // A click listener, not a checked-change listener: clickNotiToggle runs only on taps, and
        // its own setChecked call does not trigger it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNotiToggle();
            }
        });
        target.mQuickSwipeSetting = Utils.findRequiredViewAsType(source, R.id.rl_quick_swipe, "field 'mQuickSwipeSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe' and method 'checkQuickSwipe'");
        target.switchQuickSwipe = Utils.castView(view, R.id.switch_settings_quick_swipe, "field 'switchQuickSwipe'", Switch.class);
        // Checked-change listeners are not debounced and also fire for setChecked calls from code,
        // which SettingsActivity relies on in initData and in the dialog callbacks.
        viewQuickSwipe = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.checkQuickSwipe(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_settings_charge, "field 'switchSmartCharge' and method 'clickCharge'");
        target.switchSmartCharge = Utils.castView(view, R.id.switch_settings_charge, "field 'switchSmartCharge'", Switch.class);
        viewCharge = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.clickCharge(checked);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has already been set to
        // null.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchNoti = null;
        target.mQuickSwipeSetting = null;
        target.switchQuickSwipe = null;
        target.switchSmartCharge = null;

        viewNotiToggle.setOnClickListener(null);
        viewNotiToggle = null;
        ((CompoundButton) viewQuickSwipe).setOnCheckedChangeListener(null);
        viewQuickSwipe = null;
        ((CompoundButton) viewCharge).setOnCheckedChangeListener(null);
        viewCharge = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
