package app.clean.residue;

/**
 * Fixes the category to APP_CACHE, so subclasses cannot choose another.
 */
public abstract class CleanAppCacheBase extends CleanGroupBean {
    public CleanAppCacheBase() {
        super(CleanType.APP_CACHE);
    }

    /**
     * Whether the entry is left to the accessibility clear-cache task instead of a file delete:
     * only the system cache entry is.
     */
    public boolean isHidden() {
        return false;
    }
}
