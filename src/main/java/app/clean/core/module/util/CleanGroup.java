package app.clean.core.module.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import app.clean.residue.CleanRuleBean;
import app.ui.filetype.FileType;

import java.io.File;

/**
 * Opens files of the file browser in other apps, by file type.
 */
public class CleanGroup {

    /**
     * Opens a file whose type is known; returns false for an unknown type, so the caller offers
     * the "open as" choices instead.
     */
    public static boolean handleEntryClick(Activity activity, CleanRuleBean entry) {
        FileType type = entry.getCategory();
        if (type == null || type == FileType.OTHER) {
            return false;
        }
        return open(activity, type, entry.description);
    }

    /**
     * Opens the file at path as the given type (the "open as" choice); a null type does nothing.
     */
    public static void handleFileType(Activity activity, FileType type, String path) {
        if (type != null) {
            open(activity, type, path);
        }
    }

    private static boolean open(Activity activity, FileType type, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeTypeOf(type));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String mimeTypeOf(FileType type) {
        switch (type) {
            case VIDEO:
                return "video/*";
            case MUSIC:
                return "audio/*";
            case IMAGE:
                return "image/*";
            case APK:
                return "application/vnd.android.package-archive";
            case COMPRESSION:
                return "application/zip";
            case DOCUMENT:
                return "text/*";
            default:
                return "*/*";
        }
    }
}
