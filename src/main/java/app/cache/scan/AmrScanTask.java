/*
 * Scan task with type code 4 that keeps only names ending in ".amr". The match is case-sensitive,
 * so ".AMR" is skipped.
 */
package app.cache.scan;

import java.util.List;

public class AmrScanTask extends CacheScanTask {
    public AmrScanTask(List<String> rootPaths) {
        super(rootPaths);
    }

    @Override
    public boolean accept(String filename) {
        return filename.endsWith(".amr");
    }

    @Override
    public int getType() {
        return 4;
    }
}
