package app.core.common.ad;

import app.ad.setup.UniqueIdRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Ad slot ids that are not among UniqueIdRegistry's numbered slots. The splash ad (Splash2Activity)
 * takes the registry's next free id once, when this class is first used, so it never equals a
 * numbered slot and stays the same for the life of the process.
 */
public final class AdIds {

    public static final Companion Companion = new Companion(null);

    private static final int splashAdId = UniqueIdRegistry.instance.allocateId();

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getSplashAdId() {
            return AdIds.splashAdId;
        }
    }
}
