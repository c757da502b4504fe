package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * One award of a lottery item; content is the coin amount as text.
 */
@Keep
public class AwardsBean {
    public String name;
    public String content;

    public AwardsBean() {
    }

    public String getName() {
        return this.name;
    }

    public String getContent() {
        return this.content;
    }
}
