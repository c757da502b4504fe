/*
 * Large-folder entry in the clean list, built with category BIG_FOLDER. It holds one path mirrored
 * into pathSet, a byte size, a title returned as its name, a package name, and a flag saying
 * whether the path is a folder.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanBigFolderBean extends CleanGroupBean implements Cloneable {
    public CleanBigFolderBean() {
        super(CleanType.BIG_FOLDER);
    }

    @Override
    public void setSize(long size) {
        mSize = size;
    }

    /**
     * Clears the list before adding, so pathSet holds only the latest path and stays in step with
     * getPath.
     */
    public void setPath(String path) {
        pathSet.clear();
        pathSet.add(path);

        mPath = path;
    }

    public void setFolder(boolean isFolder) {
        mIsFolder = isFolder;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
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

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String toString() {
        return "CleanBigFolderBean{" + "mPath='" + mPath + '\'' + ", mSize=" + mSize + ", mTitle='"
                + mTitle + '\'' + ", mPackageName='" + mPackageName + '\'' + ", mIsFolder="
                + mIsFolder + '}';
    }

        public String mPath;
    public ArrayList<String> pathSet = new ArrayList<>();
    public long mSize;
    public String mTitle;
    public String mPackageName;
    public boolean mIsFolder;

    /**
     * Gives the copy its own pathSet. Every other field, including the inherited children list, is
     * shared through Object.clone's shallow copy. Returns null if cloning throws.
     */
    @Override
    public CleanBigFolderBean clone() {
        CleanBigFolderBean cleanBigFolderBean = null;
        try {
            cleanBigFolderBean = (CleanBigFolderBean) super.clone();

            ArrayList<String> newPathSet = new ArrayList<String>();
            newPathSet.addAll(pathSet);
            cleanBigFolderBean.pathSet = newPathSet;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return cleanBigFolderBean;
    }
}
