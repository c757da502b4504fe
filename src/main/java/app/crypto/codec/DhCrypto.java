/*
 * Does Diffie-Hellman work through the JCA. generateKeyPair yields a DH pair as encoded byte
 * arrays. decrypt rebuilds both keys from such arrays, agrees a DES secret and decrypts data with
 * it. The keys travel as X.509 public and PKCS#8 private bytes between these steps.
 */
package app.crypto.codec;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class DhCrypto {
    public static final DhCrypto INSTANCE = new DhCrypto();

    // default key size of 1024 when bit 0 of the mask is set
    public static KeyPairBytes generateKeyPairWithDefaults(DhCrypto dhCrypto, int keySize, int mask, Object marker) {
        return dhCrypto.generateKeyPair((mask & 1) != 0 ? 1024 : keySize);
    }

    /**
     * getEncoded gives the standard X.509 and PKCS#8 forms, which deriveSecretKey reads back.
     */
    public final KeyPairBytes buildKeyPair(KeyPairGenerator keyPairGenerator) {
        KeyPair generateKeyPair =keyPairGenerator.generateKeyPair();
        PublicKey publicKey = generateKeyPair.getPublic();
        PrivateKey privateData = generateKeyPair.getPrivate();
        byte[] encoded = publicKey.getEncoded();
        return new KeyPairBytes(encoded, privateData.getEncoded());
    }

    /**
     * bArr is the other side's X.509 public key and bArr2 this side's PKCS#8 private key. A single
     * doPhase with lastPhase true completes a two-party agreement, and the shared secret becomes a
     * DES key.
     */
    public final SecretKey deriveSecretKey(byte[] bArr, byte[] bArr2) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException {
        KeyFactory instance = KeyFactory.getInstance("DH");
        PublicKey generatePublic = instance.generatePublic(new X509EncodedKeySpec(bArr));
        PrivateKey generatePrivate = instance.generatePrivate(new PKCS8EncodedKeySpec(bArr2));
        KeyAgreement instance2 = KeyAgreement.getInstance(instance.getAlgorithm());
        instance2.init(generatePrivate);
        instance2.doPhase(generatePublic, true);
        return instance2.generateSecret("DES");
    }

    /**
     * Returns null when no DH generator is available, so callers must check the result. An
     * unsupported keySize makes initialize throw instead.
     */
    public final KeyPairBytes generateKeyPair(int keySize) {
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("DH");
            instance.initialize(keySize);
            return buildKeyPair(instance);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Checks data, then the public key, then the private key. The IllegalArgumentException thrown
     * for a null or empty argument is caught below, so every listed failure prints a stack trace
     * and returns null.
     */
    public static byte[] decrypt(byte[] dataArray, byte[] pubKeyArray, byte[] priKeyArray) {
        try {
            if (!(dataArray == null || dataArray.length == 0)) {
                if (!(pubKeyArray == null || pubKeyArray.length == 0)) {
                    if (!(priKeyArray == null || priKeyArray.length == 0)) {
                        SecretKey deriveSecretKey = INSTANCE.deriveSecretKey(pubKeyArray, priKeyArray);
                        Cipher instance = Cipher.getInstance(deriveSecretKey.getAlgorithm());
                        // Mode 2 is Cipher.DECRYPT_MODE. The transformation is only the key's
                        // algorithm, so the provider's default mode and padding apply.
                        instance.init(2, deriveSecretKey);
                        return instance.doFinal(dataArray);
                    }
                    throw new IllegalArgumentException("Specified private key must not be null.");
                }
                throw new IllegalArgumentException("Specified public key must not be null.");
            }
            throw new IllegalArgumentException("Specified data must not be null.");
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (BadPaddingException e4) {
            e4.printStackTrace();
        } catch (IllegalBlockSizeException e5) {
            e5.printStackTrace();
        } catch (IllegalArgumentException e6) {
            e6.printStackTrace();
        } catch (InvalidKeySpecException e7) {
            e7.printStackTrace();
        }
        return null;
    }
}
