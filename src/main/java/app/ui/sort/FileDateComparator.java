/*
 * Sorts files newest first by lastModified: times 200 and 100 give -1, so the file at 200 comes
 * first.
 */
package app.ui.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Newer files (later lastModified) sort first; equal times tie.
 */
public class FileDateComparator implements Comparator<File> {
    @Override
    public int compare(File file, File file2) {
        long time = file.lastModified();
        long time2 = file2.lastModified();
        if (time > time2) {
            return -1;
        }
        if (time == time2) {
            return 0;
        }
        return 1;
    }
}
