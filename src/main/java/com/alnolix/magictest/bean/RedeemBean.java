package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * data of POST /api/v3/redeem (the callers read only the answer code).
 */
@Keep
public class RedeemBean {

    public RedeemBean() {
    }
}
