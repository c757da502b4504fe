package app.task2;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {
    public static TaskManager instance = null;
    public List<Object> list = new ArrayList<>();
    public class LoadTask extends AsyncTask<Void, Void, List<Object>> {
        @Override
        protected List<Object> doInBackground(Void... params) {
            return null;
        }
    }
    public LoadTask task = null;
    public Callback2 listener = null;
    public interface Callback2 {

    }

    /**
     * Lazily creates the shared instance without synchronization, so two threads calling first at
     * the same time may each build one.
     */
    public static TaskManager getInstance() {
        if( instance == null ) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Cancels the task, allowing interruption, and clears both fields so the next load starts from
     * null.
     */
    public void cancel() {
        if( task != null ) {
            task.cancel(true);
            task = null;
        }
        if( listener != null ) {
            listener = null;
        }
    }
}
