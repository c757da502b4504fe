// Stand-in for the Umeng common SDK class com.umeng.commonsdk.UMConfigure. Without the SDK no device is registered
// with Umeng, so there is no UMID: getUMIDString answers null, as the real SDK does before registration.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String getUMIDString(Context context) {
        return null;
    }
}
