// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), renamed in this code:
// com.yanzhenjie.permission.runtime.Permission.Group -> app.permission.runtime.group.PermissionGroups.
package app.permission.runtime.group;

import android.Manifest;

public final class PermissionGroups {
    /** The storage group, the one the app needs before it opens its clean screens. */
    public static final String[] REQUIRED = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionGroups() {
    }
}
