/*
 * Switches a screen region between its content and an empty, error or retry view. showContent()
 * makes the content visible and restores the placeholder over it, while the other show methods
 * hide the content with INVISIBLE and swap the chosen view into the placeholder's slot above it.
 * The Builder collects views and passes each non-null one to the matching setter, and release()
 * drops the switcher's references and the controller's own.
 */
package viewstate;

import android.support.annotation.NonNull;
import android.view.View;

public class ViewStateController {
    public FrameViewSwitcher switcher;
    public View retryView;
    public View errorView;
    public View emptyView;

    public ViewStateController(FrameViewSwitcher switcher) {
        this.switcher = switcher;
    }

    public ViewStateController(@NonNull View contentView) {
        this(new FrameViewSwitcher(contentView));
    }

    public void setEmptyView(@NonNull View view) {
        emptyView = view;
        // Clickable, so touches on the overlay are consumed rather than passed to views beneath
        // it.
        emptyView.setClickable(true);
    }

    public void setRetryView(View view, View.OnClickListener clickListener) {
        retryView = view;
        retryView.setClickable(true);
        if (view != null)
            view.setOnClickListener(clickListener);
    }


    public void setErrorView(View view) {
        errorView = view;
        errorView.setClickable(true);
    }


    public void setLoadingView(View view) {
    }


    /**
     * The content is made visible before restore(), so it shows once the blank placeholder is back
     * on top of it.
     */
    public void showContent() {
        switcher.view.setVisibility(View.VISIBLE);
        switcher.restore();
    }

    public void showError() {
        // INVISIBLE, unlike GONE, keeps the content in layout, so the frame still measures it; if
        // errorView was never set, switchTo ignores the null and only the hidden content and
        // placeholder remain.
        switcher.view.setVisibility(View.INVISIBLE);
        switcher.switchTo(errorView);
    }

    public void showEmpty() {
        switcher.view.setVisibility(View.INVISIBLE);
        switcher.switchTo(emptyView);
    }

    public void showRetry() {
        switcher.view.setVisibility(View.INVISIBLE);
        switcher.switchTo(retryView);
    }

    /**
     * Ends use of the controller: the show methods dereference switcher.view, which release() sets
     * to null.
     */
    public void release() {
        switcher.release();
        retryView = null;
        errorView = null;
        emptyView = null;
    }

    /**
     * builder
     */
    public static class Builder {
        public View retryView;
        public View errorView;
        public View contentView;
        public View emptyView;
        public View loadingView;
        public View.OnClickListener retryListener;

        public Builder setContentView(@NonNull View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRetryView(View retryView) {
            this.retryView = retryView;
            return this;
        }

        public Builder setRetryListener(View.OnClickListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        /**
         * Each view is applied only when set, and retryListener is used only together with a retry
         * view; contentView must be set, because the FrameViewSwitcher constructor dereferences
         * it.
         */
        public ViewStateController build() {
            ViewStateController stateController = new ViewStateController(contentView);
            if (emptyView != null)
                stateController.setEmptyView(emptyView);
            if (retryView != null)
                stateController.setRetryView(retryView, retryListener);
            if (errorView != null)
                stateController.setErrorView(errorView);
            if (loadingView != null)
                stateController.setLoadingView(loadingView);
            return stateController;
        }

    }

}
