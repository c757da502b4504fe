/*
 * Scan task with type code 2 that accepts any non-empty file name except exactly ".nomedia". Other
 * names starting with a dot are still collected.
 */
package app.cache.scan;

import android.text.TextUtils;

import java.util.List;

public class VisibleFileScanTask extends CacheScanTask {
    public VisibleFileScanTask(List<String> rootPaths) {
        super(rootPaths);
    }

    @Override
    public boolean accept(String filename) {
        return !TextUtils.isEmpty(filename) && !filename.equals(".nomedia");
    }

    @Override
    public int getType() {
        return 2;
    }
}
