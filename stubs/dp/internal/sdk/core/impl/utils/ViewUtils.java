// Stand-in for the ByteDance content (DP) SDK's internal ViewUtils (renamed package kept, as the caller uses it).
package dp.internal.sdk.core.impl.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Lets the view take touches up to px around it, through its parent's touch delegate. */
    public static void expandTouchArea(final View view, final int px) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                view.getHitRect(area);
                area.inset(-px, -px);
                parent.setTouchDelegate(new TouchDelegate(area, view));
            }
        });
    }
}
