package app.packages;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over the app lock's stored secrets, with a key taken from the app's package name. encrypt
 * gives Base64 text bytes and decrypt takes them, so the result survives a trip through a String.
 * A failure gives an empty array.
 */
public class SymmetricCipher implements CipherAlgorithm {

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public final SecretKeySpec key;

    public SymmetricCipher() {
        byte[] keyBytes = new byte[16];
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.alnolix.magictest".getBytes("UTF-8"));
            System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        key = new SecretKeySpec(keyBytes, "AES");
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
