/*
 * Lists the direct children of a directory and turns each into a CleanRuleBean, packing file facts
 * into its fields: name as pkgName, a category derived from that name, path as description,
 * directory flag as disabled, length as size and a minute-formatted modification time as title.
 */
package app.clean.cache.scan.event;

import app.clean.residue.CleanRuleBean;
import app.packages.DateUtils2;
import app.packages.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class FileScanner {
    public static ArrayList<CleanRuleBean> scanDirectory(String dir) {
        ArrayList<CleanRuleBean> fileItems = new ArrayList<>();
        File file = new File(dir);
        // A missing path or a plain file gives an empty list, never null.
        if (!file.exists() || !file.isDirectory()) {
            return fileItems;
        }
        // listFiles returns null when the directory can't be read, which also leaves the list
        // empty.
        File[] subFiles = file.listFiles();
        if (subFiles != null) {
            for (File subFile : subFiles) {
                fileItems.add(toFileItem(subFile));
            }
        }
        return fileItems;
    }

    public static CleanRuleBean toFileItem(File file) {
        CleanRuleBean fileItem = null;
        if (file != null) {
            fileItem = new CleanRuleBean();
            fileItem.pkgName = file.getName();
            fileItem.categoryKey = FileUtils.getCategoryKey(fileItem.pkgName);
            fileItem.description = file.getPath();
            fileItem.disabled = file.isDirectory();
            fileItem.size = file.length();
            fileItem.title = DateUtils2.formatDateMinute(file.lastModified());
        }
        return fileItem;
    }
}
