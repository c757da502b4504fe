// Stand-in for the ByteDance content (DP) SDK's internal AdLog (renamed package kept, with the obfuscated member name the caller
// uses): a debug log line.
package media.sdk.core.internal.widget.utils;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void O000000o(String tag, String msg) {
        Log.d(tag, msg);
    }
}
