/*
 * File entry in the clean list whose category is chosen by the caller. It stores a name returned
 * by getName, one path mirrored into pathSet, a byte size, a version name and code, and a FileFlag
 * that starts as NORMAL. It also has installed, checked and backup flags. The checked flag follows
 * the group selection whenever setAllSelected is called.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanFileInfo extends CleanGroupBean {
    public CleanFileInfo(CleanType category) {
        super(category);
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Overwrites pathSet with just this path, so getPath and getPathSet agree.
     */
    public void setPath(String path) {
        mPath = path;

        pathSet.clear();
        pathSet.add(path);
    }

    @Override
    public void setSize(long size) {
        mSize = size;
    }

    public FileFlag getFileFlag() {
        return mFileFlag;
    }

    public void setFileFlag(FileFlag fileFlag) {
        mFileFlag = fileFlag;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    /**
     * Keeps mIsChecked in step with the inherited state. True sets ALL_SELECTED and checked; false
     * sets NONE_SELECTED and unchecked. setSelectState and updateSelectState do not touch
     * mIsChecked, so after those calls the two can differ.
     */
    @Override
    public void setAllSelected(boolean isAllSelected) {
        super.setAllSelected(isAllSelected);

        mIsChecked = isAllSelected;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setBackup(boolean isBackup) {
        mIsBackup = isBackup;
    }

    public String getFileName() {
        return mName;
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
    public long getSize() {
        return mSize;
    }

    @Override
    public String getName() {
        return getFileName();
    }

    @Override
    public String toString() {
        return "CleanFileInfo [mPath=" + mPath + ", mSize=" + mSize + ", mName=" + mName
                + ", mVersionName=" + mVersionName + ", mVersionCode=" + mVersionCode
                + ", mIsInstall=" + mIsInstalled + ", mIsCheck=" + mIsChecked + ", mIsBackup="
                + mIsBackup + ", mFileFlag=" + mFileFlag + "]";
    }

        public String mPath;
    public ArrayList<String> pathSet = new ArrayList<>();
    public long mSize;
    public boolean mIsInstalled;
    public boolean mIsChecked;
    public boolean mIsBackup;
    public String mName;
    public FileFlag mFileFlag = FileFlag.NORMAL;

    public String mVersionName;
    public int mVersionCode;
}
