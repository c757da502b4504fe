/*
 * Interface constants set up on first use: startupCode takes the result of the fifth of five
 * consecutive allocateId calls, and ready makes two more calls before becoming true.
 */
package app.startup;

import app.ad.setup.UniqueIdRegistry;

public interface AppStartup {
    static int computeStartupCode() {
        UniqueIdRegistry.instance.allocateId();
        UniqueIdRegistry.instance.allocateId();
        UniqueIdRegistry.instance.allocateId();
        UniqueIdRegistry.instance.allocateId();
        return UniqueIdRegistry.instance.allocateId();
    }
    /**
     * Fields initialise in declaration order, so these five calls come before the two in
     * computeReady.
     */
    int startupCode = computeStartupCode();

    static boolean computeReady() {
        UniqueIdRegistry.instance.allocateId();
        UniqueIdRegistry.instance.allocateId();
        return true;
    }
    boolean ready = computeReady();
}
