package app.packages.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers shared by the cleaners, scanners and loaders.
 */
public class FileUtils {

    public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();

    /**
     * A path of the APK type, used only to ask which apps open APK files; no file has to exist
     * there.
     */
    public static final String archivePath = sdcardPath + File.separator + "install.apk";

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isDirectory(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * The text after the last dot of the name, without the dot; "" when there is none.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * The category of a file is looked up by its extension (FileTypes.getTypeExact).
     */
    public static String getCategoryKey(String fileName) {
        return getExtension(fileName);
    }

    /**
     * The path in File's normal form: no doubled or trailing separator. "" for an empty path.
     */
    public static String normalizePath(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getPath();
    }

    /**
     * The file browser opens the returned path as a folder, so this is the normalised path.
     */
    public static String getFileName(String path) {
        return normalizePath(path);
    }

    /**
     * Deletes a file, or a folder with everything in it. True if nothing is left.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        output.flush();
    }

    /**
     * The bytes of a raw resource; an empty array if it cannot be read.
     */
    public static byte[] readRaw(Context context, int resId) {
        InputStream input = context.getResources().openRawResource(resId);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copy(input, output);
        } catch (IOException e) {
            return new byte[0];
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
        return output.toByteArray();
    }

    /**
     * A raw resource read as UTF-8 text.
     */
    public static String readRawResource(Context context, int resId) {
        return new String(readRaw(context, resId), Charset.forName("UTF-8"));
    }

    public static String getResourceString(Context context, int resId) {
        return readRawResource(context, resId);
    }

    /**
     * The lines of a text file joined by "\n", with no line break at the end; "" if it cannot be
     * read.
     */
    public static String readText(String path) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return text.toString();
    }

    /**
     * Writes the text as UTF-8, after what the file holds when append is true. Failures are only
     * printed.
     */
    public static void writeText(File file, String text, boolean append) {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file, append);
            output.write(text.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The size of the installed package's APK file; 0 if the package is not installed.
     */
    public static long getPackageSize(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return new File(info.sourceDir).length();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getAppSize(Context context, String packageName) {
        return getPackageSize(context, packageName);
    }
}
