package ad.block.core;

import ad.block.AdBlockManager;

/**
 * The name some ad-block classes use for AdBlockManager: its static members (getContext, getPrefs,
 * getAdInfoKeeper, getVModelFactory, logEvent, ...) are reached through this subclass, so both
 * names share one state.
 */
public final class CacheScanUtil extends AdBlockManager {
    private CacheScanUtil() {
    }
}
