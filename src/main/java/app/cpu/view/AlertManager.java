/*
 * Keeps a single shared AlertManager, created on the first getInstance call and returned by every
 * later one.
 */
package app.cpu.view;

import android.content.Context;

public class AlertManager {
    public static AlertManager instance = null;

    public static AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    public void initialize(Context context, int version) {
    }
}
