/*
 * Runs the steps tied to CompleteActivity's slide animation: it turns the toolbar title and
 * navigation icon white when the slide starts, and when it ends it marks the animation finished,
 * builds the guide list, requests the shortcut and shows the interstitial.
 */
package com.quadevia.deepcleaner.boost;

import android.animation.Animator;
import android.os.Build;

import com.quadevia.deepcleaner.R;

class CompleteAnimatorListener implements android.animation.Animator.AnimatorListener {
    final CompleteActivity activity;

    CompleteAnimatorListener(CompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.getToolbar().setTitleTextColor(activity.getResources().getColor(R.color.whiteBackground));
        activity.getToolbar().getNavigationIcon().setTint(activity.getResources().getColor(R.color.whiteBackground));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is set before showInterstitialAd is called, so an interstitial that loads after
        // this point is shown by its own load callback.
        activity.animationFinished = true;
        activity.setupGuideList();
        // addBoostShortcut requires API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.addBoostShortcut();
        }
        activity.showInterstitialAd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
