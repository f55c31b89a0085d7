/*
 * Builds and immediately shows AppCompat alert dialogs. Every method returns the dialog already on
 * screen, so the caller can dismiss it later.
 */
package co.dorlevio.dorlevio_base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the app's alert dialogs.
 */
public class DialogUtils {

    /**
     * A dialog with OK, which runs onOk, and Cancel, which only closes it.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener onOk) {
        // The labels are the platform's own ok and cancel strings, so they follow the device
        // language. The null listener makes Cancel only dismiss the dialog.
        return showConfirmDialog(context, title, message, context.getString(android.R.string.ok),
                onOk, context.getString(android.R.string.cancel), null);
    }

    /**
     * A dialog with the two buttons given; a button with an empty text is not shown.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String positive,
                                                DialogInterface.OnClickListener onPositive,
                                                String negative,
                                                DialogInterface.OnClickListener onNegative) {
        // show() creates and displays the dialog in one step. The context must be able to host an
        // AppCompat dialog, such as an activity with an AppCompat theme.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * A dialog that shows the given view.
     */
    public static AlertDialog showCustomView(Context context, View view) {
        // No title or buttons are set, so the view supplies all of the content; the dialog stays
        // cancelable by the builder's default.
        return new AlertDialog.Builder(context)
                .setView(view)
                .show();
    }
}
