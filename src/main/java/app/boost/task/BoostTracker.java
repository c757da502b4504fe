/*
 * Records boost activity in the shared PreferenceStore: a running total of boosted apps with the
 * first boost time, and today's boost-or-open flag that the daily refresh shifts back. Both
 * methods do nothing when the store is missing or disabled.
 */
package app.boost.task;

import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;

public class BoostTracker {
    
    public static void addBoostedApps(int count) {
        PreferenceStore prefMgr = LauncherModel.getInstance().getNetworkMonitor();
        if(prefMgr == null || !LauncherModel.getInstance().getNetworkMonitor().isEnabled()){
            return;
        }
        long now = System.currentTimeMillis();
        
        long firstBoostTime = prefMgr.getLong("key_first_boost_time", 0);
        // The first boost time is written only while none is stored, so later boosts keep the
        // original time.
        if(firstBoostTime == 0 ){
            prefMgr.putLong("key_first_boost_time", now);
        }
        
        int boostAppsNum = prefMgr.getInt("key_boost_apps_nums", 0);
        // count is added as given, so a negative value lowers the total.
        boostAppsNum += count;
        
        prefMgr.putInt("key_boost_apps_nums", boostAppsNum);
    }
    
    public static void markOpenedToday() {
        PreferenceStore prefMgr = LauncherModel.getInstance().getNetworkMonitor();
        if(prefMgr == null || !LauncherModel.getInstance().getNetworkMonitor().isEnabled()){
            return;
        }
        
        boolean oneOrTwoBack = prefMgr.getBoolean("key_rate_dialog_one_or_two_back", false);
        boolean threeBack = prefMgr.getBoolean("key_rate_dialog_three_back", false);
        
        // While either rate-dialog back flag is set, today's open is not recorded; the daily
        // refresh clears both flags.
        if(oneOrTwoBack || threeBack){
            return;
        }
        
        boolean oneDayOpen = prefMgr.getBoolean("key_boost_or_open_one_day", false);
        if(!oneDayOpen){
            prefMgr.putBoolean("key_boost_or_open_one_day", true);
        }
    }
}
