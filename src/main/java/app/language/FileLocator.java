package app.language;

import android.content.Context;

import java.io.File;

import app.packages.file.FileUtils;

/**
 * Where the language data lives under the app's files: the saved pack list
 * (language/packages.json) and one folder per downloaded pack (language/&lt;code&gt;/) holding its
 * strings.xml and the hash of the pack it came from.
 */
public class FileLocator {

    public static File getRoot(Context context) {
        return new File(context.getFilesDir(), "language");
    }

    public static File getListFile(Context context) {
        return new File(getRoot(context), "packages.json");
    }

    /**
     * The path of the saved pack list, or "" when none has been saved yet.
     */
    public static String getPackageListFile(Context context) {
        File file = getListFile(context);
        return file.isFile() && file.length() > 0 ? file.getPath() : "";
    }

    /**
     * Saves the pack list the server sent, replacing the previous one.
     */
    public static void saveData(Context context, String data) {
        File file = getListFile(context);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileUtils.writeText(file, data == null ? "" : data, false);
    }

    public static String getPackPath(Context context, String languageCode) {
        return new File(getRoot(context), languageCode).getPath();
    }

    /**
     * The strings file of the pack: where its download goes and what applyLanguage parses.
     */
    public static String getResourcePath(Context context, String languageCode) {
        return new File(getPackPath(context, languageCode), "strings.xml").getPath();
    }

    /**
     * The file holding the hash of the downloaded pack.
     */
    public static File getHashFile(Context context, String languageCode) {
        return new File(getPackPath(context, languageCode), "hash");
    }
}
