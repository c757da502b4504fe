package app.ui.effect;

import android.graphics.Canvas;
import android.view.MotionEvent;

// Subclasses supply the implementations.
public class OverlayBase {
    /**
     * Every method here throws NullPointerException, so each one called must be overridden.
     */
    public boolean onInterceptTouch(MotionEvent event, boolean justSet2Active) {
        throw null;
    }

    public void drawOverlay(Canvas canvas) {
        throw null;
    }

    public void onScrolled(int scrolledX, int scrolledY) {
        throw null;
    }

    public void setActive(boolean active) {
        throw null;
    }
}
