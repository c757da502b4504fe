package app.ad.loader;

import app.ad.setup.UniqueIdRegistry;

/**
 * The ad slot of the lock-screen clean's result page.
 */
public class AdLoaderThree {

    public static final int adIndex = UniqueIdRegistry.AdSlot.generateId();

    public static int getAdIndex() {
        return adIndex;
    }
}
