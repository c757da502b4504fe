/*
 * Mutable pair of a package name and an integer level, with accessors and a toString that prints
 * both fields.
 */
package app.lock.bean;

public class RecommendLockApp {
    public String mPackageName;
    public int mLevel;

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    @Override
    public String toString() {
        return "RecommendLockApp{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mLevel=" + mLevel +
                '}';
    }
}
