package app.ad.loader;

import app.ad.setup.UniqueIdRegistry;

/**
 * Ad slot of the full-screen or reward video that the battery saver may show before its result page,
 * on the home flow. The id is the registry's next free one, drawn once when this class is first used,
 * so it never equals another slot and stays the same for the life of the process.
 */
public class AdLoaderFour {

    private static final int adIndex = UniqueIdRegistry.instance.allocateId();

    public static int getAdIndex() {
        return adIndex;
    }
}
