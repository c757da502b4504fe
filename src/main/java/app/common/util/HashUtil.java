/*
 * Hashes a string with a named MessageDigest algorithm and renders the digest as lowercase hex,
 * with sha512 as the SHA-512 shortcut.
 */
package app.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
    public static String sha512(String val){
        return hexDigest(val,"SHA-512");
    }

    public static String hexDigest(String s,String hashType){
        // Null or empty input returns null without hashing, as does an algorithm name the platform
        // does not support.
        if(s!=null&&s.length()>0){
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance(hashType);
                md.update(s.getBytes());
                byte[] digest = md.digest();
                StringBuffer hexval = new StringBuffer();
                for (int i = 0 ; i < digest.length; i++) {
                    // Masking to 0..255 avoids sign-extended negative bytes, and a single hex
                    // digit is padded, so 0x0A becomes 0a and SHA-512's 64 bytes yield 128
                    // characters.
                    int v = digest[i] & 0xFF;
                    String hexString = Integer.toHexString(v);
                    if (hexString.length() == 1) {
                        hexval.append('0');
                    }
                    hexval.append(hexString);
                }
                return hexval.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }else{
            return null;
        }
    }
}
