/*
 * Loads the apps that start automatically and keeps up to five of their icons. getInstance creates
 * the single instance, and its constructor starts one background task on a one-thread executor.
 * That task fills appList and appCount. Its onPostExecute step then stores the filtered count in
 * discount, so these fields keep their defaults until the task has run.
 */
package app.boot;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.packages.AppUtils2;
import app.packages.AutoStartUtil;
import app.packages.log.Logger2;
import app.settings.model.ProcessFlags;
import app.util.async.ZAsyncTask;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BootAppPresenter {
    public static BootAppPresenter sInstance;

    /**
     * Number of auto-start entries before filtering, set by the background task.
     */
    public float appCount = 0;
    /**
     * Size of the filtered auto-start list, stored by onPostExecute.
     */
    public float discount;

    /**
     * Icons of non-system auto-start apps, written by the background task; a single load stops
     * adding once five are present.
     */
    public List<Drawable> appList = new ArrayList<Drawable>();

    /**
     * The first call creates the instance and so starts the load; later calls return the same
     * object.
     */
    public static BootAppPresenter getInstance() {
        if (sInstance == null) {
            sInstance = new BootAppPresenter();
        }

        return sInstance;
    }

    public BootAppPresenter() {
        init();
    }

    public final void init() {
        loadAutoStartApps();
    }

    public final void loadAutoStartApps() {
        // A new executor is made for each load, and shutdown below is called right after the task
        // is submitted, so the task still runs and the thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new ZAsyncTask<Void, Void, Integer>() {

            @Override
            public Integer doInBackground2(Void... voids) {
                ArrayList<ProcessFlags> processes = AutoStartUtil.getAutoStartApps(ZBoostApplication.getAppContext());
                // Counts the raw list, so the log can show, say, 12 auto-start entries against 7
                // after filtering.
                appCount = processes.size();
                List<ProcessFlags> autoStartList = AutoStartUtil.filterApps(ZBoostApplication.getAppContext(),processes);

                for (ProcessFlags autoStartApp : autoStartList) {
                    ApplicationInfo info = null;
                    try {
                        // appLabel is used as the package name. A package that cannot be resolved
                        // is logged and skipped.
                        info = ZBoostApplication.getAppContext().getPackageManager().getApplicationInfo(autoStartApp.appLabel, PackageManager.GET_META_DATA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.e("BootPopUpPresenter", "pkg name no found");
                        continue;
                    }

                    if (info == null || AppUtils2.isSystemApp(info)) {
                        Logger2.i("BootPopUpPresenter", "pkg time:" + autoStartApp.appLabel + " is system app");
                        continue;
                    }
                    Logger2.d("BootPopUpPresenter", "pkg time :" + autoStartApp.appLabel);

                    Drawable appIcon = AppUtils2.getAppIcon(ZBoostApplication.getAppContext(), autoStartApp.appLabel);
                    if (appIcon == null) {
                        continue;
                    }

                    appList.add(appIcon);

                    // The check follows the add, so the loop ends once the fifth icon is stored.
                    if (appList.size() >= 5) {
                        break;
                    }
                }
                // Returns the filtered list size, not the icon count: 7 filtered entries of which
                // 3 are system apps still return 7.
                return autoStartList.size();
            }

            @Override
            public void onPostExecute(Integer integer) {
                int count = integer.intValue();

                Logger2.d("BootPopUpPresenter","has auto start app: " + appCount + " to dis count:" + count);
                discount =  count;
            }
        }.executeOnExecutor(executor, new Void[0]);
        executor.shutdown();
    }

    public void onCountChanged(int oldCount, int newCount) {

    }
}
