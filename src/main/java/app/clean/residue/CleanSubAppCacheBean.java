/*
 * Describes one app-cache sub-item from the rule data: its path, description, warning level, age
 * threshold, counts and child paths. The checked state is kept locally. isRecommended and
 * isOutdated turn the numeric rule fields into decisions, and getDisplayText builds the label
 * shown to the user, adding the age when one is set.
 */
package app.clean.residue;

import com.alnolix.magictest.R;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanSubAppCacheBean extends CleanItem2 implements Cloneable {
    public String dbKey;
    public String packageName;
    public String path;
    public int textId;
    public String title;
    public String desc;
    public int warnLevel;
    public int dayBefore;
    public int contentType;
    public int version;
    public boolean checked;
    public long size;
    public int folderCount;
    public int fileCount;
    public ArrayList<String> childList;

    public CleanSubAppCacheBean() {
        // Sub-items built this way are always tagged as app cache, so isSystem returns false for
        // them.
        super(CacheSource.APP);
        this.childList = new ArrayList<>();
    }

    public void addChild(String child) {
        this.childList.add(child);
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getName() {
        return this.title;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public String getTitle() {
        return this.path;
    }

    @Override
    public boolean isRecommended() {
        // Levels below 10 count as recommended, so 5 gives true and 10 gives false.
        return this.warnLevel < 10;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getContentType() {
        return this.contentType;
    }

    public List<String> getChildList() {
        return this.childList;
    }

    public String getDbKey() {
        return this.dbKey;
    }

    public int getDayBefore() {
        return this.dayBefore;
    }

    public String getPathWithoutSeparator() {
        // Strips at most one trailing separator, so "/a/b/" becomes "/a/b" and "/a/b//" becomes
        // "/a/b/".
        if (this.path.endsWith(File.separator)) {
            String value = this.path;
            return value.substring(0, value.length() - 1);
        } else {
            return this.path;
        }
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getTextId() {
        return this.textId;
    }

    public int getWarnLevel() {
        return this.warnLevel;
    }

    @Override
    public String toString() {
        return "CleanSubAppCacheBean{mDBKey='" + this.dbKey + '\'' + ", mPackageName='" + this.packageName + '\'' + ", mPath='" + this.path + '\'' + ", mTextId=" + this.textId + ", mTitle='" + this.title + '\'' + ", mDesc='" + this.desc + '\'' + ", mWarnLv=" + this.warnLevel + ", mDayBefore=" + this.dayBefore + ", mContentType=" + this.contentType + ", mVersion=" + this.version + ", mIsChecked=" + this.checked + ", mSize=" + this.size + ", mFolderCount=" + this.folderCount + ", mFileCount=" + this.fileCount + ", mChildList=" + this.childList + '}';
    }

    public boolean isOutdated(File file) {
        if (file == null) {
            return false;
        } else {
            // dayBefore is widened to long before multiplying, which keeps the product from
            // overflowing int. Example: 3 days is 259200000 ms, so a file last changed 4 days ago
            // is outdated. A missing file reports lastModified 0, so it counts as outdated.
            return System.currentTimeMillis() - file.lastModified() > (long) this.getDayBefore() * 24L * 60L * 60L * 1000L;
        }
    }

    public void setDayBefore(int dayBefore) {
        this.dayBefore = dayBefore;
    }

    @Override
    public String getDisplayName() {
        // The display name is the package name, not the title.
        return this.packageName;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public CleanSubAppCacheBean clone() {
        CleanSubAppCacheBean copy = null;

        try {
            // The copy is shallow: childList is the same list object in both beans. If cloning
            // fails, the method returns null.
            copy = (CleanSubAppCacheBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return copy;
    }

    public String getDisplayText(Context context) {
        // With a title of "Logs" and dayBefore 7, the result is "Logs 7 " followed by the days-ago
        // string. When dayBefore is 0 or less, only the name is returned.
        return this.dayBefore > 0 ? this.getName() + " " + this.getDayBefore() + " " + context.getApplicationContext().getString(R.string.clean_days_ago) : this.getName();
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getFolderCount() {
        return this.folderCount;
    }
}
