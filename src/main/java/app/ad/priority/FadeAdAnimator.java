/*
 * Animator whose target top edge slopes down toward the left, rising from the bottom of the view
 * as progress grows.
 */
package app.ad.priority;

import android.graphics.PointF;
import android.view.View;

public class FadeAdAnimator extends AdAnimator {

    public FadeAdAnimator(View view) {
        super(view);
    }

    @Override
    public void setProgress(float progress) {
        // Progress 0 keeps A and B on the bottom edge and 1 lifts them to C and D; x is left as
        // set by setup.
        pointA.y = view.getHeight() - (view.getHeight() - pointC.y) * progress;
        pointB.y = view.getHeight() - (view.getHeight() - pointD.y) * progress;
        updatePath();
    }

    @Override
    public void setup(int screenWidth, int contentTop, int contentWidth, int contentHeight, boolean hasEntryAd) {
        pointD.x = screenWidth;
        pointD.y = 0;
        pointC.x = 0;
        // left edge lowered so the top edge slopes by 15 degrees
        pointC.y = (float) (screenWidth * Math.tan(Math.toRadians(15)));

        // Example: screenWidth 1080 puts pointC at about y 289 (1080 × tan 15° ≈ 289.4). With an
        // entry ad the edge starts at that target; otherwise it starts flat at contentTop.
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
