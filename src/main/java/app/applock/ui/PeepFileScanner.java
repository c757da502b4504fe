/*
 * Lists the .jpg files in the hidden ".AntiPeep" directory under StoragePaths.ROOT_DIR. If the
 * directory is missing, unreadable or holds no match, a new empty ArrayList is returned; otherwise
 * a fixed-size list backed by the listed array.
 */
package app.applock.ui;

import app.packages.file.FileUtils;
import app.boost.base.core.cache.StoragePaths;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PeepFileScanner {
    public static final String ANTI_PEEP_DIR;

    public static FileFilter JPG_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isFile() && PeepFileScanner.isJpg(file);
        }
    };

    public static boolean isJpg(File file) {
        return hasJpgExtension(file);
    }

    /**
     * The extension is compared without regard to case, so "a.JPG" is accepted but "a.jpeg" is
     * not.
     */
    public static boolean hasJpgExtension(File file) {
        return "jpg".toLowerCase().equals(FileUtils.getExtension(file.getName()).toLowerCase());
    }

    static {
        ANTI_PEEP_DIR = StoragePaths.ROOT_DIR + File.separator + ".AntiPeep";
    }

    public static List<File> listAntiPeepFiles() {
        File file = new File(ANTI_PEEP_DIR);
        if (file.exists() && file.isDirectory()) {
            File[] result = file.listFiles(JPG_FILTER);
            if (result == null || result.length == 0) {
                return new ArrayList();
            }
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries,
            // unlike the empty-case ArrayList.
            return Arrays.asList(result);
        }
        return new ArrayList();
    }

}
