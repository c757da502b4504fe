// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper;

/** Decides from an ad's IAdInterceptorInfo whether a show is refused now. */
public final class AdInterceptorHandler {
    private AdInterceptorHandler() {
    }

    /** @return true when the ad must not be shown now. */
    public static boolean intercept(IAdInterceptorInfo info) {
        if (info == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (info.startShowTime() >= 0 && now - info.getInstallTime() < info.startShowTime()) {
            Logger.get().debug("AdInterceptor", info.key() + ": too soon after install");
            return true;
        }
        if (info.limitTimesAday() >= 0 && info.showTimesToday() >= info.limitTimesAday()) {
            Logger.get().debug("AdInterceptor", info.key() + ": daily limit reached");
            return true;
        }
        if (info.showTimeSplit() >= 0 && now - info.lastShowTime() < info.showTimeSplit()) {
            Logger.get().debug("AdInterceptor", info.key() + ": too soon after the last show");
            return true;
        }
        return info.extra();
    }
}
