/*
 * Settings screen with switches for the notification shortcut, smart charge and quick swipe, each
 * backed by a boolean in the default MMKV store. initData reads the stored values into the
 * switches and shows the quick swipe row only when the CAMPAIGN flag is set. Switch changes write
 * back to the store, and the shortcut and quick swipe changes also post EventBus events. Turning
 * quick swipe on needs the overlay permission: without it a guide dialog leads to a permission
 * dialog and then to startPermission. onActivityResult then sets the switch to match for the
 * overlayRequestCode result.
 */
package com.quadevia.deepcleaner.settings;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quickswipe.activitys.FloatPermissionDialog;
import com.quickswipe.events.QuickSwipeDisableEvent;
import com.quickswipe.events.QuickSwipeEnableEvent;
import com.quickswipe.view.SwipeGuideDialog;
import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseWithPermissionActivity;
import com.quadevia.deepcleaner.notifications.shortcut.ShortcutStateEvent;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends ToolbarBaseWithPermissionActivity {

    /**
     * Filled in by SettingsActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.switch_settings_noti_toggle)
    Switch switchNoti;

    /**
     * initData only makes this row visible, when CAMPAIGN is true; otherwise it keeps the
     * visibility the layout gives it.
     */
    @BindView(R.id.rl_quick_swipe)
    RelativeLayout mQuickSwipeSetting;

    @BindView(R.id.switch_settings_quick_swipe)
    Switch switchQuickSwipe;

    @BindView(R.id.switch_settings_charge)
    Switch switchSmartCharge;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; replaced each time the
     * guide is confirmed while permission is missing.
     */
    private FloatPermissionDialog quickSwipeDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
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
    protected void initData() {
        super.initData();
        // Read before any switch is touched, because setting the quick swipe switch below can
        // rewrite this key through checkQuickSwipe.
        boolean quickSwipe = MMKV.defaultMMKV().decodeBool("swipe_toogle", false);

        switchNoti.setChecked(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        // The shortcut defaults to on and smart charge to off when nothing is stored; setting
        // smart charge fires clickCharge only if the state changes, and that just writes the same
        // value back.
        switchSmartCharge.setChecked(MMKV.defaultMMKV().decodeBool("SMART_CHARGE_ENABLE", false));

        if (MMKV.defaultMMKV().decodeBool("CAMPAIGN", false)) {
            mQuickSwipeSetting.setVisibility(View.VISIBLE);
        }

        // The overlay permission may have been revoked since quick swipe was enabled.
        // setChecked fires the bound checked-change listener when the state changes, so checking
        // the unchecked switch runs checkQuickSwipe(true), which stores true and posts the enable
        // event once.
        if (quickSwipe && haveFloatPermission()) {
            switchQuickSwipe.setChecked(true);
        } else {
            // The switch is still unchecked, so this fires nothing; without the permission the
            // stored choice is kept until the permission is back.
            switchQuickSwipe.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.switch_settings_quick_swipe)
    public void checkQuickSwipe(boolean checked) {
        // The choice is stored before the permission is checked, so true can sit in the store
        // while permission is pending; the cancel paths uncheck the switch, which runs this again
        // and stores false.
        MMKV.defaultMMKV().encode("swipe_toogle", checked);

        if (checked) {
            if (haveFloatPermission()) {
                EventBus.getDefault().post(new QuickSwipeEnableEvent());
            } else {
                // The switch stays checked while the guide is open; it is reset only by cancelling
                // the guide, the negative button, cancelling the dialog or a failed permission
                // result.
                showSwipeGuide();
            }
        } else {
            EventBus.getDefault().post(new QuickSwipeDisableEvent());
        }
    }

    @OnCheckedChanged(R.id.switch_settings_charge)
    public void clickCharge(boolean checked) {
        MMKV.defaultMMKV().encode("SMART_CHARGE_ENABLE", checked);
    }

    @OnClick(R.id.switch_settings_noti_toggle)
    public void clickNotiToggle() {
        // The stored value, not the switch, decides the new state: it is read, inverted, written
        // back and then pushed to the switch. With nothing stored, the default true flips to
        // false.
        boolean currentState = MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true);
        currentState = !currentState;
        MMKV.defaultMMKV().encode("SHORTCUT_ENABLE", currentState);

        switchNoti.setChecked(currentState);

        // Listeners receive the new state, for example false after the first tap when nothing was
        // stored yet.
        EventBus.getDefault().post(new ShortcutStateEvent(currentState));
    }

    private void showSwipeGuide() {
        SwipeGuideDialog swipeGuide = new SwipeGuideDialog();
        // The confirm callback opens the permission dialog only while the permission is still
        // missing; if it was granted in the meantime, nothing more happens here.
        swipeGuide.setListener(new SwipeGuideDialog.GuideListener() {
            @Override
            public void onClick() {
                if (!haveFloatPermission()) {
                    // Built on the guide's context. The positive button dismisses it and starts
                    // the permission request; the negative button and cancel uncheck the switch,
                    // which through checkQuickSwipe stores false and posts the disable event.
                    quickSwipeDialog = new FloatPermissionDialog(swipeGuide.getContext());
                    quickSwipeDialog.setTitleText(getString(R.string.request_windows_title))
                            .setContent(getString(R.string.request_windows_content))
                            .setPositiveText(getString(R.string.request_windows_pos))
                            .setNegativeText(getString(R.string.request_windows_nev))
                            .setPositiveListener(view -> {
                                quickSwipeDialog.dismiss();
                                startPermission();
                            }).setNegativeListener(view -> {
                        quickSwipeDialog.dismiss();
                        switchQuickSwipe.setChecked(false);
                    }).setOnCancelListener(dialog -> switchQuickSwipe.setChecked(false))
                            .show();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the guide unchecks the switch the same way as declining the
                // permission dialog.
                onRequestOverlayCancel();
            }
        });
        swipeGuide.show(getSupportFragmentManager(), "swipe guide");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is handled here; other request codes go to the base class
        // alone.
        if (requestCode == overlayRequestCode) {
            if (haveFloatPermission()) {
                // If the switch is still checked from the earlier tap, setChecked(true) below
                // fires nothing, so this post is what enables quick swipe.
                EventBus.getDefault().post(new QuickSwipeEnableEvent());
                switchQuickSwipe.setChecked(true);
                Log.d("tag", "StartQuickSwipeEvent end");
            } else {
                // A denied permission unchecks the switch, which stores false and posts the
                // disable event through checkQuickSwipe.
                switchQuickSwipe.setChecked(false);

            }
        }
    }

    public void onRequestOverlayCancel() {
        // Unchecking a checked switch runs checkQuickSwipe(false); on a switch that is already
        // unchecked, nothing fires.
        switchQuickSwipe.setChecked(false);
    }
}
