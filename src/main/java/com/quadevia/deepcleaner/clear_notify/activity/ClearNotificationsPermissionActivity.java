/*
 * Explains notification-listener access with a Lottie animation, shows the enable layout once the
 * animation ends, and sends the user to the system notification listener settings. When the user
 * returns, it checks for access and, if access was granted, opens ClearNotificationsActivity and
 * finishes itself; otherwise the user stays on this screen.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

public class ClearNotificationsPermissionActivity extends ToolbarBaseActivity {

    @BindView(R.id.lottie_animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.layout_enable)
    View viewEnable;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notifications_permission;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }


    @Override
    protected void setupViews() {
        super.setupViews();
        lottieAnimationView.useHardwareAcceleration(true);
        lottieAnimationView.playAnimation();
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // unbind can set viewEnable to null before the animation ends, so the field is
                // checked first.
                if (viewEnable != null)
                    viewEnable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @OnClick(R.id.text_enable)
    public void clickEnable(){
        EventKeys.log(EventKeys.NOTIFICATION_ENABLE_CLICK);
        // The same request code is matched in onActivityResult to recognise the return from
        // settings.
        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222) {
            // Access is checked again instead of trusting resultCode, so returning from settings
            // without granting it leaves this screen open.
            if (PermissionUtils.hasNotificationAccess(this)) {
                startActivity(new Intent(this, ClearNotificationsActivity.class));
                finish();
            }
        }
    }

}
