package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The tickets handed out in an activity period (get_lottery_list).
 */
@Keep
public class UserListBean {
    public List<LotteryUserBean> list;

    public UserListBean() {
    }

    public List<LotteryUserBean> getList() {
        return this.list;
    }
}
