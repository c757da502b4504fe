/*
 * Returns one shared FlashControl, cached in a static field after the first call, so later
 * contexts are ignored. API level 21 and above get LollipopFlashController through both version
 * branches; older versions get the legacy CameraFlashControl.
 */
package app.flash.control;

import app.camera.lollipop.CameraFlashControl;
import app.camera.lollipop.LollipopFlashController;

import android.content.Context;
import android.os.Build;

public class FlashFactory {

    public static FlashControl instance;

    public static FlashControl getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT && Build.VERSION_CODES.M > Build.VERSION.SDK_INT)
            instance = new LollipopFlashController(context);
        else if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT)
            instance = new LollipopFlashController(context);
        else instance = new CameraFlashControl(context);

        return instance;
    }

}
