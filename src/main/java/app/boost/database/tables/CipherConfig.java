package app.boost.database.tables;

/**
 * Written only so that its caller compiles and runs: the key mixing behind the encrypted path
 * configs is hidden and is not rebuilt. mix leaves both arrays as they are, so the configs stay
 * undecoded and each scanner runs to its no-config path.
 */
public class CipherConfig {

    public static void mix(byte[] keySeed, byte[] iv) {
    }
}
