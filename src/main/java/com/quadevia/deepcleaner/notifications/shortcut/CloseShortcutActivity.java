/*
 * Shows a confirmation screen for turning off the shortcut notification. Turning it off saves the
 * disabled flag in MMKV and posts a ShortcutStateEvent; choosing not-now only closes the screen.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import butterknife.OnClick;

import co.dorlevio.dorlevio_base.DorlevioBaseActivity;

import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.R;

public class CloseShortcutActivity extends DorlevioBaseActivity {

    /**
     * Key stored as false in MMKV when the user chooses to turn the shortcut off.
     */
    public static final String KEY_SHORTCUT_ENABLE = "SHORTCUT_ENABLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_shortcut;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.text_close_shortcut_turn_off)
    public void clickTurnOff() {
        // The flag is written before the event is posted, so a subscriber that reads it from MMKV
        // already sees false.
        MMKV.defaultMMKV().encode(KEY_SHORTCUT_ENABLE, false);
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new ShortcutStateEvent(false));
        finish();
    }

    @OnClick(R.id.text_close_shortcut_not_now)
    public void clickNotNow() {
        finish();
    }
}
