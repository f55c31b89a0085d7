// Stand-in for com.quickswipe.view.SwipeGuideDialog of the unpublished quick-swipe module: the
// dialog in Settings that explains quick swipe and reports a click or a cancel.
package com.quickswipe.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class SwipeGuideDialog extends DialogFragment {

    public interface GuideListener {
        void onClick();

        void onCancel();
    }

    private GuideListener listener;

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Quick Swipe")
                .setMessage("Swipe in from the edge of the screen to open your apps and tools.")
                .setPositiveButton("Turn on", (dialog, which) -> listener.onClick())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }
}
