// Stand-in for the commerce ad SDK's remote ad and lock-screen config (served through ConfigService), which no
// registry serves.
package app.ad.config2;

/**
 * The remote values would come from the SDK's server; the stand-in has none, so each getter answers the default
 * its caller passes.
 */
public class AdConfig {

    /** Minutes the lock screen keeps the screen on. */
    public int getBrightTime(int defaultValue) {
        return defaultValue;
    }

    /** Whether the lock screen is on while the user has not set it himself. */
    public boolean isSupportUsActive(boolean defaultValue) {
        return defaultValue;
    }
}
