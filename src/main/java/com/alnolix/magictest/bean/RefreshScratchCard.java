/*
 * Holds a single float coin count. The no-argument constructor starts it at 0.
 */
package com.alnolix.magictest.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.support.annotation.Keep;

@Keep
public final class RefreshScratchCard {
    public float coinCount = 0f;

    public RefreshScratchCard(float coinCount) {
        this.coinCount = coinCount;
    }

    public final float getCoinCount() {
        return this.coinCount;
    }

    public final void setCoinCount(float coinCount) {
        this.coinCount = coinCount;
    }

    // Default-argument constructor: bit 0 of mask selects the default coin count.
    public RefreshScratchCard(float coinCount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 with coinCount 5.0 stores 0.0, and mask 0 with coinCount 5.0 stores
        // 5.0.
        this((mask & 1) != 0 ? 0.0F : coinCount);
    }

    public RefreshScratchCard() {
        // Passes mask 1, so the 0.0 argument is swapped for the default, which is also 0.0.
        this(0.0F, 1, (DefaultConstructorMarker) null);
    }
}
