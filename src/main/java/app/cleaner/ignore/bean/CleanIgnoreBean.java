package app.cleaner.ignore.bean;

/**
 * One entry of clean_ignore_table: something the user told the junk clean to leave alone. type
 * tells the kinds apart (TYPE_* below, as CleanIgnoreDao stores and queries them).
 */
public abstract class CleanIgnoreBean {
    public static final int TYPE_CACHE_APP = 1;
    public static final int TYPE_CACHE_PATH = 2;
    public static final int TYPE_RESIDUE = 3;
    public static final int TYPE_AD = 4;

    public int type;
    public String title;
    public String subTitle;
    public String packageName;
    public String path;

    public CleanIgnoreBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
