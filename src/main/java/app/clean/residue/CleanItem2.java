/*
 * Base for the checkable sub-items listed under a clean bean. Each is built as a SUB_ITEM and may
 * carry a CacheSource. isSystem compares that source with SYS, and subclasses supply the checked
 * state, title and recommendation.
 */
package app.clean.residue;

public abstract class CleanItem2 extends CleanItem {
    public CacheSource sourceType;

    public CleanItem2() {
        super(ItemType.SUB_ITEM);
    }

    public CleanItem2(CacheSource st) {
        this();
        sourceType = st;
    }

    public boolean isSystem() {
        return sourceType.equals(CacheSource.SYS);
    }
    public abstract void setChecked(boolean checked);
    public abstract boolean isChecked();
    public abstract String getTitle();
    public abstract boolean isRecommended();
}
