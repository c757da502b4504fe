/*
 * Wraps a non-null list of LotteryPhoneBean items; the constructor rejects null, and the same list
 * reference is stored and returned.
 */
package com.alnolix.magictest.event;

import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.LotteryPhoneBean;

import java.util.List;

public final class RefreshLotteryPhoneUIEvent {

    public final List<LotteryPhoneBean> data;

    public RefreshLotteryPhoneUIEvent(List<LotteryPhoneBean> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        this.data = list;
    }

    public final List<LotteryPhoneBean> getData() {
        return this.data;
    }

}
