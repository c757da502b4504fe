package app.floatwindow.manager;

import android.content.Context;

import app.control.state.PreferenceStore;

/**
 * The float window's settings: PreferenceStore on the app's one preferences file.
 */
public class AppPreferences extends PreferenceStore {

    public AppPreferences(Context context) {
        super(context);
    }
}
