// Stand-in for the keep-alive SDK's revive hook, which no registry serves.
package app.taskrevive;

import android.app.Activity;
import android.content.Intent;

/**
 * The SDK restarts its kept-alive modules from an activity's new intent; the stand-in keeps nothing alive.
 */
public final class ModuleRegistry {
    private ModuleRegistry() {
    }

    public static void revive(Activity activity, Intent intent) {
    }
}
