/*
 * Ad leftover entry in the clean list, built with category AD. It keeps a title, a database key,
 * one path mirrored into pathSet, a byte size, and folder and file counts reported through
 * CleanCounts. getName returns the title, so the list shows the ad title rather than the path.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanAdBean extends CleanGroupBean implements Cloneable, CleanCounts {
    public CleanAdBean() {
        super(CleanType.AD);
    }

    public void setDbKey(String dbKey) {
        mDBKey = dbKey;
    }

    /**
     * Replaces the list contents instead of appending. After this call, pathSet holds only this
     * one path and matches getPath.
     */
    public void setPath(String path) {
        pathSet.clear();
        pathSet.add(path);

        mPath = path;
    }

    @Override
    public void setSize(long size) {
        mSize = size;
    }

    public void setTitle(String title) {
        mTitle = title;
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
        return mPath;
    }

    @Override
    public List<String> getPathSet() {
        return pathSet;
    }

    @Override
    public int getFolderCount() {
        return mFolderCount;
    }

    public void setFolderCount(int count) {
        mFolderCount = count;
    }

    public void setFileCount(int fileCount) {
        mFileCount = fileCount;
    }

    @Override
    public int getFileCount() {
        return mFileCount;
    }

    public String getDbKey() {
        return mDBKey;
    }

    @Override
    public String toString() {
        return "CleanAdBean{" + "mDBKey='" + mDBKey + '\'' + ", mPath='" + mPath + '\''
                + ", mPathSet=" + pathSet + ", mSize=" + mSize + ", mTitle='" + mTitle + '\''
                + ", mFolderCount=" + mFolderCount + ", mFileCount=" + mFileCount + '}';
    }

        public String mTitle;
    public ArrayList<String> pathSet = new ArrayList<>();
    public long mSize;
    public String mPath;
    public int mFolderCount;
    public int mFileCount;

    public String mDBKey;

    /**
     * Object.clone copies fields shallowly, so pathSet is rebuilt as a new list and the copy's
     * paths can change on their own. The inherited children list is not copied and stays shared
     * with the original. Returns null if cloning throws.
     */
    @Override
    public CleanAdBean clone() {
        CleanAdBean cleanAdBean = null;
        try {
            cleanAdBean = (CleanAdBean) super.clone();

            ArrayList<String> newPathSet = new ArrayList<String>();
            newPathSet.addAll(pathSet);
            cleanAdBean.pathSet = newPathSet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cleanAdBean;
    }
}
