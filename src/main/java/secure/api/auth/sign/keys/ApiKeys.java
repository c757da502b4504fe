package secure.api.auth.sign.keys;

/**
 * api_key and HMAC-SHA256 secret of the v3 request signature (RequestSigner). The app's own keys
 * are not in the sources; these placeholders are what the stand-in server checks against.
 */
public final class ApiKeys {

    private static final String API_KEY = "placeholder-api-key";
    private static final String SECRET_KEY = "placeholder-secret-key";

    private ApiKeys() {
    }

    public static String getApiKey() {
        return API_KEY;
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }
}
