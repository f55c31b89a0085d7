/*
 * Wires the views of BlurryPictureListActivity. It looks up the recycler and the delete button in
 * the source view, failing if either is missing, and routes debounced button clicks to
 * clickDelete. unbind clears the field and the listener, and throws if called a second time.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class BlurryPictureListActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BlurryPictureListActivity target;

    private View buttonDelete;

    @UiThread
    public BlurryPictureListActivity_ViewBinding(BlurryPictureListActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlurryPictureListActivity_ViewBinding(final BlurryPictureListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.button_delete, "method 'clickDelete'");
        buttonDelete = view;
        // DebouncingOnClickListener drops taps that arrive before it resets, which limits repeat
        // calls to clickDelete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });
    }

    @Override
    public void unbind() {
        BlurryPictureListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind fail fast with the exception above.
        this.target = null;

        target.recyclerView = null;

        buttonDelete.setOnClickListener(null);
        buttonDelete = null;

        super.unbind();
    }
}
