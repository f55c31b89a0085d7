// Stand-in for com.quickswipe.activitys.FloatPermissionDialog of the unpublished quick-swipe
// module: asks for the overlay permission with a title, a text and positive/negative buttons whose
// clicks go to the given listeners; a cancel goes to the cancel listener.
package com.quickswipe.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class FloatPermissionDialog {

    private final AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public FloatPermissionDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public FloatPermissionDialog setTitleText(String title) {
        dialog.setTitle(title);
        return this;
    }

    public FloatPermissionDialog setContent(String content) {
        dialog.setMessage(content);
        return this;
    }

    public FloatPermissionDialog setPositiveText(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public FloatPermissionDialog setNegativeText(String text) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public FloatPermissionDialog setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public FloatPermissionDialog setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public FloatPermissionDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
        // Set after show, when the buttons exist; the listeners dismiss the dialog themselves.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
