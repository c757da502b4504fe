package viewstate;

import android.view.View;

public interface ViewSwapper {
    /**
     * let the given view to be displayed in the content region
     */
    void switchTo(View toView);

    /**
     * let the internal content view to be displayed in the content region
     */
    void restore();

    void release();
}
