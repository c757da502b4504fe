// Stand-in for the ByteDance content (DP) SDK's internal GlobalContext (renamed package kept, as the caller uses it):
// the context the SDK works in when a widget has none of its own. The app's one Application serves it.
package dp.internal.sdk.core.impl.app;

import android.content.Context;

import app.daemon.AbstractDaemonApplication;

public final class GlobalContext {
    private GlobalContext() {
    }

    public static Context getContext() {
        return AbstractDaemonApplication.getInstance();
    }
}
