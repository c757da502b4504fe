package app.crypto.codec;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 of the server protocol: written URL-safe without padding or line breaks (the form that
 * goes into query strings unchanged); read in either alphabet, with or without padding.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        return encodeBase64URLSafeString(data);
    }

    public static byte[] decode(String text) {
        return Base64.decodeBase64(text);
    }

    public static String encodeBase64URLSafeString(byte[] data) {
        return Base64.encodeBase64URLSafeString(data);
    }
}
