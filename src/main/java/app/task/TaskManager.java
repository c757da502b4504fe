package app.task;

import app.cache.model.CacheEntry;
import app.cache.model.ScanResult2;
import app.cache.scan.CacheCleaner;
import app.cache.scan.CacheDirectories;
import app.cache.scan.CacheScanTask;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskManager {

    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    public static final class Holder {
        public static final TaskManager instance = new TaskManager();
    }

    public static TaskManager getInstance() {
        return Holder.instance;
    }

    /**
     * Work runs on the io scheduler, and results are delivered on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public long startTime;
    public Disposable disposable;
    // 0 idle, 1 loading, 2 completed, -1 cancelled
    public volatile int status = 0;

    public boolean isCancelled() {
        return status == -1;
    }

    /**
     * Disposes a scan still in flight, marks it cancelled, then rebuilds the task list and starts
     * over.
     */
    public void reset() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            status = -1;
        }
        List<CacheScanTask> tasks = CacheDirectories.getInstance().buildScanTasks();
        loadAll(tasks);
    }

    public final void loadAll(final List<CacheScanTask> tasks) {
        // While a scan is loading, further calls are ignored, so only one scan runs at a time.
        if (status == 1) {
            return;
        }
        status = 1;
        // Tasks run one after another in list order on a single io thread, because map calls each
        // task synchronously.
        Observable.fromIterable(tasks)
                .map(new Function<CacheScanTask, ScanResult2>() {
                    @Override
                    public ScanResult2 apply(CacheScanTask task) throws Exception {
                        return task.call();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ScanResult2>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancel and reset can stop the chain.
                        disposable = d;
                        startTime = System.currentTimeMillis();
                        Log.d("DDD", "开始 " + Thread.currentThread().getName());
                    }

                    @Override
                    public void onNext(ScanResult2 value) {
                        // The state is set on the main thread before the result is posted, so
                        // subscribers never see an earlier state.
                        value.setState(2);
                        EventBus.getDefault().post(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error stops the remaining tasks, so status ends as -1, not 2
                        // (completed).
                        Log.e("DDD", "onError 耗时 " + (System.currentTimeMillis() - startTime), e);
                        status = -1;
                    }

                    @Override
                    public void onComplete() {
                        Log.d("DDD", "onComplete 耗时 " + (System.currentTimeMillis() - startTime));
                        status = 2;
                    }
                });
    }

    public void cancel() {
        Log.d("DDD", "cancel ");
        // Disposing does not call onComplete, so status stays -1 after a cancel.
        status = -1;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Log.d("DDD", "STATUS " + status);
    }

    public void filterAsync(final List<CacheEntry> entries, final Observer<Boolean> observer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean b = CacheCleaner.getInstance().deleteEntries(entries, emitter);
                // The result is emitted only if the observer is still subscribed.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(b);
                    emitter.onComplete();
                }
            }
        }).compose(applySchedulers()).subscribe(observer);
    }
}
