/*
 * Reports whether the device has any front-facing camera by walking the legacy Camera API's camera
 * list.
 */
package app.common.util;

import android.hardware.Camera;

/**
 * Camera capabilities of the device.
 */
public class CameraSupport {

    @SuppressWarnings("deprecation")
    public static boolean hasFrontCamera() {
        try {
            int count = Camera.getNumberOfCameras();
            // One CameraInfo is reused and refilled for each index.
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return true;
                }
            }
        } catch (Exception e) {
            // If reading camera info fails, the trace is printed and the result falls back to
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
