package org.ixrelor.coffee.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The root that swipeback_layout inflates: attachToActivity moves the activity's content into it, between the
 * window's decor and the page.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    /**
     * What the layout reports of a swipe: the edge touched, the scroll state and share, the swipe past its
     * threshold, the swipe's end.
     */
    public interface Callback2 {
        void onEdgeTouch(int edgeFlag);

        void onScrollStateChange(int state, float scrollPercent);

        void onSwipeFinish();

        void onScrollOverThreshold();
    }
}
