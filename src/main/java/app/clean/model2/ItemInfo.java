/*
 * Plain holder for a title, count and level set in the constructor and read through getters; the
 * fields are public, so other code can also change them.
 */
package app.clean.model2;

public class ItemInfo {

    public int count;
    public int level;
    public String title;

    public ItemInfo(String title, int count, int level) {
        this.title = title;
        this.count = count;
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

}
