// Stand-in for com.facebook.ads.PackageUtils, a helper of a keep-alive ("daemon") library that ships under the
// com.facebook.ads package (not part of Facebook's Audience Network API): it puts one of the app's own components
// back to its manifest default enabled state.
package com.facebook.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static void setComponentDefault(Context context, String className) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
    }
}
