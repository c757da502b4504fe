/*
 * Holds one scanned file with its modification time, size, display label, a selection flag and a
 * header flag. Header rows are entries with no file that mark the start of a date group; the
 * cleaner skips them.
 */
package app.cache.model;

import java.io.File;

public class CacheEntry {
    public File file;
    public String label;
    public long lastModified;
    public boolean selected;
    public long size;
    public boolean header;

    public void setLabel(String label) {
        this.label = label;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getLabel() {
        return this.label;
    }

    public long getSize() {
        return this.size;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isHeader() {
        return this.header;
    }

    public File getFile() {
        return this.file;
    }

    public CacheEntry(File file, long lastModified, long size) {
        this.file = file;
        this.size = size;
        this.lastModified = lastModified;
    }

    /**
     * Used for header rows with a null file. Size and time stay 0.
     */
    public CacheEntry(File file) {
        this.file = file;
    }
}
