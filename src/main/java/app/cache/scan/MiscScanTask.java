/*
 * Scan task with type code 5 that accepts every file name, so every regular file under its roots
 * is collected.
 */
package app.cache.scan;

import java.util.List;

public class MiscScanTask extends CacheScanTask {
    public MiscScanTask(List<String> rootPaths) {
        super(rootPaths);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean accept(String path) {
        return true;
    }
}
