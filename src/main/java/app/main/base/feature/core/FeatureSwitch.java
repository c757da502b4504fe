package app.main.base.feature.core;

/**
 * The app's feature switch, loaded by FeatureInitializer from the app's preferences; off until
 * something turns it on there.
 */
public final class FeatureSwitch {

    static final String KEY_FEATURE_SWITCH = "feature_switch_enabled";

    static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
