package app.plugin.init;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One link of the application's initializer chain: init runs this link's initSelf, then the next
 * link's.
 */
public abstract class ChainedAppInitializer {

    private final ChainedAppInitializer next;

    public ChainedAppInitializer(ChainedAppInitializer next) {
        this.next = next;
    }

    /** Kotlin's default-argument constructor: bit 1 of mask means next takes its default, null. */
    public ChainedAppInitializer(ChainedAppInitializer next, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : next);
    }

    public abstract void initSelf(Application application);

    public final void init(Application application) {
        initSelf(application);
        if (next != null) {
            next.init(application);
        }
    }
}
