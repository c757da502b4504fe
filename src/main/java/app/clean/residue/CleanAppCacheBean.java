/*
 * App cache entry in the clean list, keyed by package name. getPath, getDisplayName and the single
 * element of getPathSet all return the package name, while getName returns the title. It also
 * holds a version number and a byte size, and takes category APP_CACHE and isHidden false from its
 * base.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanAppCacheBean extends CleanAppCacheBase implements Cloneable {
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    @Override
    public void setSize(long size) {
        mSize = size;
    }

    @Override
    public String getDisplayName() {
        return mPackageName;
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public String getName() {
        return mTitle;
    }

    @Override
    public String getPath() {
        return mPackageName;
    }

    @Override
    public List<String> getPathSet() {
        // The same list object is cleared and refilled on every call, so afterwards it holds just
        // the current package name. Anything a caller adds to it is lost on the next call.
        pathSet.clear();
        pathSet.add(mPackageName);
        return pathSet;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String toString() {
        return "CleanAppCacheBean{" + "mDBKey='" + mDBKey + '\'' + ", mVersion=" + mVersion
                + ", mTitle='" + mTitle + '\'' + ", mSize=" + mSize + ", mPackageName='"
                + mPackageName + '\'' + ", mPathSet=" + pathSet + '}';
    }

        public int mVersion;
    public String mTitle;
    public long mSize;
    public String mPackageName;
    public String mDBKey;
    public ArrayList<String> pathSet = new ArrayList<>();

    /**
     * Copies pathSet and children into new lists, so adding to or removing from the copy's lists
     * leaves the original's lists alone. The CleanItem2 objects inside are the same instances.
     * Returns null if cloning throws.
     */
    @Override
    public CleanAppCacheBean clone() {
        CleanAppCacheBean cleanAppCacheBean = null;
        try {
            cleanAppCacheBean = (CleanAppCacheBean) super.clone();
            
            ArrayList<String> newPathSet = new ArrayList<>();
            newPathSet.addAll(pathSet);
            cleanAppCacheBean.pathSet = newPathSet;
            ArrayList<CleanItem2> newChildren = new ArrayList<>();
            newChildren.addAll(children);
            cleanAppCacheBean.children = newChildren;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cleanAppCacheBean;
    }
}
