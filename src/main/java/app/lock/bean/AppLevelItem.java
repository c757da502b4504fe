/*
 * Mutable name/level pair with accessors, plus a comparator that sorts these items by level.
 */
package app.lock.bean;

import java.util.Comparator;

public class AppLevelItem {
    public String name;
    public int level;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {

        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // Orders items by ascending level.
    public static class LevelComparator implements Comparator<AppLevelItem> {

        @Override
        public int compare(AppLevelItem one, AppLevelItem two) {
            boolean b1 = one.getLevel() > two.getLevel();
            boolean b2 = one.getLevel() < two.getLevel();
            int flip = 1;

            // The condition holds only when the levels differ. For 3 vs 5, b1 is false and b2 is
            // true, giving -1; for 5 vs 3 it gives +1; equal levels make both false and fall to
            // return 0.
            if (!b1 == b2) {
                flip = !b1 ? -1 : +1;
            }else{
                return 0;
            }
            return flip;
        }
    }
}
