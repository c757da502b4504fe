package app.ad.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Enables components declared in the Android manifest.
 */
public class ComponentEnabler {

    /**
     * Attempts to enable the given component.
     *
     * @param cls The component class name
     * @param context
     * @return true if the component was not enabled and an enable request was sent
     */
    public static boolean enableComponent(String cls, Context context) {
        // cls is a class name, resolved against the context's package.
        ComponentName receiver = new ComponentName(context, cls);
        return enableComponent(context, receiver);
    }

    /**
     * Attempts to enable the given component.
     *
     * @param context
     * @param receiver The component
     * @return true if the component was not enabled and an enable request was sent
     */
    public static boolean enableComponent(Context context, ComponentName receiver) {
        PackageManager pm = context.getPackageManager();

        int enabledSetting = pm.getComponentEnabledSetting(receiver);

        // Any state other than explicitly enabled is overwritten, including default. So the first
        // call returns true even when the manifest already enables the component.
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED != enabledSetting) {
            // must explicitly set this component to enable; default means
            // "take the value from the manifest".
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            return true;
        }
        return false;
    }
}
