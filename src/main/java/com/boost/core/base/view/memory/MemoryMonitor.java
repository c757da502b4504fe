package com.boost.core.base.view.memory;

/**
 * A junk-size gauge: its scale runs from the lower to the upper limit, in bytes.
 */
public interface MemoryMonitor {

    void setLimits(long lower, long upper);

    void setCacheSize(long cacheSize);
}
