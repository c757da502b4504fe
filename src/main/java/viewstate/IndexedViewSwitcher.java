package viewstate;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * let a given view to switch to another view
 */
public class IndexedViewSwitcher implements ViewSwapper {
    /** the internal content view to be displayed in the content region */
    public View view;
    /** the parent of the internal content view */
    public ViewGroup parent;
    public ViewGroup.LayoutParams layoutParams;
    /** the index of the view in a view hierarchy */
    public int index;


    public IndexedViewSwitcher(View viewToShow) {
        view = viewToShow;
        layoutParams = viewToShow.getLayoutParams();
        if (viewToShow.getParent() != null) {
            parent = (ViewGroup) viewToShow.getParent();
        } else {
            parent = (ViewGroup) viewToShow.getRootView();
        }
        int size = parent.getChildCount();

        for (int i = 0; i < size; i++) {
            if (viewToShow == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
    }

    @Override
    public void switchTo(View toView) {
        if (toView == null) return;
        if (toView != view) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        if (parent.getChildAt(index) != toView) {
            ViewParent vp = toView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(toView);
            }
            parent.removeViewAt(index);
            parent.addView(toView, index, layoutParams);
        }
    }

    @Override
    public void restore() {
        switchTo(view);
    }

    @Override
    public void release() {
        layoutParams = null;
        view = null;
        parent = null;
    }
}
