/*
 * Holds one entry's ad wrapper, its priority and a timestamp that callers set and read.
 */
package app.clean.model;

import com.eltetix.commerce.commercelib.result.IAdWrapper;

/**
 * Data model for a single cleaning task entry.
 */
public class CleanItem {
    public IAdWrapper adWrapper;
    public int priority;
    /**
     * Stays 0 until setTimestamp is called, so never-stamped items sort ahead of stamped ones in
     * CleanManager.pickItems.
     */
    public long timestamp;

    public CleanItem(IAdWrapper wrapper, int priority) {
        this.adWrapper = wrapper;
        this.priority = priority;
    }

    public CleanItem(String actionText, String title, int iconRes, String description, int color, int imageRes) {}

    public int getPriority() { return priority; }
    public IAdWrapper getAdWrapper() { return adWrapper; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long ts) { this.timestamp = ts; }
    public void setLabel(String label) {}
}
