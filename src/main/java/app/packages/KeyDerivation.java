package app.packages;

import app.common.util.HashUtil;

/**
 * The check value kept next to a stored secret: the SHA-256 of the secret in lowercase hex (null
 * for null or empty input).
 */
public class KeyDerivation {

    public static String derive(String data) {
        return HashUtil.hexDigest(data, "SHA-256");
    }
}
