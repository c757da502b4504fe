package core.permission.manager.type;

import android.Manifest;

/**
 * Runtime permission groups, each as the permissions to ask for together.
 */
public class PermissionType {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
