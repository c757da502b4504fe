/*
 * Holds the set of ignored packages loaded from CleanDatabase and answers membership checks. The
 * set stays null until restoreState loads it, so isIgnored must not be called before then. The
 * other toggle hooks do nothing.
 */
package app.ui.dialog;

import app.boost.database.tables.CleanDatabase;
import app.control.state.ObservableToggle;
import app.packages.log.Logger2;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.LinkedHashSet;

public class IgnoreListManager extends ObservableToggle {
    public IgnoreListManager(CleanDatabase source, Context context) {
        this.source=source;
    }
    public CleanDatabase source;

    public LinkedHashSet<String> ignoredPackages=null;

    public boolean isIgnored(String packageName){
        return ignoredPackages.contains(packageName);
    }
    @Override
    public void onEnabled() {

    }

    @Override
    public void applyState() {

    }

    @Override
    public void restoreState() {
        // Logs the milliseconds elapsed since the application's recorded start time, just before
        // the load.
        Logger2.logTiming("cost_log_database","IgnoreListManager start = " + (System.currentTimeMillis() - ZBoostApplication.getStartTime()));
        ignoredPackages = source.getIgnoreList();
    }
}
