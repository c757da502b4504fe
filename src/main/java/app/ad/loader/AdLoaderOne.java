package app.ad.loader;

import app.ad.setup.UniqueIdRegistry;

/**
 * Ad slot of the battery saver's result page when it runs over the lock screen. The id is the
 * registry's next free one, drawn once when this class is first used, so it never equals another
 * slot and stays the same for the life of the process.
 */
public class AdLoaderOne {

    private static final int adIndex = UniqueIdRegistry.instance.allocateId();

    public static int getAdIndex() {
        return adIndex;
    }
}
