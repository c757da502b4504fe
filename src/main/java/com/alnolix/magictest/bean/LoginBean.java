package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * data of the device login answer (ApiUrls.loginUrl); expiratedTime in epoch milliseconds.
 */
@Keep
public class LoginBean {
    public String userId;
    public long expiratedTime;

    public LoginBean() {
    }

    public String getUserId() {
        return this.userId;
    }

    public long getExpiratedTime() {
        return this.expiratedTime;
    }
}
