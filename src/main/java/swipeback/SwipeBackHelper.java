/*
 * Prepares an activity for swipe-back: attach() makes the window and decor backgrounds transparent
 * and inflates the swipe-back layout, then bindActivity() hands that layout the activity. attach()
 * must run first, because bindActivity() dereferences the inflated layout, and findViewById()
 * returns null until it exists.
 */
package swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

import org.ixrelor.coffee.R;
import org.ixrelor.coffee.view.swipeback.SwipeBackLayout;

public class SwipeBackHelper {

    /**
     * Weak, so the helper does not keep the activity alive; get() returns null once it is
     * collected.
     */
    public WeakReference<Activity> activityRef;

    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }


    public void attach() {
        activityRef.get().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activityRef.get().getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activityRef.get()).inflate(
                R.layout.swipeback_layout, null);
    }

    public void bindActivity() {
        swipeBackLayout.attachToActivity(activityRef.get());
    }

    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }
}
