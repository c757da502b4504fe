package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A page of treasure activities (activity_pool and the period lists).
 */
@Keep
public class ActivityPoolBean {
    public List<ActItemBean> list;
    public int pages;

    public ActivityPoolBean() {
    }

    public List<ActItemBean> getList() {
        return this.list;
    }

    public int getPages() {
        return this.pages;
    }
}
