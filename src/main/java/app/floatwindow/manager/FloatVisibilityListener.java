package app.floatwindow.manager;

import android.content.Context;

/**
 * Told by the expanded bar when the screen turns between portrait and landscape.
 */
public interface FloatVisibilityListener {

    void onVisibilityChanged(Context context, boolean landscape);
}
