package ad.block;

import android.content.Context;
import android.content.pm.PackageManager;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.IAdInterceptorInfo;

/**
 * Show limits of the ad-block guide for AdInterceptorHandler: at most "show_times" shows a day,
 * at least "show_split" minutes apart (both from BlockPrefs), shows counted by AdBlockManager's
 * AdInfoKeeper; refused while blocking is on or while the ad impressions minus clicks have not
 * reached BlockPrefs' threshold.
 */
public class BlockShowInterceptor implements IAdInterceptorInfo {

    @Override
    public long startShowTime() {
        // No waiting period after install.
        return -1;
    }

    @Override
    public long showTimesToday() {
        return keeper().showTimesToday();
    }

    @Override
    public long limitTimesAday() {
        return BlockPrefs.getShowTimes();
    }

    @Override
    public long showTimeSplit() {
        return BlockPrefs.getShowSplit() * 60_000L;
    }

    @Override
    public long lastShowTime() {
        return keeper().lastShowTime();
    }

    @Override
    public long getInstallTime() {
        Context context = AdBlockManager.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public String key() {
        return "adblock";
    }

    @Override
    public boolean extra() {
        return AdBlockManager.isBlockActive() || !BlockPrefs.shouldShowAdBlock();
    }

    public static AdInfoKeeper keeper() {
        return AdBlockManager.getAdInfoKeeper();
    }
}
