// Stand-in for the ByteDance content (DP) SDK's internal ViewUtils (renamed package kept, as the caller uses it).
package media.sdk.core.internal.widget.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
