package app.crypto.codec;

/**
 * The built-in Diffie-Hellman key pair of the v3 key exchange (used until a prepared pair is
 * ready). Its key material is not in the sources: the pair is generated once per process with
 * DhCrypto (1024 bit, X.509 public / PKCS#8 private encoding).
 */
public final class LocalKeyPair {

    public static final byte[] publicKey;
    public static final byte[] privateKey;

    static {
        KeyPairBytes pair = DhCrypto.INSTANCE.generateKeyPair(1024);
        publicKey = pair == null ? new byte[0] : pair.getPublicKey();
        privateKey = pair == null ? new byte[0] : pair.getPrivateKey();
    }

    private LocalKeyPair() {
    }
}
