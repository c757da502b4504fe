/*
 * A context wrapper whose getResources prefers the LanguageManager's resources from the
 * LauncherModel singleton. On any exception it falls back to the wrapped context's resources.
 */
package app.launcher.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class SafeContextWrapper extends ContextWrapper {
    public SafeContextWrapper(Context context) {
        super(context);
    }

    @Override
    public Resources getResources() {
        try {
            // getInstance may build the whole model on first use, so this call can trigger the
            // full LauncherModel construction.
            return LauncherModel.getInstance().getIconLoader().getResources();
        } catch (Exception e) {
            e.printStackTrace();
            return super.getResources();
        }
    }
}
