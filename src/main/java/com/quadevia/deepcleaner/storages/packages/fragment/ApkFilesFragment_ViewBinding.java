/*
 * Connects ApkFilesFragment to its inflated layout. The constructor looks up the recycler view and
 * the install and delete buttons, keeps the buttons, and routes their clicks to install() and
 * delete(). unbind() undoes all of this. findRequiredView and findRequiredViewAsType throw if an
 * id is absent from the layout, so a layout change fails at bind time rather than on a later
 * click.
 */
package com.quadevia.deepcleaner.storages.packages.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;

public class ApkFilesFragment_ViewBinding implements Unbinder {
    private ApkFilesFragment target;
    private View deleteButton;
    private View installButton;

    @UiThread
    public ApkFilesFragment_ViewBinding(ApkFilesFragment apkFilesFragment, View view) {
        this.target = apkFilesFragment;
        apkFilesFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
        View button = Utils.findRequiredView(view, R.id.button_install, "method 'install'");
        this.installButton = button;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls install() only once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apkFilesFragment.install();
            }
        });
        button = Utils.findRequiredView(view, R.id.button_delete, "method 'delete'");
        this.deleteButton = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                apkFilesFragment.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag. Clearing it, the field and both listeners drops every
        // reference to the fragment and its buttons, and a second call finds target null and
        // throws.
        ApkFilesFragment apkFilesFragment = this.target;
        if (apkFilesFragment != null) {
            this.target = null;
            apkFilesFragment.recyclerView = null;
            this.installButton.setOnClickListener(null);
            this.installButton = null;
            this.deleteButton.setOnClickListener(null);
            this.deleteButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
