/*
 * Describes one image load and runs it. The Builder collects the url, target view or callback,
 * size, decoding and threading options, and each into method builds a request and submits it to
 * the loader's executor. A worker there drains a queue of ImageTasks in order, starting with a
 * DefaultImageTask, and passes the request to each task. Results return through
 * MainThreadCallback, which sets the bitmap on a still-matching view and forwards the outcome to
 * the caller's callback. Failure and cancellation go through fail, which reports a code and
 * empties the queue.
 */
package imageloader.request;

import imageloader.BoostAccessibilityService;
import imageloader.CacheScanTask;
import imageloader.CacheScanUtil;
import imageloader.CleanItem;
import imageloader.CleanType;
import imageloader.LuckyPanManager;
import imageloader.NodeCache;
import imageloader.common.LoadListener;
import imageloader.task.CleanCategory;
import imageloader.task.DefaultImageTask;
import imageloader.task.ImageTask;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements BoostAccessibilityService {

    /**
     * Pending tasks consumed by the worker in start; a thread-safe queue, since addTask can be
     * called from any thread while the worker polls.
     */
    private Queue<ImageTask> tasks = new LinkedBlockingQueue<>();

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread wherever the callback was
     * invoked.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak so a pending request does not keep a discarded view reachable; get returns null once
     * the view is collected or when no view was given.
     */
    private WeakReference<ImageView> imageViewRef;

    private String url;

    private CacheStrategy cacheStrategy;

    private NodeCache callback;

    private CleanType taskListener;

    private ImageView.ScaleType scaleType;

    private String tag;

    private String key;

    private Bitmap.Config config;

    private int width, height;

    private LuckyPanManager luckyPan;

    private CacheScanUtil threadMode;
    //是否被取消
    private volatile boolean canceled;

    //是否开启内存缓存
    private boolean memoryCache;

    private boolean persistent;

    /**
     * Starts true; only setCacheable changes it.
     */
    private boolean cacheable = true;

    private LoadListener listener;

    public ImageRequest(Builder builder) {
        this.url = builder.url;
        // Wrapped even when the builder's callback is null, because the wrapper also updates the
        // view and null-checks its delegate.
        this.callback = new MainThreadCallback(builder.callback);
        this.imageViewRef = new WeakReference<>(builder.imageView);
        this.cacheStrategy = builder.cacheStrategy == null ? CacheStrategy.defaultStrategy() : builder.cacheStrategy;
        this.scaleType = builder.scaleType;
        this.config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        // BITMAP is the only mode in which onSuccess sets the result on the view.
        this.luckyPan = builder.luckyPan == null ? LuckyPanManager.BITMAP : builder.luckyPan;
        // MAIN makes MainThreadCallback post delegate calls to the main thread; any other mode
        // calls them directly.
        this.threadMode = builder.threadMode == null ? CacheScanUtil.MAIN : builder.threadMode;
        this.taskListener = builder.taskListener;
        // imageViewRef is assigned above, so setTag can stamp the key onto the view; without a key
        // the tag stays null and tagMatches returns false, so the view is not updated.
        if (!TextUtils.isEmpty(builder.key)) {
            setTag(builder.key);
            setKey(builder.key);
        }
        this.memoryCache = builder.memoryCache;

        this.persistent = builder.persistent;

        // Seeds the queue so every request runs at least this task.
        this.tasks.add(new DefaultImageTask());
    }

    public LuckyPanManager getLuckyPan() {
        return luckyPan;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public String getKey() {
        return key;
    }

    public NodeCache getCallback() {
        return callback;
    }

    public String getTag() {
        return tag;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public LoadListener getListener() {
        return listener;
    }

    public void setTag(String tag) {
        // Writing the tag to the view lets a later request for the same view overwrite it, which
        // is how MainThreadCallback detects that this request is no longer current.
        if (imageViewRef != null && imageViewRef.get() != null) {
            // view tag key under which the request tag is stored
            imageViewRef.get().setTag(1094453505, tag);
        }
        this.tag = tag;
    }


    public void setKey(String key) {
        this.key = key;
    }


    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public boolean addTask(ImageTask task) {
        // Once canceled, new tasks are refused and false is returned.
        if (canceled) {
            return false;
        }
        return tasks.add(task);
    }

    /**
     * Submits one worker Runnable and returns this at once. If get throws because ImageLoader was
     * not initialized, or submit throws, the exception is logged and the request comes back
     * without running. A null executor submits nothing.
     */
    private BoostAccessibilityService start() {
        try {
            ExecutorService executorService = ImageLoader.get().getExecutor();
            if (executorService != null) {
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs tasks first in, first out until the queue is empty or canceled
                            // is set; tasks queued during execute are picked up by later polls.
                            // onStart and onEnd bracket each task and receive the task's key.
                            while (!canceled) {
                                ImageTask task = tasks.poll();
                                if (task == null) {
                                    break;
                                }
                                if (taskListener != null) {
                                    taskListener.onStart(task.getKey(), ImageRequest.this);
                                }
                                task.execute(ImageRequest.this);
                                if (taskListener != null) {
                                    taskListener.onEnd(task.getKey(), ImageRequest.this);
                                }
                            }
                            // Checked after the loop, so a request canceled between tasks reports
                            // failure 1003 instead of ending without a callback.
                            if (canceled) {
                                fail(1003, "canceled", null);
                            }
                        } catch (Throwable t) {
                            fail(2000, t.getMessage(), t);
                            if (taskListener != null) {
                                taskListener.onEnd("exception", ImageRequest.this);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("ImageRequest", ex.getMessage());
            Logger2.error(ex.getMessage());
        }
        return this;
    }

    private void fail(int resultCode, String message, Throwable exception) {
        // CleanCategory carries the code, message and cause and delivers them for this request;
        // clearing the queue afterwards drops any tasks still pending.
        CleanCategory result = new CleanCategory(resultCode, message, exception);
        result.notifyFailure(this);
        tasks.clear();
    }

    /**
     * Callback that tasks reach through getCallback; it updates the view itself and routes the
     * caller's callback according to threadMode.
     */
    public class MainThreadCallback implements NodeCache {
        private NodeCache delegate;

        public MainThreadCallback(NodeCache callback) {
            this.delegate = callback;
        }

        @Override
        public void onSuccess(final CleanItem item) {
            final ImageView imageView = imageViewRef.get();
            // The tag is checked here and again inside the posted Runnable, because another
            // request may retag the view before the main thread runs it; this way only the current
            // request's bitmap is shown. The Bitmap cast is reached only in BITMAP mode.
            if (imageView != null && luckyPan == LuckyPanManager.BITMAP && tagMatches(imageView)) {
                final Bitmap bitmap = (Bitmap) item.getResult();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tagMatches(imageView)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            // When both are posted, this runs after the bitmap Runnable on the same Handler, so
            // the delegate sees the view already updated.
            if (threadMode == CacheScanUtil.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(item);
                        }
                    }
                });
            } else {
                // Other thread modes call the delegate directly on whatever thread invoked
                // onSuccess.
                if (delegate != null) {
                    delegate.onSuccess(item);
                }
            }
        }

        /**
         * True only when the view is non-null and holds a tag, under the request-tag key, that
         * equals this request's tag; a missing view tag or a null request tag gives false.
         */
        public final boolean tagMatches(ImageView imageView) {
            if (imageView != null) {
                Object tag = imageView.getTag(1094453505);
                if (tag != null) {
                    return tag.equals(ImageRequest.this.tag);
                }
            }
            return false;
        }

        @Override
        public void onFail(final int code, final String message, final Throwable ex) {
            // Failure follows the same thread routing as success but does not touch the view.
            if (threadMode == CacheScanUtil.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFail(code, message, ex);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFail(code, message, ex);
                }
            }
        }
    }

    /**
     * Fluent setters, one per option; unset fields stay null, 0 or false, and the ImageRequest
     * constructor fills in defaults. Each into call builds and starts a new request from the
     * current fields, so one Builder can start several.
     */
    public static class Builder implements CacheScanTask {
        private String url;

        private NodeCache callback;

        private ImageView imageView;

        private CacheScanUtil threadMode;

        private boolean persistent;

        private LuckyPanManager luckyPan;

        private String key;

        private boolean memoryCache;

        private CleanType taskListener;

        private ImageView.ScaleType scaleType;

        private Bitmap.Config config;

        /**
         * 0 when unset; passed unchanged into LoadOptions by toOptions.
         */
        private int width, height;

        private CacheStrategy cacheStrategy;

        @Override
        public CacheScanTask key(String key) {
            this.key = key;
            return this;
        }

        @Override
        public CacheScanTask height(int height) {
            this.height = height;
            return this;
        }

        public CacheScanTask url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public CacheScanTask width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public CacheScanTask scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        public CacheScanTask persistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        @Override
        public CacheScanTask config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        public CacheScanTask luckyPan(LuckyPanManager luckyPan) {
            this.luckyPan = luckyPan;
            return this;
        }

        @Override
        public CacheScanTask taskListener(CleanType listener) {
            this.taskListener = listener;
            return this;
        }

        @Override
        public BoostAccessibilityService into(NodeCache callback) {
            this.callback = callback;
            return new ImageRequest(this).start();
        }

        @Override
        public BoostAccessibilityService into(ImageView imageView) {
            this.imageView = imageView;
            return new ImageRequest(this).start();
        }
    }
}
