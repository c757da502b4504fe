/*
 * Supplies fixed A/B settings to the inherited AnimConfig by overriding three getters with
 * constants: two groups, a duration of 30 and a fixed begin value.
 */
package com.alnolix.magictest.abtest;

import app.config.ab.AnimConfig;

import android.support.annotation.Keep;

@Keep
public class AbLocalProvider extends AnimConfig {
    @Override
    public int getAbCount() {
        return 2;
    }


    @Override
    public int getAbDuration() {
        return 30;
    }


    @Override
    public long getBeginDate() {
        return 1630929603867L;
    }


}
