package app.core.common.base.packages;

/**
 * Whether HatImageView draws its hat. Nothing in the app ever gives a HatImageView a hat drawable,
 * so there is no hat to show.
 */
public class HatUtil {

    public static boolean shouldShowHat() {
        return false;
    }
}
