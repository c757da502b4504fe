package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * One home entrance; status is one of the EntranceKt ids.
 */
@Keep
public class Entrance {
    public int status;

    public Entrance(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
