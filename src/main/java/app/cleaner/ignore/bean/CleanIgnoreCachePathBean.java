package app.cleaner.ignore.bean;

/**
 * One cache path of an app that the junk clean skips; keyed by package name and path.
 */
public class CleanIgnoreCachePathBean extends CleanIgnoreBean {
    public CleanIgnoreCachePathBean() {
        super(TYPE_CACHE_PATH);
    }
}
