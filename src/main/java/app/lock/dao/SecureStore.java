/*
 * Reads stored lock secrets from SecurePrefs by numbered keys and checks them before use. For
 * index n, the encrypted value is stored under "locker_secure" followed by n, and its token under
 * the same key with "token" appended. verifyToken decrypts the value with CipherHelper mode 2 and
 * accepts it only when the derived result equals the stored token. getSecret returns the decrypted
 * text when the check passes and null otherwise.
 */
package app.lock.dao;

import android.content.Context;
import android.text.TextUtils;

import app.boost.database.tables.CleanDatabase;
import app.lock.store.SecurePrefs;

/**
 * 密码读取与校验工具类
 */
public class SecureStore {

    public SecurePrefs securePrefs = null;

    /**
     * @param context  上下文
     * @param database database
     */
    public SecureStore(Context context, CleanDatabase database) {
        securePrefs = new SecurePrefs(context, database);
    }

    /**
     * 判断字符串有效性
     *
     * @param data  字符串
     * @param token 对应的token
     * @return 验证成功或失败
     */
    public final boolean verifyToken(String data, String token) {
        // Empty or null data or token fails at once, without decrypting.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(token)) {
            // 模式2：先解密再派生
            CipherHelper helper = new CipherHelper(2, data);
            if (token.equals(helper.getResult())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查当前secure密码是否存在
     *
     * @return true：存在 false：不存在
     */
    public boolean hasPrimarySecret() {
        // Only checks that a value exists for index 1. The token is not verified here.
        return !TextUtils.isEmpty(securePrefs.getString(String.format("locker_secure%s", 1)));
    }

    /**
     * 获取对应secure密码
     *
     * @param index 密码序号
     * @return 对应数据
     */
    public String getSecret(int index) {
        String data1 = securePrefs.getString(String.format("locker_secure%s", index));
        String token1 = securePrefs.getString(String.format("locker_secure%stoken", index));
        boolean verifyOk1 = verifyToken(data1, token1);
        if (verifyOk1) {
            // A second CipherHelper repeats the decryption to get the plain text.
            CipherHelper cipherHelper = new CipherHelper(2, data1);
            return cipherHelper.getData();
        } else {
            return null;
        }
    }

    /**
     * 检查当前第二账号密码是否存在
     *
     * @return true：存在 false：不存在
     */
    public boolean hasSecondarySecret() {
        return !TextUtils.isEmpty(securePrefs.getString(String.format("locker_secure%s", 2)));
    }
}
