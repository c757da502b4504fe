/*
 * A switch whose isEnabled method always returns false, whatever the state of the app.
 */
package app.boost.base.core.flags;

public class FeatureToggle {

    public static boolean isEnabled() {
        return false;
    }

}
