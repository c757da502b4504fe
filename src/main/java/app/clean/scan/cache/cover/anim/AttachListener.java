package app.clean.scan.cache.cover.anim;

import com.alnolix.magictest.clean.view.list.ListCoverView;

/**
 * Follows a ListCoverView: bound once, then told when the view enters and leaves the window.
 */
public interface AttachListener {

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void bindView(ListCoverView view);
}
