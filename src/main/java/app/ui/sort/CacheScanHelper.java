/*
 * Comparator for File that orders plain files before directories and treats two files, or two
 * directories, as equal, leaving nulls to NullUtil; a stable sort keeps each group's existing
 * order.
 */
package app.ui.sort;

import app.packages.NullUtil;

import java.io.File;
import java.util.Comparator;

public class CacheScanHelper implements Comparator<File> {
    public int compare(File file, File file2) {
        if (NullUtil.eitherNull(file, file2)) {
            return NullUtil.compareNullable(file, file2);
        }
        boolean isDirectory = file.isDirectory();
        boolean isDirectory2 = file2.isDirectory();
        if (isDirectory2 && !isDirectory) {
            return -1;
        }
        if (isDirectory && !isDirectory2) {
            return 1;
        }
        return 0;
    }
}
