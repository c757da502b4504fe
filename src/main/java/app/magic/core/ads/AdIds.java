package app.magic.core.ads;

import app.ad.setup.UniqueIdRegistry;

/**
 * Ad slot ids of the lucky pan's extra rewards screen, drawn from UniqueIdRegistry so they never
 * meet another slot's events.
 */
public final class AdIds {

    /**
     * The reward video watched before an extra reward card is drawn.
     */
    public static final int EXTRA_REWARDS_VIDEO_AD_ID = UniqueIdRegistry.instance.allocateId();

    private AdIds() {
    }
}
