package com.alnolix.magictest.clean.view;

public class FloatTitleScrollView$TitleTextWatcher$WidthSyncRunnable implements Runnable {
    public final FloatTitleScrollView$TitleTextWatcher watcher;

    public FloatTitleScrollView$TitleTextWatcher$WidthSyncRunnable(FloatTitleScrollView$TitleTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // The state is checked again when this runs. If it has left STATE_UNIT_CHANGING in the
        // meantime, nothing moves.
        if (FloatTitleScrollView.stateOf(this.watcher.scrollView) == FloatTitleScrollView.STATE_UNIT_CHANGING) {
            int width = FloatTitleScrollView.unitViewOf(this.watcher.scrollView).getWidth();
            if (width != FloatTitleScrollView$TitleTextWatcher.getBeforeWidth(this.watcher)) {
                // Moves the suggestion by the width change, on top of its current translation. A
                // unit growing from 40 to 56 px shifts it 16 px right, and shrinking shifts it
                // left.
                int beforeWidth = width - FloatTitleScrollView$TitleTextWatcher.getBeforeWidth(this.watcher);
                float translationX = FloatTitleScrollView.suggestViewOf(this.watcher.scrollView).getTranslationX();
                FloatTitleScrollView.suggestViewOf(this.watcher.scrollView).setTranslationX(((float) beforeWidth) + translationX);
            }
        }
    }
}
