package app.language;

import android.content.Context;

/**
 * The language server's pack list. The host is a placeholder.
 */
public class LanguageUrls {

    public static final String PACKAGE_LIST_URL = "http://lang.api.language-pack.example/api/v1/packages";

    public static String getPackageListUrl(Context context) {
        return PACKAGE_LIST_URL + "?pkg=" + context.getPackageName();
    }
}
