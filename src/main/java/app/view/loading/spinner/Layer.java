/*
 * Lifecycle and drawing contract used by the scheduler and layer groups: the scheduler calls
 * onPrepare, onEnter and onExit, and each phase has its own draw method.
 */
package app.view.loading.spinner;

import android.graphics.Canvas;

public interface Layer {
    void reset();

    void onEnter(int originX, int originY);

    void onExit(int duration, int originX, int originY);

    void drawEnter(Canvas canvas, int originX, int originY, long start, long duration);

    void onPrepare(int duration, int originX, int originY);

    void drawExit(Canvas canvas, int originX, int originY, long start, long duration);

    void drawPrepare(Canvas canvas, int originX, int originY, long start, long duration);
}
