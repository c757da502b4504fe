package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * data of the v3 key exchange answer (POST /api/v3/secret): the server's DH public key and the
 * session secret wrapped with the DH key (both URL-safe Base64), and its lifetime in seconds.
 */
@Keep
public class SecretBean {
    public String public_key;
    public String secret_key;
    public long expire_time;

    public SecretBean() {
    }
}
