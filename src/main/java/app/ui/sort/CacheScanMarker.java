/*
 * Comparator for File that puts newer lastModified times first and leaves nulls to NullUtil; since
 * lastModified returns 0 for a missing file, missing files sort after existing ones.
 */
package app.ui.sort;

import app.packages.NullUtil;

import java.io.File;
import java.util.Comparator;

public class CacheScanMarker implements Comparator<File> {
    public int compare(File file, File file2) {
        if (NullUtil.eitherNull(file, file2)) {
            return NullUtil.compareNullable(file, file2);
        }
        long lastModified = file.lastModified();
        long lastModified2 = file2.lastModified();
        if (lastModified < lastModified2) {
            return 1;
        }
        if (lastModified > lastModified2) {
            return -1;
        }
        return 0;
    }
}
