/*
 * Represents the system cache as one hidden entry. Its title serves as name, path and sole
 * path-set entry.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanSysCacheBean extends CleanAppCacheBase {

    public String title;
    public long size;
    public ArrayList<String> pathList = new ArrayList<>();

    public CleanSysCacheBean() {
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getSize() {
        return this.size;
    }


    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getPath() {
        // No file path is stored, so the title stands in as the path.
        return this.title;
    }

    @Override
    public List<String> getPathSet() {
        // The same list is rebuilt on each call and always holds just the title.
        this.pathList.clear();
        this.pathList.add(this.title);
        return this.pathList;
    }

    @Override
    public String toString() {
        return "CleanSysCacheBean [mTitle=" + title + ", mSize=" + size + ", mPathSet=" + this.pathList + "]";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isHidden() {
        // Always hidden, whatever its size.
        return true;
    }

    @Override
    public String getDisplayName() {
        // A fixed label is returned, regardless of the title.
        return "SystemCache";
    }
}
