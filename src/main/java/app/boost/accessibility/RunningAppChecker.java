package app.boost.accessibility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Checks, off the main thread, which of the given (just boosted) apps are running again, and
 * reports them on the main thread. Apps are matched by appLabel, as BoostManager keys them.
 */
public class RunningAppChecker {

    public interface OnCheckListener {
        void onChecked(List<RunningAppModel> list);
    }

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile OnCheckListener listener;
    public volatile boolean stopped = false;

    public RunningAppChecker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The list is copied first, so the caller may clear its own list meanwhile. Nothing is
     * reported after stop().
     */
    public void check(List<RunningAppModel> apps) {
        if (stopped) {
            return;
        }
        final List<RunningAppModel> boosted = new ArrayList<RunningAppModel>(apps);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<RunningAppModel> running = ProcessManager.getInstance(context).scanRunningApps(false);
                final List<RunningAppModel> restarted = new ArrayList<RunningAppModel>();
                for (RunningAppModel app : boosted) {
                    for (RunningAppModel current : running) {
                        if (app.appLabel != null && app.appLabel.equals(current.appLabel)) {
                            restarted.add(app);
                            break;
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnCheckListener current = listener;
                        if (!stopped && current != null) {
                            current.onChecked(restarted);
                        }
                    }
                });
            }
        });
    }

    public void stop() {
        stopped = true;
        executor.shutdown();
    }
}
