// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.MobadsPermissionSettings: which device data the
// SDK may read. The stand-in reads none; it only keeps the settings.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static boolean readDeviceId;
    private static boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }
}
