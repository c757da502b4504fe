/*
 * Builds a String from bytes with a given charset, passing null through as null; the two helpers
 * fix the charset to CodecCharsets.UTF_8 or CodecCharsets.DEFAULT.
 */
package app.crypto.codec;

import java.nio.charset.Charset;

public class StringCodec {
    public static String decodeToString(byte[] input, Charset cs) {
        if (input == null) {
            return null;
        }
        return new String(input, cs);
    }

    public static String toUtf8String(byte[] encode) {
        return decodeToString(encode, CodecCharsets.UTF_8);
    }

    public static String toDefaultString(byte[] data) {
        return decodeToString(data, CodecCharsets.DEFAULT);
    }
}
