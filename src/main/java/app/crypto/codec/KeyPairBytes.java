/*
 * Holds a key pair as two encoded byte arrays, public and private, as built by
 * DhCrypto.buildKeyPair; the getters return the stored arrays themselves.
 */
package app.crypto.codec;

public final class KeyPairBytes {
    public final byte[] publicKey;
    public final byte[] privateKey;

    public KeyPairBytes(byte[] publicData, byte[] PrivateKey) {
        this.publicKey = publicData;
        this.privateKey = PrivateKey;
    }

    public byte[] getPrivateKey() {
        return this.privateKey;
    }

    public byte[] getPublicKey() {
        return this.publicKey;
    }
}
