package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * AES with the fixed key of the statistics upload (StatisticsClient) and the remote-config cache
 * (ConfigCache): bodies are encrypted as UTF-8 text and decrypted back to text. The app's own key
 * is not in the sources; this placeholder is what the stand-in server uses. The cipher is
 * app.crypto.codec.AesCipher's (AES/ECB/PKCS5Padding); it answers null when the data does not fit.
 */
public final class AesCipher {

    private static final byte[] KEY = "placeholder-key!".getBytes(StandardCharsets.UTF_8);

    private AesCipher() {
    }

    public static byte[] encrypt(String text) {
        return app.crypto.codec.AesCipher.encrypt(text.getBytes(StandardCharsets.UTF_8), KEY);
    }

    public static String decrypt(byte[] data) {
        byte[] plain = app.crypto.codec.AesCipher.decrypt(data, KEY);
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }
}
