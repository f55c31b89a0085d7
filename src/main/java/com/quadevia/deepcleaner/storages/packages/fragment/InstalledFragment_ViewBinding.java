/*
 * Connects InstalledFragment to its layout. It finds the recycler view and sends clicks on the
 * uninstall button to uninstall(), passing them through a debouncing listener. unbind() clears the
 * field and the listener, and it throws if called a second time.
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

public class InstalledFragment_ViewBinding implements Unbinder {
    private InstalledFragment target;
    private View uninstallButton;

    @UiThread
    public InstalledFragment_ViewBinding(InstalledFragment installedFragment, View view) {
        this.target = installedFragment;
        installedFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_package_list, "field 'recyclerView'", RecyclerView.class);
        View button = Utils.findRequiredView(view, R.id.button_uninstall, "method 'uninstall'");
        this.uninstallButton = button;
        // Debounced so that a rapid double tap issues only one round of uninstall requests.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                installedFragment.uninstall();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InstalledFragment installedFragment = this.target;
        // target doubles as the bound flag: non-null means the bindings are still live.
        if (installedFragment != null) {
            this.target = null;
            installedFragment.recyclerView = null;
            this.uninstallButton.setOnClickListener(null);
            this.uninstallButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
