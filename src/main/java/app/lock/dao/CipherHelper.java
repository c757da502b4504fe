/*
 * Transforms a string once, in the constructor, according to a mode. Mode 1 derives a result from
 * the plain input and then encrypts the input. Mode 2 decrypts the input and derives the result
 * from the decrypted text. Callers then read the derived value with getResult and the transformed
 * string with getData.
 */
package app.lock.dao;

import app.packages.CipherAlgorithm;
import app.packages.KeyDerivation;
import app.packages.SymmetricCipher;

/**
 * 加解密辅助类
 */

public class CipherHelper {
    public int mode;
    public String result;
    public String data;

    /**
     * @param mode 加密算法模式（1：派生后加密，2：解密后派生）
     * @param data 源字符串
     */
    public CipherHelper(int mode, String data) {
        this.mode = mode;
        this.data = data;
        transform();
    }

    /**
     * 获取派生结果
     *
     * @return 派生结果
     */
    public String getResult() {
        return result;
    }

    /**
     * 获取处理后的字符串（模式2时为解密后的字符串）
     *
     * @return 处理后的字符串
     */
    public String getData() {
        return data;
    }

    /**
     * 根据加密算法模式加解密源字符串
     */
    public void transform() {
        CipherAlgorithm cipherAlgorithm;
        // Any mode other than 1 or 2 leaves data unchanged and result null.
        switch (mode) {
            case 1:
                cipherAlgorithm = new SymmetricCipher();
                result = KeyDerivation.derive(data);//获取密码派生结果
                data = new String(cipherAlgorithm.encrypt(data.getBytes()));
                break;
            case 2:
                cipherAlgorithm = new SymmetricCipher();
                data = new String(cipherAlgorithm.decrypt(data.getBytes()));
                result = KeyDerivation.derive(data);
                break;
        }
    }
}
