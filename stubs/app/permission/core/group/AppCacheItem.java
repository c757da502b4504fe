// Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), renamed in this code:
// the permission group constants (Permission.Group) -> app.permission.core.group.AppCacheItem.
package app.permission.core.group;

import app.permission.runtime.group.PermissionGroups;

public final class AppCacheItem {
    /** The storage group, asked for before a scan of the SD card. */
    public static final String[] scanFactory = PermissionGroups.REQUIRED;

    private AppCacheItem() {
    }
}
