/*
 * Maps file extensions to FileType categories. A static block fills two lookup maps from the
 * extension arrays. getType and getTypeIgnoreCase take a file name, pull out its extension,
 * lowercase it and look it up in their map. getTypeExact looks up a bare extension unchanged. An
 * empty or unknown extension yields FileType.OTHER.
 */
package app.ui.filetype;

import app.packages.file.FileUtils;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import java.util.Locale;

public class FileTypes {

    public static final String[] DOCUMENT_EXTENSIONS = {
            "docx", "doc", "docm", "dotx", "dotm",
            "xls", "xlsx", "xlsm", "xltx", "xltm",
            "xlsb", "xlam",
            "pptx", "ppt", "pptm",
            "ppsx", "ppsm",
            "potx", "potm",
            "ppam",
            "pdf",
    };


    /**
     * Text extensions are registered as DOCUMENT, not as a category of their own.
     */
    public static final String[] TEXT_EXTENSIONS = {"txt", "log",};
    public static final String[] VIDEO_EXTENSIONS = {
            "wmv", "asf", "asx", "rm", "rmvb",
            "mpg", "mpeg", "mpe", "vob", "dv",
            "3gp", "3g2",
            "mov",
            "avi",
            "mkv",
            "mp4", "m4v",
            "flv",
    };

    public static final String[] MUSIC_EXTENSIONS = {
            "wav", "mp3", "aif", "cd", "midi", "wma"
    };

    public static final String[] APK_EXTENSIONS = {
            "apk"
    };

    public static final String[] IMAGE_EXTENSIONS = {
            "jpg", "bmp", "jpeg", "png", "gif",
    };

    public static final String[] COMPRESSION_EXTENSIONS = {
            "rar", "gz", "gtar",
            "tar", "tgz", "z", "zip",
    };




    /**
     * 21 + 2 + 18 + 6 + 1 + 5 + 7 = 60 entries, used as the initial capacity of rawTypeMap.
     */
    public static final int ALL_COUNT = DOCUMENT_EXTENSIONS.length + TEXT_EXTENSIONS.length
            + VIDEO_EXTENSIONS.length + MUSIC_EXTENSIONS.length
            + APK_EXTENSIONS.length + IMAGE_EXTENSIONS.length +
            COMPRESSION_EXTENSIONS.length;
    /**
     * Leaves out text and compression: 21 + 18 + 6 + 1 + 5 = 51, which matches what registerLower
     * adds to lowerTypeMap.
     */
    public static final int NO_COMPRESSION_COUNT = DOCUMENT_EXTENSIONS.length + VIDEO_EXTENSIONS.length
            + MUSIC_EXTENSIONS.length + APK_EXTENSIONS.length + IMAGE_EXTENSIONS.length;

    public static SimpleArrayMap<String, FileType> rawTypeMap = new SimpleArrayMap<>(FileTypes.ALL_COUNT);
    public static SimpleArrayMap<String, FileType> lowerTypeMap = new SimpleArrayMap<>(FileTypes.NO_COMPRESSION_COUNT);


    static {
        register(VIDEO_EXTENSIONS, FileType.VIDEO);
        register(MUSIC_EXTENSIONS, FileType.MUSIC);
        register(DOCUMENT_EXTENSIONS, FileType.DOCUMENT);
        register(TEXT_EXTENSIONS, FileType.DOCUMENT);
        register(APK_EXTENSIONS, FileType.APK);
        register(IMAGE_EXTENSIONS, FileType.IMAGE);
        register(COMPRESSION_EXTENSIONS, FileType.COMPRESSION);

        // lowerTypeMap has no text or compression entries. Through getTypeIgnoreCase, "notes.txt"
        // or "a.zip" therefore yields OTHER, while getType gives DOCUMENT and COMPRESSION.
        registerLower(VIDEO_EXTENSIONS, FileType.VIDEO);
        registerLower(MUSIC_EXTENSIONS, FileType.MUSIC);
        registerLower(DOCUMENT_EXTENSIONS, FileType.DOCUMENT);
        registerLower(APK_EXTENSIONS, FileType.APK);
        registerLower(IMAGE_EXTENSIONS, FileType.IMAGE);
    }

    public static void register(String[] extensions, FileType fileType) {
        // put replaces the value for a repeated key, so an extension listed in two arrays would
        // keep the type registered last.
        for (String extension : extensions) {
            rawTypeMap.put(extension, fileType);
        }
    }
    public static void registerLower(String[] extensions, FileType fileType) {
        for (String extension : extensions) {
            lowerTypeMap.put(extension, fileType);
        }
    }


    public static FileType getTypeIgnoreCase(String fileName) {
        return findType(lowerTypeMap, fileName);
    }

    public static FileType getType(String fileName) {

        return findType(rawTypeMap, fileName);
    }

    /**
     * 根据文件后缀名精确查找文件类型，不做大小写相关的修改
     *
     * @return 对应文件类型
     */
    public static FileType getTypeExact(String ext) {
        // Unlike findType, ext is used exactly as given: "pdf" gives DOCUMENT, but "PDF" or ".pdf"
        // gives OTHER because no key matches.
        FileType type = null;
        if(!TextUtils.isEmpty(ext)){
            type =  rawTypeMap.get(ext);
        }
        return type == null ? FileType.OTHER : type;
    }

    public static FileType findType(SimpleArrayMap<String, FileType> map, String fileName) {
        String ext = FileUtils.getExtension(fileName);
        // Lowercasing with Locale.US keeps the result independent of the device locale, so an
        // upper-case extension such as JPG matches the jpg key in either map.
        ext = ext.toLowerCase(Locale.US);
        if (TextUtils.isEmpty(ext)) {
            return FileType.OTHER;
        }
        FileType filterType =  map.get(ext);
        return filterType == null ? FileType.OTHER : filterType;
    }

}
