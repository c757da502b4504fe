package app.photo.duplicate;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Lets through folders (to search them too) and jpg, jpeg and png files.
 */
public class ImageFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) {
            return true;
        }
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
