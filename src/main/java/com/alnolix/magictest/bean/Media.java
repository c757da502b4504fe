package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * An image of a treasure activity.
 */
@Keep
public class Media implements Serializable {
    public String url;

    public Media() {
    }

    public String getUrl() {
        return this.url;
    }
}
