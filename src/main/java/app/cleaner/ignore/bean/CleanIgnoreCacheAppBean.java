package app.cleaner.ignore.bean;

/**
 * A whole app whose cache the junk clean skips; keyed by its package name.
 */
public class CleanIgnoreCacheAppBean extends CleanIgnoreBean {
    public CleanIgnoreCacheAppBean() {
        super(TYPE_CACHE_APP);
    }
}
