/*
 * Checks that a flashlight shortcut broadcast toggles the torch and keeps the notification in
 * step. It registers two shadow cameras, one without a flash and one with, so the receiver has to
 * pick the camera that has a flash. The first broadcast turns the torch on, sets ZenApplication's
 * static flashlight status, and posts notification 868. The second broadcast turns the torch off
 * and clears the status.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.quadevia.deepcleaner.ZenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ShortcutReceiverTest {

    @Test
    public void flashlightBroadcastTurnsTorchOnThenOffAndRedrawsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The status is static, so it is reset first and no earlier value changes which way the
        // first broadcast toggles.
        ZenApplication.setFlashlightStatus(false);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" has no flash and camera "1" does, so a torch change on "1" shows the receiver
        // skipped the camera without one.
        shadowOf(cameraManager).addCamera("0", noFlash);
        shadowOf(cameraManager).addCamera("1", flash);
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Confirms the notification is absent beforehand, so finding it later proves the broadcast
        // posted it.
        assertNull(shadowOf(notificationManager).getNotification(868));

        Intent flashlight = new Intent(ShortcutReceiver.ACTION_SHORTCUT)
                .putExtra(ShortcutReceiver.EXTRA_SHORTCUT_TYPE, ShortcutReceiver.TYPE_FLASHLIGHT);
        app.sendBroadcast(flashlight);
        // Runs the receiver, which is delivered through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameraManager).getTorchMode("1"));
        assertTrue(ZenApplication.getFlashlightStatus());
        assertNotNull(shadowOf(notificationManager).getNotification(868));

        // The same Intent again toggles the torch back off.
        app.sendBroadcast(flashlight);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(cameraManager).getTorchMode("1"));
        assertFalse(ZenApplication.getFlashlightStatus());
    }
}
