/*
 * Holds one accent color, read from the app's resources once, when the class first loads.
 */
package app.ui.effect.animation;

import com.alnolix.magictest.R;
import app.daemon.AbstractDaemonApplication;

public class EffectColors {
    public static final int accentColor = AbstractDaemonApplication.getInstance().getResources().getColor(R.color.effect_accent);
}
