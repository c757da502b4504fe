package app.packages;

/**
 * A reversible transformation of bytes.
 */
public interface CipherAlgorithm {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
