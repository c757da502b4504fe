package app.cleaner.ignore.bean;

/**
 * An ad-junk folder that the junk clean skips; keyed by its path.
 */
public class CleanIgnoreAdBean extends CleanIgnoreBean {
    public CleanIgnoreAdBean() {
        super(TYPE_AD);
    }
}
