package app.page;

import android.view.View;

/**
 * Base of the view holders: keeps one root view and looks views up inside it. The root is bound
 * with bindView (setContentView, setRootView and initView are the same call under the names the
 * subclasses use) before any lookup.
 */
public class AdPageBase {

    public View contentView;

    public void bindView(View view) {
        contentView = view;
    }

    public void setContentView(View view) {
        bindView(view);
    }

    public void setRootView(View view) {
        bindView(view);
    }

    public void initView(View view) {
        bindView(view);
    }

    public View getView() {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public View getRootView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }
}
