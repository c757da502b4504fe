package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A scratch card of the config (SCRATCH_CARD list): daily play limit, the cash it can win and its
 * images (banner, the winning symbol, three missing symbols).
 */
@Keep
public class ScratchCardBean implements Serializable {
    public String id;
    public String limit;
    public String cash;
    public String banner;
    public String ic_win;
    public String ic_miss1;
    public String ic_miss2;
    public String ic_miss3;

    public ScratchCardBean() {
    }

    public String getId() {
        return this.id;
    }

    public String getLimit() {
        return this.limit;
    }

    public String getCash() {
        return this.cash;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getIc_win() {
        return this.ic_win;
    }

    public String getIc_miss1() {
        return this.ic_miss1;
    }

    public String getIc_miss2() {
        return this.ic_miss2;
    }

    public String getIc_miss3() {
        return this.ic_miss3;
    }
}
