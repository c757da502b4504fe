package app.clean.scan.cache.event.done.model;

/**
 * Posted by a game cell: true from a long press (the box enters its editing state), false from a
 * cell's action button (editing ends).
 */
public class CacheScanTask {

    public final boolean editing;

    public CacheScanTask(boolean editing) {
        this.editing = editing;
    }
}
