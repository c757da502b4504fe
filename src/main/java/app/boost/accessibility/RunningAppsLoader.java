/*
 * Loads the running apps in the background and reports them to a listener along with the boostable
 * ones among them. One load runs at a time: the running flag blocks new requests until the task
 * completes or is cancelled. The work runs on this instance's own single-thread executor. The
 * listener receives the full list and the filtered list together on completion.
 */
package app.boost.accessibility;

import android.content.Context;

import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;
import app.util.async.ZAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RunningAppsLoader {

    private Context context;
    private LoadListener listener;

    private final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Cleared in both onPostExecute and onCancelled, so a cancelled task does not block later
     * loads.
     */
    private boolean running = false;

    public RunningAppsLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void loadRunningApps() {
        if (running) {
            return;
        }

        running = true;

        final ProcessManager appListCache = ProcessManager.getInstance(context);

        new ZAsyncTask<Void, Void, List<RunningAppModel>[]>() {
            @Override
            public List<RunningAppModel>[] doInBackground2(Void... args) {
                List<RunningAppModel> runningJobs = appListCache.getRunningApps();

                ProcessManager.attachRunningServices(context, runningJobs);

                List<RunningAppModel> verboseRunningApps = new ArrayList<>();
                // A null result from getRunningApps becomes an empty list, so both reported lists
                // are never null.
                if (runningJobs != null) {
                    verboseRunningApps.addAll(runningJobs);
                }
                List<RunningAppModel> runningAppsToBoost = new ArrayList<>();
                for (RunningAppModel runningApp : verboseRunningApps) {
                    // The boost list holds the same objects as the full list, in the same order,
                    // filtered by BoostManager.isBoostable.
                    if (BoostManager.getInstance().isBoostable(runningApp)) {
                        runningAppsToBoost.add(runningApp);
                    }
                }

                // Index 0 holds every running app and index 1 the boostable subset, and
                // onPostExecute unpacks them in that order.
                return new List[]{
                        verboseRunningApps, runningAppsToBoost};
            }

            @Override
            public void onCancelled() {
                running = false;
            }

            @Override
            public void onPostExecute(List<RunningAppModel>[] listArray) {
                // inform completed
                running = false;

                List<RunningAppModel> runningApps = listArray[0];
                List<RunningAppModel> runningAppsToBoost = listArray[1];

                if (listener != null) {
                    listener.onAppsLoaded(runningApps, runningAppsToBoost);
                }
            }
        }.executeOnExecutor(executor);
    }

    public interface LoadListener {
        void onAppsLoaded(List<RunningAppModel> runningApps, List<RunningAppModel> appsToBoost);
    }
}
