/*
 * Restarts a watch on a chosen set of apps and keeps reporting which of them are running again and
 * boostable. restartApps starts one background task on this instance's single-thread executor, and
 * a second call does nothing until cancelRestart clears it. About once a second the task rescans
 * running apps, narrows them to boost targets and attaches their services. It then keeps only the
 * requested apps found in that scan. Each match is published to the listener and posted as a
 * TaskList event.
 */
package app.boost.accessibility;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.packages.log.Logger2;
import app.control.state.ProcessManager;
import app.util.async.ZAsyncTask;
import app.settings.model.RunningAppModel;
import app.boost.model.TaskList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppRestarter {

    private static final String TAG = "O0000OOo";

    private final Context context;
    private final ProcessManager appListCache;
    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Non-null from restartApps until cancelRestart, and it is the only guard against starting a
     * second loop.
     */
    private RestartTask restartTask;
    private RestartListener listener;

    public AppRestarter(Context context) {
        this.context = context;
        this.appListCache = ProcessManager.getInstance(context);
    }

    public void setListener(RestartListener listener) {
        this.listener = listener;
    }

    public void restartApps(List<RunningAppModel> apps) {
        if (restartTask != null) {
            return;
        }
        restartTask = new RestartTask();
        restartTask.executeOnExecutor(executor, apps);
    }

    private class RestartTask extends ZAsyncTask<List<RunningAppModel>, List<RunningAppModel>, List<RunningAppModel>> {

        @Override
        public List<RunningAppModel> doInBackground2(List<RunningAppModel>... params) {
            List<RunningAppModel> appsToClose = params[0];

            // The loop only ends on cancellation, so the task never returns a result on its own;
            // an interrupted sleep is just printed and the loop goes on.
            while (!isCancelled()) {
                // scan all running apps
                List<RunningAppModel> latestRunningApps = appListCache.scanRunningApps(false);

                // get the apps that are boostable
                List<RunningAppModel> latestAppsToBoost = BoostManager.getInstance().selectTargets(latestRunningApps);

                ProcessManager.attachRunningServices(context, latestAppsToBoost);

                // Matching goes by appLabel and keeps the fresh scan entry, not the caller's
                // object, so published data reflects the latest scan. Output follows the order of
                // the requested list, requested apps missing from this scan are dropped, and a
                // label requested twice is added twice.
                List<RunningAppModel> newAppsToClose = new ArrayList<>();
                for (RunningAppModel appToClose : appsToClose) {
                    for (RunningAppModel latestAppToClose : latestAppsToBoost) {
                        if (appToClose.appLabel.equals(latestAppToClose.appLabel)) {
                            newAppsToClose.add(latestAppToClose);
                            break;
                        }
                    }
                }

                publishProgress(newAppsToClose);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onProgressUpdate(List<RunningAppModel>[] progress) {
            // A progress item queued before cancellation is dropped here, so the listener and
            // event bus get nothing after cancelRestart.
            if (isCancelled()) {
                return;
            }
            List<RunningAppModel> apps = progress[0];

            Logger2.log(TAG, apps.size() + " Apps restart...");

            if (listener != null) {
                listener.onAppsRestarted(apps);
            }
            ZBoostApplication.postEvent(new TaskList(apps));
        }

        @Override
        public void onPostExecute(List<RunningAppModel> runningAppModels) {
            super.onPostExecute(runningAppModels);
        }
    }

    public void cancelRestart() {
        if (restartTask == null) {
            return;
        }
        restartTask.cancel2(true);
        // Clearing the field lets a later restartApps call start a new loop.
        restartTask = null;
    }

    public interface RestartListener {

        void onAppsRestarted(List<RunningAppModel> runningApps);
    }


}
