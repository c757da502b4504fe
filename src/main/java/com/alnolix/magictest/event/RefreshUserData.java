/*
 * Holds a single boolean, isNetworkRefresh, fixed at construction and readable through its getter.
 */
package com.alnolix.magictest.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RefreshUserData {

    public final boolean isNetworkRefresh;

    public RefreshUserData(boolean isNetworkRefresh) {
        this.isNetworkRefresh = isNetworkRefresh;
    }

    public final boolean isNetworkRefresh() {
        return this.isNetworkRefresh;
    }

    // defaults isNetworkRefresh to true when bit 0 of the mask is set
    public RefreshUserData(boolean isNetworkRefresh, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? true : isNetworkRefresh);
    }

    /**
     * Passes mask 1, so bit 0 is set and the flag becomes true, ignoring the false argument; a
     * no-argument instance therefore means a network refresh.
     */
    public RefreshUserData() {
        this(false, 1, null);
    }

}
