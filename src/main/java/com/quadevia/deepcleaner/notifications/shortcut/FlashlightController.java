/*
 * Static torch switch over the camera2 CameraManager: it walks the camera ids in the order the
 * system lists them and sets torch mode on the first one whose characteristics report a flash,
 * leaving any other camera alone.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;

/**
 * Turns the torch of the first camera that has a flash on or off.
 */
public class FlashlightController {

    private static final String TAG = "FlashlightController";

    public static void setFlashlightOn(boolean on) {
        // setTorchMode exists only from Android M, so on earlier versions the call does nothing
        // and gives no signal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        CameraManager cameraManager = (CameraManager) DorlevioBaseApplication.getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                // The key may be missing and give null; Boolean.TRUE.equals treats null as no
                // flash without unboxing it.
                Boolean hasFlash = cameraManager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraManager.setTorchMode(cameraId, on);
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // Only camera access errors are caught; they are logged and the torch stays unchanged.
            Log.e(TAG, "setFlashlightOn", e);
        }
    }
}
