package app.util.root;

import java.io.File;

/**
 * Root checks without asking for root.
 */
public class RootUtils {

    public static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    /**
     * True when an su binary is present, i.e. the device is rooted; nothing is executed.
     */
    public static boolean isRootAvailable() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
