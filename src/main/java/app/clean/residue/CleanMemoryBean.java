/*
 * Wraps a RunningAppModel as a MEMORY clean bean. Size, name, path and ignored state are all read
 * from the wrapped model.
 */
package app.clean.residue;

import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class CleanMemoryBean extends CleanGroupBean {

    public RunningAppModel item = null;
    public ArrayList<String> pathList = new ArrayList<>();

    public CleanMemoryBean(RunningAppModel item) {
        super(CleanType.MEMORY);
        this.item = item;
    }

    @Override
    public void setSize(long size) {
    }

    @Override
    public long getSize() {
        if (null != item) {
            // The memory value is scaled by 1024, so 2048 becomes 2097152. Without a model the
            // size is 0.
            return item.memory * 1024L;
        }
        return 0;
    }

    @Override
    public String getName() {
        return null != item ? item.packageName : "";
    }


    @Override
    public String getPath() {

        return item.appLabel;
    }

    @Override
    public List<String> getPathSet() {
        // The same list is cleared and refilled on every call, so a list returned earlier changes
        // on the next call. It holds only the app label.
        pathList.clear();
        pathList.add(getPath());
        return pathList;
    }

    /**
     * An ignored app is listed but cannot be chosen for the clean.
     */
    public boolean selectable = true;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isIgnored() {
        // With no model, the app counts as not ignored.
        return null != item ? item.isIgnored : false;
    }

    public RunningAppModel getItem() {
        return item;
    }
}
