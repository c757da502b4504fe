package app.boost.main.core.function.config;

import android.os.Build;

/**
 * Whether the function ad's slide-in can run: the ads layout clips its children to a path, which a
 * hardware-accelerated canvas supports from API 18 on.
 */
public class AdAnimSupport {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
