/*
 * Reacts to swipe-back gestures on a weakly held activity: an edge touch makes the activity
 * translucent, and a completed swipe finishes it with no exit animation, while scroll-state and
 * threshold events are ignored.
 */
package swipeback;

import android.app.Activity;

import java.lang.ref.WeakReference;

import translucent.TranslucentHelper;
import org.ixrelor.coffee.view.swipeback.SwipeBackLayout;

public class SwipeBackListener implements SwipeBackLayout.Callback2 {

    public final WeakReference<Activity> activityRef;

    public SwipeBackListener(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {

        Activity activity = activityRef.get();
        if (activity != null)
            TranslucentHelper.applyTranslucent(activity);

    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    @Override
    public void onSwipeFinish() {

        Activity activity = activityRef.get();
        // The isFinishing check keeps an activity that is already closing from being finished
        // twice; passing 0, 0 drops the default exit animation.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onScrollOverThreshold() {

    }

}
