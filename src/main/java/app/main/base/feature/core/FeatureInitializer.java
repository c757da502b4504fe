package app.main.base.feature.core;

import android.app.Application;

import app.control.state.PreferenceStore;

/**
 * Loads the feature switch from the app's preferences when the main process starts.
 */
public final class FeatureInitializer {

    public static final FeatureInitializer INSTANCE = new FeatureInitializer();

    public void init(Application application) {
        FeatureSwitch.enabled = PreferenceStore.getInstance(application)
                .getBoolean(FeatureSwitch.KEY_FEATURE_SWITCH, false);
    }
}
