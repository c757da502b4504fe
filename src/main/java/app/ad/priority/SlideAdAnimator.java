/*
 * Animator whose target top edge lies flat along y 0, so the fill rises evenly from the bottom of
 * the view to its top.
 */
package app.ad.priority;

import android.graphics.PointF;
import android.view.View;

public class SlideAdAnimator extends AdAnimator {

    public SlideAdAnimator(View view) {
        super(view);
    }

    @Override
    public void setProgress(float progress) {
        // Example: height 1000 at progress 0.5 gives 1000 − 1000 × 0.5 = 500 for both pointA and
        // pointB, since pointC and pointD share y 0.
        pointA.y = view.getHeight() - (view.getHeight() - pointC.y) * progress;
        pointB.y = view.getHeight() - (view.getHeight() - pointD.y) * progress;
        updatePath();
    }

    @Override
    public void setup(int screenWidth, int contentTop, int contentWidth, int contentHeight, boolean hasEntryAd) {
        pointD.x = screenWidth;
        pointD.y = 0;
        pointC.x = 0;
        pointC.y = 0;

        if (hasEntryAd) {
            pointA.set(pointC);
            pointB.set(pointD);
        } else {
            pointA.set(0, contentTop);
            pointB.set(screenWidth, contentTop);
        }
        updatePath();
    }
}
