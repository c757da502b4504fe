package app.ui.effect.animation;

import app.daemon.AbstractDaemonApplication;

public class EffectColors {
    /**
     * Read once when the class loads, so the application instance must exist by then.
     */
    public static final int accentColor = AbstractDaemonApplication.getInstance().getResources().getColor(2131100041);
}
