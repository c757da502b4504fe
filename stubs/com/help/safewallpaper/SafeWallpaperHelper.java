// Stand-in for the keep-alive live-wallpaper SDK's helper com.help.safewallpaper.SafeWallpaperHelper, which no
// registry serves. The SDK would set a live wallpaper of the app's own; this build ships none, so the helper only
// answers whether the current wallpaper is a live wallpaper of this app.
package com.help.safewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

public final class SafeWallpaperHelper {

    private static final SafeWallpaperHelper INSTANCE = new SafeWallpaperHelper();

    public static SafeWallpaperHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLiveWallpaperAlreadySet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
