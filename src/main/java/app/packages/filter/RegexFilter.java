package app.packages.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the names in which the regular expression occurs: crypt\d* takes "msgstore.db.crypt12".
 */
public class RegexFilter implements FilenameFilter {

    public final Pattern pattern;

    public RegexFilter(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).find();
    }
}
