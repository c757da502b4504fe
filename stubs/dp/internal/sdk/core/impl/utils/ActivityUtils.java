// Stand-in for the ByteDance content (DP) SDK's internal ActivityUtils (renamed package kept, as the caller uses it).
// The SDK drops there what it holds of an activity that a widget leaves; this stand-in holds no activity, so
// release has nothing to drop.
package dp.internal.sdk.core.impl.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void release(Activity activity) {
    }
}
