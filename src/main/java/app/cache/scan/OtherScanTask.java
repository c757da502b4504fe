/*
 * Scan task with type code 6 that accepts every file name, so every regular file under its roots
 * is collected.
 */
package app.cache.scan;

import java.util.List;

public class OtherScanTask extends CacheScanTask {
    public OtherScanTask(List<String> rootPaths) {
        super(rootPaths);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean accept(String path) {
        return true;
    }
}
