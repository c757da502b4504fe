package app.boost.main.module.clean.junk.presenter;

import app.clean.scan.cache.cover.anim.AttachListener;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.view.list.ListCoverView;

/**
 * Drives the junk-clean cover: while the cover is in the window it follows the junk size posted on
 * the application bus.
 */
public class CoverAdapter implements AttachListener {

    /**
     * Junk sizes at which the cover steps to its middle and high look.
     */
    public static final long MIDDLE_LEVEL = 100L * 1024 * 1024;
    public static final long HIGH_LEVEL = 500L * 1024 * 1024;

    public ListCoverView coverView;

    @Override
    public void bindView(ListCoverView view) {
        coverView = view;
        coverView.setLevels(MIDDLE_LEVEL, HIGH_LEVEL);
    }

    @Override
    public void onAttachedToWindow() {
        ZBoostApplication.getEventBus().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ZBoostApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(CacheSizeEvent event) {
        if (coverView != null) {
            coverView.updateProgress(CacheSizeEvent.getJunkSize(false));
        }
    }
}
