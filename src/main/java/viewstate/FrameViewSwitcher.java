/*
 * Wraps a content view in a new FrameLayout put at the content's old position in its parent, with
 * a blank placeholder view layered above the content and filling the frame. Switching is passed to
 * an IndexedViewSwitcher built on that placeholder, so other views replace the placeholder's slot
 * above the content while the content stays in the frame.
 */
package viewstate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * we create an extra framelayout to contain viewToShow and an empty placeholder view
 */
public class FrameViewSwitcher implements ViewSwapper {
    public ViewSwapper switcher;
    /**
     * The wrapped content view; ViewStateController sets its visibility directly.
     */
    public View view;

    public FrameViewSwitcher(View viewToShow) {
        view = viewToShow;

        ViewGroup parent;
        if (viewToShow.getParent() != null) {
            parent = (ViewGroup) viewToShow.getParent();
        } else {
            parent = (ViewGroup) viewToShow.getRootView().findViewById(
                    android.R.id.content);
        }
        int size = parent.getChildCount();
        int index = 0;

        for (int i = 0; i < size; i++) {
            if (viewToShow == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }

        ViewGroup.LayoutParams lp = viewToShow.getLayoutParams();
        FrameLayout fl = new FrameLayout(viewToShow.getContext());
        // Removing first frees the slot for the frame, which takes the content's layout params,
        // and detaches the content so it can be added to the frame below.
        parent.removeViewAt(index);
        parent.addView(fl, index, lp);

        ViewGroup.LayoutParams lpParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This local shadows the field: it is the placeholder, added last so it sits above the
        // content, and it is the view the inner switcher swaps out.
        View view = new View(viewToShow.getContext());
        fl.addView(viewToShow, lpParams);
        fl.addView(view,lpParams);
        switcher = new IndexedViewSwitcher(view);
    }


    @Override
    public void switchTo(View toView) {
        switcher.switchTo(toView);
    }

    @Override
    public void restore() {
        switcher.restore();
    }

    @Override
    public void release() {
        switcher.release();
        view = null;
    }

}
