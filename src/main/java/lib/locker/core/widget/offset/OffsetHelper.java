package lib.locker.core.widget.offset;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Moves a view by an offset from where its parent last laid it out (a behaviour's top and left
 * offsets survive the next layout).
 */
public class OffsetHelper {

    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int topOffset;
    public int leftOffset;

    public OffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Records the laid-out position and applies the offsets again.
     */
    public void onViewLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    public boolean setTopOffset(int offset) {
        if (topOffset == offset) {
            return false;
        }
        topOffset = offset;
        applyOffsets();
        return true;
    }

    public boolean setLeftOffset(int offset) {
        if (leftOffset == offset) {
            return false;
        }
        leftOffset = offset;
        applyOffsets();
        return true;
    }

    public final void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));
    }
}
