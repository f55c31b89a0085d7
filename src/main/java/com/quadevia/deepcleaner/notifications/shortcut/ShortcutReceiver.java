/*
 * Handles taps relayed from the shortcut notification. A flashlight request flips the torch and
 * ZenApplication's stored status, then rebuilds the notification so its icon matches; a close
 * request opens CloseShortcutActivity.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import co.dorlevio.dorlevio_base.helper.memory.MemoryUtils;

import com.quadevia.deepcleaner.ZenApplication;

public class ShortcutReceiver extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT = "co.zen.SHORTCUT_RECEIVER";

    public static final String EXTRA_SHORTCUT_TYPE = "SHORTCUT_TYPE";

    public static final int TYPE_FLASHLIGHT = 0;
    public static final int TYPE_CLOSE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, which is TYPE_FLASHLIGHT, so an intent without a type
        // toggles the flashlight. Other values match no case and do nothing.
        int shortcutType = intent.getIntExtra(EXTRA_SHORTCUT_TYPE, 0);

        switch (shortcutType) {
            case TYPE_FLASHLIGHT:
                boolean flashlightState = ZenApplication.getFlashlightStatus();
                FlashlightController.setFlashlightOn(!flashlightState);
                // The stored status is flipped before the redraw because updateNotification reads
                // it to choose the on or off icon.
                ZenApplication.setFlashlightStatus(!flashlightState);
                //update notification
                ShortcutNotificationManager.getInstance().updateNotification(
                        ZenApplication.getContext(), MemoryUtils.getMemoryUsagePercent(ZenApplication.getContext()));
                break;
            case TYPE_CLOSE:
                Toast.makeText(context, "close", Toast.LENGTH_SHORT).show();
                //show close view
                Intent closeShortcutIntent = new Intent(context, CloseShortcutActivity.class);
                // Required because a receiver's context is not an activity, and starting an
                // activity from it needs a new task.
                closeShortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(closeShortcutIntent);
                break;
        }
    }
}
