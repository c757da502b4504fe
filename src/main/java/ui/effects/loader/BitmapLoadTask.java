/*
 * Loads one bitmap on a worker thread and hands it to the handler's thread. run waits while the
 * shared pause flag is set, then takes loadLock and tries memoryCache by key. On a miss it calls
 * the subclass's loadBitmap and the optional postProcessor, and caches the result. Cancellation
 * checks between these steps compare the holder's current key with this task's key. A non-null
 * result is posted as a DisplayBitmapTask, which checks again before showing it.
 */
package ui.effects.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import ui.effects.loader.holder.ReferenceHolder;
import ui.effects.loader.process.PostProcessor;

/**
 * @description 异步任务
 */
public abstract class BitmapLoadTask implements Runnable {

    public String uri;
    public String memoryCacheKey;

    public ReferenceHolder referenceHolder;

    public BoostAccessibilityService keyResolver;

    public MemoryCache memoryCache;

    public BitmapListener displayer;

    public Handler handler;

    /**
     * The constructor never sets this, and run skips post-processing while it is null.
     */
    public PostProcessor postProcessor;

    public Context context;

    public ReentrantLock loadLock;


    /**
     * run dereferences loadLock, memoryCache, keyResolver and handler, so the Builder must set
     * them before the task runs.
     */
    public BitmapLoadTask(Builder builder) {
        this.uri = builder.uri;
        // A null key becomes "", so isKeyChanged can call equals without a null check.
        this.memoryCacheKey = builder.memoryCacheKey == null ? "" : builder.memoryCacheKey;
        this.referenceHolder = builder.referenceHolder;
        this.loadLock = builder.loadLock;
        this.handler = builder.handler;
        this.keyResolver = builder.keyResolver;
        this.context = builder.context;
        this.memoryCache = builder.memoryCache;
        this.displayer = builder.displayer;

    }

    public static class Builder {
        public ReentrantLock loadLock;

        public Context context;

        public String uri;
        public String memoryCacheKey;

        public ReferenceHolder referenceHolder;

        public BoostAccessibilityService keyResolver;

        public MemoryCache memoryCache;

        public BitmapListener displayer;

        public Handler handler;

        /**
         * uri and holder are required up front; every other Builder field stays null until its
         * setter is called.
         */
        public Builder(String uri, ReferenceHolder view) {
            this.uri = uri;
            referenceHolder = view;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMemoryCacheKey(String memoryCacheKey) {
            this.memoryCacheKey = memoryCacheKey;
            return this;
        }

        public Builder setLoadLock(ReentrantLock loadLock) {
            this.loadLock = loadLock;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setKeyResolver(BoostAccessibilityService keyResolver) {
            this.keyResolver = keyResolver;
            return this;
        }

        public Builder setMemoryCache(MemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder setDisplayer(BitmapListener displayer) { //DisplayBitmapTask展示图片
            this.displayer = displayer;
            return this;
        }
    }

    public class CancelledException extends Exception {

    }


    public abstract Bitmap loadBitmap() throws CancelledException;

    /**
     * Returns false in every case, so the stop check in run never ends the task.
     */
    public final boolean isStopped() {
        return false;
    }

    /**抛异常**/
    public final void throwIfInterrupted() throws CancelledException {
        if (isInterrupted()) {
            throw new CancelledException();
        }
    }

    public void checkCancelled() throws CancelledException {
        throwIfCollected();
        throwIfKeyChanged();
    }

    public final void throwIfKeyChanged() throws CancelledException {
        if (isKeyChanged()) {
            throw new CancelledException();
        }
    }

    public final void throwIfCollected() throws CancelledException {
        if (isReferenceCollected()) {
            throw new CancelledException();
        }
    }

    //判断当前线程是否已中断
    public final boolean isInterrupted() {
        // Thread.interrupted() clears the interrupt flag, so a detected interrupt is consumed
        // here.
        if (Thread.interrupted()) {
            return true;
        }
        return false;
    }

    public final boolean isCancelled() {
        return isReferenceCollected() || isKeyChanged();
    }

    public final boolean isReferenceCollected() {
        if (referenceHolder.isCollected()) {
            return true;
        }
        return false;
    }

    public final boolean isKeyChanged() {
        String currentCacheKey = keyResolver.resolveKey(referenceHolder);
        //关键字改变了
        if (!memoryCacheKey.equals(currentCacheKey)) {
            return true;
        }
        return false;
    }

    public final boolean waitIfPaused() {
        AtomicBoolean pause = keyResolver.getPauseFlag();
        // The flag is checked again inside the lock, so a resume between the two checks skips the
        // wait.
        if (pause.get()) {  //是否暂停
            synchronized (keyResolver.getPauseLock()) { //锁住
                if (pause.get()) {  //是否暂停
                    try {
                        keyResolver.getPauseLock().wait();   //暂停
                    } catch (InterruptedException e) {
                        // An interrupt during the wait is treated as cancellation.
                        return true;
                    }
                }
            }
        }
        // After waking, or with no pause, the task goes on only if the holder is alive and its key
        // is unchanged.
        return isCancelled();
    }

    @Override
    public void run() {
        if (waitIfPaused()) return;  //检查是取消
        if (isStopped()) return;  //如果停止
        // The lock covers cache lookup, loading and storing until finally releases it; the early
        // return on a null load still unlocks.
        loadLock.lock(); //获取锁
        Bitmap bmp = null;
        try {
            checkCancelled(); //检查取消
            bmp = memoryCache.get(memoryCacheKey); //内存中取bitmap
            // A recycled cached bitmap counts as a miss and is loaded again.
            if (bmp == null || bmp.isRecycled()) {
                bmp = loadBitmap();   //加载图片
                if (bmp == null) return;  //为空 return
                if (postProcessor != null) { //进行操作
                    bmp = postProcessor.process(bmp);
                }
                // Cancellation after loading throws before put, so an unwanted result is not
                // cached.
                checkCancelled();   //检查是否取消
                throwIfInterrupted();   //检查中断

                if (bmp != null) {
                    memoryCache.put(memoryCacheKey, bmp);   //put到内存
                }
            }
            checkCancelled(); //检查取消
            throwIfInterrupted();   //检查中断
        } catch (CancelledException e1) {
        } catch (OutOfMemoryError e2) {
        } catch (Exception e3) {
            // Cancellation and OutOfMemoryError end the load silently; other exceptions are logged
            // with the uri.
            Log.e("BitmapLoadTask", "load failed: " + uri, e3);
        } finally {
            loadLock.unlock(); //释放锁
        }

        // bmp can be set even when a later check cancelled the task; DisplayBitmapTask repeats the
        // checks on the handler's thread.
        if (bmp != null) { //DisplayBitmapTask展示图片
            Runnable displayBitmapTask = new DisplayBitmapTask(bmp, displayer, memoryCacheKey, referenceHolder, keyResolver);
            handler.post(displayBitmapTask);
        }

    }
}
