// Stand-in for com.quickswipe.view.QuickSwipeGuideView of the unpublished quick-swipe module: the
// dialog on the home screen that offers quick swipe and reports a click or a close.
package com.quickswipe.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class QuickSwipeGuideView extends DialogFragment {

    public interface GuideClickListener {
        void onClick();

        void onClose();
    }

    private GuideClickListener guideClickListener;

    public void setGuideClickListener(GuideClickListener guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Quick Swipe")
                .setMessage("Swipe in from the edge of the screen to open your apps and tools.")
                .setPositiveButton("Try it", (dialog, which) -> guideClickListener.onClick())
                .setNegativeButton("Close", (dialog, which) -> guideClickListener.onClose())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        guideClickListener.onClose();
    }
}
