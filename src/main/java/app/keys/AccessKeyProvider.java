package app.keys;

/**
 * Access key of the onlineearn request sign (AppExtensionsKt.buildSignedParams: sha512 of
 * "notice=N&time=T&accesskey=K"). The app's own key is not in the sources; this placeholder is
 * what the stand-in server checks against.
 */
public final class AccessKeyProvider {

    private static final String ACCESS_KEY = "placeholder-access-key";

    private AccessKeyProvider() {
    }

    public static String getAccessKey() {
        return ACCESS_KEY;
    }
}
