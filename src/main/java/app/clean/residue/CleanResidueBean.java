/*
 * Collects one app's leftover files as a RESIDUE clean bean. It records package names, paths,
 * size, counts, file types, and the image and video paths found. Paths are kept twice: as a list,
 * and as one display string joined with ";\n". addPath, setPath and setPathList keep those two
 * forms in step. clone gives the copy its own collections so it can be changed apart from the
 * original.
 */
package app.clean.residue;

import android.text.TextUtils;

import app.ui.filetype.FileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CleanResidueBean extends CleanGroupBean implements Cloneable, CleanCounts {
    public String pathId;
    public String dbKey;
    public String packageName;
    public HashSet<String> pkgNameSet = new HashSet<>();
    public String appName;
    public String path;
    public ArrayList<String> pathList = new ArrayList<>();
    public long size;
    public HashSet<FileType> fileTypeSet = new HashSet<>();
    public int folderCount;
    public int fileCount;
    public HashSet<String> videoSet = new HashSet<>();
    public HashSet<String> imageSet = new HashSet<>();

    public CleanResidueBean() {
        super(CleanType.RESIDUE);
    }

    public void setPkgNameSet(HashSet<String> pkgNameSet) {
        // A null argument is ignored, so the set is never replaced by null.
        if (pkgNameSet != null) {
            this.pkgNameSet = pkgNameSet;
        }

    }

    public void addPath(String path) {
        // The first path is stored as is. Later paths are appended after ";\n", so adding "a" and
        // then "b" gives "a;\nb" and the list ["a", "b"].
        if (TextUtils.isEmpty(this.path)) {
            this.path = path;
        } else {
            this.path = this.path + ";\n" + path;
        }

        this.pathList.add(path);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void addVideo(String video) {
        this.videoSet.add(video);
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        // Replaces both forms, leaving exactly one path in each.
        this.pathList.clear();
        this.pathList.add(path);
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void addImage(String image) {
        this.imageSet.add(image);
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public List<String> getPathSet() {
        return this.pathList;
    }

    public String getAppName() {
        return this.appName;
    }

    public HashSet<FileType> getFileTypeSet() {
        return this.fileTypeSet;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public HashSet<String> getImageSet() {
        return this.imageSet;
    }

    public HashSet<String> getVideoSet() {
        return this.videoSet;
    }

    public HashSet<String> getPkgNameSet() {
        return this.pkgNameSet;
    }

    @Override
    public String toString() {
        return "CleanResidueBean{mPathId='" + this.pathId + '\'' + ", mDBKey='" + this.dbKey + '\'' + ", mPackageName='" + this.packageName + '\'' + ", mPkgNameSet=" + this.pkgNameSet + ", mAppName='" + this.appName + '\'' + ", mPath='" + this.path + '\'' + ", mPathSet=" + this.pathList + ", mSize=" + this.size + ", mFileTypeSet=" + this.fileTypeSet + ", mFolderCount=" + this.folderCount + ", mFileCount=" + this.fileCount + ", mVideoSet=" + this.videoSet + ", mImageSet=" + this.imageSet + '}';
    }

    public void setPathList(Collection<String> paths) {
        this.pathList.clear();
        // The display string is reset to empty so that the first addPath call takes its
        // no-separator branch rather than appending to old text.
        this.path = "";

        for (String entry : paths) {
            this.addPath(entry);
        }
    }

    @Override
    public long getSize() {
        return this.size;
    }

    /**
     * The display name is the app name, which stays null until setAppName is called.
     */
    @Override
    public String getName() {
        return this.getAppName();
    }

    @Override
    public CleanResidueBean clone() {
        CleanResidueBean item = null;

        try {
            // super.clone copies the fields shallowly. Each collection below is then replaced with
            // a new one holding the same elements, so adding to or removing from the copy leaves
            // this bean's collections unchanged. The elements themselves, including child items,
            // are shared.
            item = (CleanResidueBean) super.clone();
            ArrayList<String> pathCopy = new ArrayList<>();
            pathCopy.addAll(this.pathList);
            item.pathList = pathCopy;
            ArrayList<CleanItem2> childCopy = new ArrayList<>();
            childCopy.addAll(this.children);
            item.children = childCopy;
            HashSet<FileType> fileTypeCopy = new HashSet<>();
            fileTypeCopy.addAll(this.fileTypeSet);
            item.fileTypeSet = fileTypeCopy;
            HashSet<String> pkgNameCopy = new HashSet<>();
            pkgNameCopy.addAll(this.pkgNameSet);
            item.pkgNameSet = pkgNameCopy;
            HashSet<String> videoCopy = new HashSet<>();
            videoCopy.addAll(this.videoSet);
            item.videoSet = videoCopy;
            HashSet<String> imageCopy = new HashSet<>();
            imageCopy.addAll(this.imageSet);
            item.imageSet = imageCopy;
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the method returns null.
            e.printStackTrace();
        }

        return item;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getFileCount() {
        return this.fileCount;
    }

    public void setSelectState(FileType mFileType) {
        // Records the file type in fileTypeSet; the selection state is not touched.
        this.fileTypeSet.add(mFileType);
    }

    @Override
    public int getFolderCount() {
        return this.folderCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
