/*
 * Lower-cases each extension once, with a dot in front, and lower-cases each tested name per call,
 * so matching is a plain suffix check.
 */
package app.packages.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the names ending in "." plus one of the extensions, ignoring case.
 */
public class ExtensionFilter implements FilenameFilter {

    public final String[] suffixes;

    public ExtensionFilter(String... extensions) {
        suffixes = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            // Locale.US keeps the lower-casing the same whatever the device locale, so "JPG"
            // becomes ".jpg". The leading dot stops a name like "photojpg" from matching.
            suffixes[i] = "." + extensions[i].toLowerCase(Locale.US);
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
