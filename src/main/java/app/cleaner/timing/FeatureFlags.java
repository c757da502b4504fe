/*
 * Reports feature support; isSupported always returns true.
 */
package app.cleaner.timing;

public class FeatureFlags {
    public static boolean isSupported() {
        return true;
    }
}
