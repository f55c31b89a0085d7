/*
 * Binds FreeUpSpaceActivity's ad container field and its four clickable feature rows on top of the
 * toolbar base binding. Each row is looked up under the source view and given a debouncing click
 * listener that forwards to the matching handler. Taps repeated before the first has been
 * dispatched are dropped. unbind nulls the field, removes the four listeners and then runs the
 * base unbind; a second call throws.
 */
package com.quadevia.deepcleaner.storages;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class FreeUpSpaceActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private FreeUpSpaceActivity target;

    /**
     * The row references are kept only so unbind can detach the listeners; each field pairs with
     * one row id.
     */
    private View viewDupPhotos;
    private View viewManageApps;
    private View viewBigFiles;
    private View viewClearNotifications;

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(FreeUpSpaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeUpSpaceActivity_ViewBinding(final FreeUpSpaceActivity target, View source) {
        // Base views are bound before this class's.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step; a missing id or a wrong type fails
        // with the field name in the message.
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_storage_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_free_up_clear_notifications, "method 'clickClearNotifications'");
        viewClearNotifications = view;
        // Click forwarding only; the handler itself decides whether to ask for a permission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearNotifications();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_free_up_manage_apps, "method 'clickManageApps'");
        viewManageApps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickManageApps();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_free_up_duplicate_photos, "method 'clickDupPhotos'");
        viewDupPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDupPhotos();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_free_up_big_files, "method 'clickBigFiles'");
        viewBigFiles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBigFiles();
            }
        });
    }

    @Override
    public void unbind() {
        FreeUpSpaceActivity target = this.target;
        // A second unbind fails fast rather than reaching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared so the activity no longer holds the container after unbinding.
        target.relativeLayoutAd = null;

        viewClearNotifications.setOnClickListener(null);
        viewClearNotifications = null;
        viewManageApps.setOnClickListener(null);
        viewManageApps = null;
        viewDupPhotos.setOnClickListener(null);
        viewDupPhotos = null;
        viewBigFiles.setOnClickListener(null);
        viewBigFiles = null;

        // The base unbind runs last, the reverse of the constructor's base-first order.
        super.unbind();
    }
}
