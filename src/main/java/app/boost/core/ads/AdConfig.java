package app.boost.core.ads;

import app.ad.setup.UniqueIdRegistry;

/**
 * Ad slots of the junk-clean result page.
 */
public class AdConfig {

    public static final class CacheScanHelper {

        /**
         * The native result ad, the same slot as the WeChat clean result.
         */
        public static int getSlotId() {
            return UniqueIdRegistry.AdSlot.getIdSlot64();
        }

        /**
         * The full-screen ad: the clean-done slot, which the clean list preloads before it opens
         * the result page.
         */
        public static int getFullScreenSlotId() {
            return UniqueIdRegistry.AdSlot.getId();
        }
    }
}
