/*
 * Scan task with type code 3 that accepts every file name, so every regular file under its roots
 * is collected.
 */
package app.cache.scan;

import java.util.List;

public class AllFilesScanTask extends CacheScanTask {
    public AllFilesScanTask(List<String> rootPaths) {
        super(rootPaths);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean accept(String path) {
        return true;
    }
}
