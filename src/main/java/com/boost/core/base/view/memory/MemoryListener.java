package com.boost.core.base.view.memory;

/**
 * Feeds a junk-size gauge: it gets the gauge, and follows its view's window attachment.
 */
public interface MemoryListener {

    void setMonitor(MemoryMonitor monitor);

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
