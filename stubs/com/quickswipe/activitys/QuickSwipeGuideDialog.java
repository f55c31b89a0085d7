// Stand-in for com.quickswipe.activitys.QuickSwipeGuideDialog of the unpublished quick-swipe
// module: a title, a message and confirm/cancel buttons whose clicks go to the given listeners.
package com.quickswipe.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class QuickSwipeGuideDialog {

    private final AlertDialog dialog;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public QuickSwipeGuideDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public QuickSwipeGuideDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public QuickSwipeGuideDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public QuickSwipeGuideDialog setConfirmText(String text) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public QuickSwipeGuideDialog setCancelText(String text) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    public QuickSwipeGuideDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public QuickSwipeGuideDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        // Set after show, when the buttons exist; the listeners dismiss the dialog themselves.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
