// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), renamed in this code:
// the storage permission group -> app.permission.util.storage.StoragePermissions.
package app.permission.util.storage;

import app.permission.runtime.group.PermissionGroups;

public final class StoragePermissions {
    public static final String[] PERMISSIONS = PermissionGroups.REQUIRED;

    private StoragePermissions() {
    }
}
