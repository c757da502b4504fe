package app.recycler.decor;

import android.graphics.Rect;

/**
 * Both values come from the most recent onDrawOver.
 */
public interface PinnedHeaderProvider {
    Rect getPinnedRect();

    int getPinnedPosition();
}
