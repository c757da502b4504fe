package app.clean.residue;

/**
 * Fixes the category to APP_CACHE, so subclasses cannot choose another.
 */
public abstract class CleanAppCacheBase extends CleanGroupBean {
    public CleanAppCacheBase() {
        super(CleanType.APP_CACHE);
    }
}
