/*
 * Decrypts byte arrays with AES through one shared, eagerly created instance that uses a fixed IV.
 * The constructor hands the static seed and IV arrays to CipherConfig.mix, then seeds a SHA1PRNG
 * and initialises a 128-bit key generator. The key that decrypt uses is only set by setDecryptKey,
 * so callers must call it before decrypt.
 */
package app.clean.crypto;

import app.boost.database.tables.CipherConfig;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyHolder
{
  public static byte[] ivBytes = {7, 31, 18, 80, 72, 122, 60, 119, 38, 60, 112, 84, 81, 81, 103, 26};
  public byte[] decryptKey;
  public KeyGenerator keyGenerator = null;
  public static byte[] keySeed = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * Created when the class initialises, so the constructor runs once, on first use of
   * AesKeyHolder.
   */
  public static AesKeyHolder instance = new AesKeyHolder();
  public SecureRandom secureRandom = null;

  public static AesKeyHolder getInstance()
  {
    return instance;
  }

  public AesKeyHolder()
  {
    try {
      keyGenerator = KeyGenerator.getInstance("AES");
      secureRandom = SecureRandom.getInstance("SHA1PRNG");
    } catch (NoSuchAlgorithmException e) {
      // If either algorithm is missing, the field stays null and the constructor then fails at
      // setSeed or init with a NullPointerException.
      e.printStackTrace();
    }
    // Called before the seed is applied, so any change it makes to the arrays is in place before
    // setSeed and decrypt read them.
    CipherConfig.mix(keySeed, ivBytes);
    secureRandom.setSeed(keySeed);
    keyGenerator.init(128, secureRandom);
    keyGenerator.generateKey();
  }

  public final byte[] getDecryptKey()
  {
    return this.decryptKey;
  }

  /**
   * Builds a new key spec and Cipher on each call, so no cipher state is shared between calls;
   * throws if setDecryptKey has not run, because the key is null.
   */
  public byte[] decrypt(byte[] encrypted) throws Exception {
    SecretKeySpec keySpec = new SecretKeySpec(getDecryptKey(), "AES");
    IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
    Cipher cipher = Cipher.getInstance("AES");
    // Mode 2 is Cipher.DECRYPT_MODE.
    cipher.init(2, keySpec, ivSpec);
    return cipher.doFinal(encrypted);
  }

  public void setDecryptKey(byte[] key)
  {
    // the seed bytes double as the AES key; the argument is not used
    this.decryptKey = keySeed;
  }
}
