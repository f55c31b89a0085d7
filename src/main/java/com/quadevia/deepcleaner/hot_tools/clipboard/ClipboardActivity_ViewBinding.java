/*
 * Fills ClipboardActivity's colorPeach with the colour resource resolved against the source view's
 * context, after the base binding has bound the shared list views. The one-argument constructor
 * uses the window's decor view as that source.
 */
package com.quadevia.deepcleaner.hot_tools.clipboard;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.common.CommonListBaseActivity_ViewBinding;

public class ClipboardActivity_ViewBinding extends CommonListBaseActivity_ViewBinding {

    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardActivity_ViewBinding(ClipboardActivity target, View source) {
        super(target, source);
        Context context = source.getContext();
        // ContextCompat resolves the colour with the context's theme where the platform supports
        // it, so no view lookup is involved.
        target.colorPeach=ContextCompat.getColor(context,R.color.colorPrimaryPeach);
    }
}
