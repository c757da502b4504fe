/*
 * Runs a subclass's doInBackground2 on a worker thread and delivers progress and the result back
 * through a shared Handler. executeOnExecutor marks the task running, calls onPreExecute on the
 * caller's thread, and submits a FutureTask wrapping a Callable. That Callable sets taskInvoked,
 * computes the result and posts it as message 1. The handler turns message 1 into finish, which
 * picks onPostExecute or onCancelled from the cancelled flag, and turns message 2 into
 * onProgressUpdate. By default, tasks go through a serial executor that feeds a bounded thread
 * pool one task at a time.
 */
package app.util.async;

import java.util.ArrayDeque;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ZAsyncTask<Params, Progress, Result> {
    public static final Executor threadPoolExecutor;

    public static final Executor defaultExecutor;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 processors the pool keeps 5 core threads and can grow to 9.
     */
    public static final int CORE_POOL_SIZE = (CPU_COUNT + 1);

    /**
     * The no-argument Handler constructor binds to the looper of whichever thread first
     * initializes this class. Callbacks run on that thread, and that thread must have a looper.
     */
    public static final InternalHandler HANDLER = new InternalHandler();

    public static final int MAXIMUM_POOL_SIZE = ((CPU_COUNT * 2) + 1);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ZAsyncTask #" + this.mCount.getAndIncrement());
        }
    };

    /**
     * Holds at most 128 waiting runnables. Once it is full and the maximum number of threads are
     * busy, ThreadPoolExecutor's default policy rejects further submissions with an exception.
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue(128);

    public static volatile Executor defaultExecutor0;

    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Set before the work starts, so that done() knows the result is posted from here and
            // does not post a second one.
            ZAsyncTask.this.taskInvoked.set(true);
            // Priority 10 is Android's background thread priority.
            Process.setThreadPriority(10);
            return (Result) ZAsyncTask.postResultOf(ZAsyncTask.this, ZAsyncTask.this.doInBackground2(this.params));
        }
    };
    public final FutureTask<Result> future = new FutureTask<Result>(this.worker) {
        @Override
        public void done() {
            try {
                // After a normal run taskInvoked is true, so this posts nothing; it posts only
                // when the future ended before the worker started.
                ZAsyncTask.this.finishIfNotCancelled(get());
            } catch (InterruptedException e) {
                Log.w("ZAsyncTask", e);
            } catch (ExecutionException e2) {
                // An exception from doInBackground2 is rethrown on the pool thread instead of
                // being delivered to the handler.
                throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
            } catch (CancellationException e3) {
                // Cancellation before the worker ran posts null, which finish routes to
                // onCancelled because cancel2 has already set the flag.
                ZAsyncTask.this.finishIfNotCancelled(null);
            }
        }
    };

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /** Runs the submitted tasks one at a time on the thread pool. */
    public static class SerialExecutor implements Executor {
        public Runnable active;
        public final ArrayDeque<Runnable> tasks;

        public SerialExecutor() {
            this.tasks = new ArrayDeque<Runnable>();
        }

        @Override
        public synchronized void execute(final Runnable command) {
            this.tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            if (this.active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized with execute so that active and the deque change together. active becomes
         * null once the deque is empty, which lets the next execute restart the chain.
         */
        public synchronized void scheduleNext() {
            this.active = this.tasks.poll();
            if (this.active != null) {
                ZAsyncTask.threadPoolExecutor.execute(this.active);
            }
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries a one-element result array and message 2 carries the progress
            // values; other codes are ignored.
            AsyncTaskResult<?> result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    ZAsyncTask.finishOf(result.task, result.data[0]);
                    return;
                case 2:
                    result.task.onProgressUpdate(result.data);
                    return;
                default:
                    return;
            }
        }
    }

    public static class AsyncTaskResult<Data> {
        public final Data[] data;
        public final ZAsyncTask task;

        public AsyncTaskResult(ZAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;

        public WorkerCallable() {
        }
    }

    public abstract Result doInBackground2(Params... paramsArr);

    static {
        // Runs after the static fields above are initialized, so the pool receives a non-null
        // queue and thread factory. defaultExecutor0 starts as the serial executor.
        defaultExecutor = new SerialExecutor();
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                POOL_WORK_QUEUE, THREAD_FACTORY);
        defaultExecutor0 = defaultExecutor;
    }

    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public volatile Status status = Status.PENDING;

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... progressArr) {
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    public final boolean cancel2(boolean mayInterruptIfRunning) {
        // A running worker is not stopped unless interruption is allowed. Its result is still
        // posted, and finish then calls onCancelled instead of onPostExecute.
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final ZAsyncTask<Params, Progress, Result> execute2(Params... paramsArr) {
        return executeOnExecutor(defaultExecutor0, paramsArr);
    }

    public final ZAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor,
                                                                       Params... paramsArr) {
        // A task runs only once, so a second call throws both while the task is running and after
        // it has finished.
        switch (this.status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException(
                        "Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                this.status = Status.RUNNING;
                onPreExecute();
                // Params are stored before submission so that the worker can read them when it
                // runs.
                this.worker.params = paramsArr;
                executor.execute(this.future);
                return this;
        }
    }

    public final void publishProgress(Progress... progressArr) {
        // Progress published after cancel2 is dropped.
        if (!isCancelled()) {
            HANDLER.obtainMessage(2, new AsyncTaskResult(this, progressArr)).sendToTarget();
        }
    }

    public final void finishIfNotCancelled(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    public final Result postResult(Result result) {
        HANDLER.obtainMessage(1, new AsyncTaskResult(this, result)).sendToTarget();
        return result;
    }

    public final void finish(Result result) {
        if (isCancelled()) {
            finishTask(result);
        } else {
            onPostExecute(result);
        }
        // Set on the handler thread after whichever callback ran.
        this.status = Status.FINISHED;
    }

    public void finishTask(Result result) {
        onCancelled();
    }

    /**
     * These static helpers forward to the instance methods with raw types; the worker uses
     * postResultOf and the handler uses finishOf.
     */
    public static void finishOf(ZAsyncTask task, Object result) {
        task.finish(result);
    }

    public static Object postResultOf(ZAsyncTask task, Object result) {
        return task.postResult(result);
    }

    public static void finishIfNotCancelledOf(ZAsyncTask task, Object result) {
        task.finishIfNotCancelled(result);
    }

    public static AtomicBoolean getTaskInvoked(ZAsyncTask task) {
        return task.taskInvoked;
    }
}
