/*
 * Immutable event holding a single boolean that the constructor fixes and isSynchronize() returns.
 */
package com.alnolix.magictest.event;

/**
 * 时间发生变化
 */
public final class TimeChangeEvent {

    //是否已经同步
    public final boolean isSynchronize;

    public TimeChangeEvent(boolean isSynchronize) {
        this.isSynchronize = isSynchronize;
    }

    public final boolean isSynchronize() {
        return this.isSynchronize;
    }

}
