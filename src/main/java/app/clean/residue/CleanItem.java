/*
 * Root of clean list entries. It holds an ItemType set by the constructor and a title that
 * getDisplayName returns unless a subclass overrides it. isItem and isSubItem call type.equals, so
 * a null type throws NullPointerException.
 */
package app.clean.residue;

public abstract class CleanItem {
    public CleanItem(ItemType type) {
        this.type = type;
    }

    public abstract void setSize(long size);

    public abstract long getSize();

    public abstract String getName();

    public String getDisplayName() {
        return title;
    }

    public final ItemType getType() {
        return type;
    }

    public boolean isItem() {
        return type.equals(ItemType.ITEM);
    }

    public boolean isSubItem() {
        return type.equals(ItemType.SUB_ITEM);
    }

    public ItemType type;
    public String title;
}
