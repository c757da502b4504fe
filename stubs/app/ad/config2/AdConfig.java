// Stand-in for the commerce ad SDK's remote ad and lock-screen config (served through ConfigService), which no
// registry serves. It answers as a served config that has the lock screen on: the SDK's server is the only thing
// that turns the lock screen on while the user has not set its switch himself.
package app.ad.config2;

/**
 * The remote values would come from the SDK's server; the stand-in answers as one that has the lock screen on and
 * sets no screen-on time (that getter answers the default its caller passes).
 */
public class AdConfig {

    /** Minutes the lock screen keeps the screen on. */
    public int getBrightTime(int defaultValue) {
        return defaultValue;
    }

    /** Whether the lock screen is on while the user has not set it himself: the served config has it on. */
    public boolean isSupportUsActive(boolean defaultValue) {
        return true;
    }
}
