/*
 * Builds thumbnails with decode on one background thread and caches them in an LruCache bounded by
 * bitmap bytes, keyed by type, mode and path. show sets a cached bitmap at once; otherwise it sets
 * the optional default icon and records the key as pending for the view. The worker skips the
 * decode if the view has since asked for something else. The result is posted to the main thread
 * and set only if the key is still pending. with shares one instance, and clearMemory empties its
 * cache.
 */
package app.packages.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnail loader for media files (image, video, music cover) shown in the clean lists. Work runs
 * on one background thread; a view shows the last path asked for it, and load(ImageView) drops
 * what is pending for a view.
 */
public class ImageLoader2 {

    /** Request types: 0 image, 1 video, 2 music. */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_MUSIC = 2;

    public static ImageLoader2 instance;

    public final Context context;
    /**
     * sizeOf returns byte counts, so the capacity is 8 MB of pixels: for example, eight 512 by 512
     * bitmaps at 4 bytes per pixel, 1 MB each.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    public final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored.
     */
    public static synchronized ImageLoader2 with(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    /**
     * Does nothing when no instance has been made yet.
     */
    public static void clearMemory() {
        ImageLoader2 loader = instance;
        if (loader != null) {
            loader.cache.evictAll();
        }
    }

    public static class Request {
        public final String path;
        public final ImageView view;
        /**
         * A drawable resource id. 0 means none, and the view then keeps its current image while
         * the load runs.
         */
        public int defaultIcon;
        public int type = TYPE_IMAGE;
        /** 1 asks for a small (micro) thumbnail, anything else for a mini one. */
        public int mode;

        public Request(String path, ImageView view) {
            this.path = path;
            this.view = view;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    public static class LoadTask extends Request {
        public LoadTask(String path, ImageView view) {
            super(path, view);
        }
    }

    /** Drops the load pending for this view. */
    public void load(ImageView view) {
        // A worker that has not started yet then skips the decode, and one already running does
        // not set its bitmap.
        pending.remove(view);
    }

    public void load(LoadTask task) {
        show(task);
    }

    public void display(String path, ImageView view) {
        show(new Request(path, view));
    }

    public void show(final Request request) {
        // Type and mode are part of the key, so the micro and mini thumbnails of one video,
        // "1:1:/a.mp4" and "1:0:/a.mp4", are cached apart.
        final String key = request.type + ":" + request.mode + ":" + request.path;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            pending.remove(request.view);
            request.view.setImageBitmap(cached);
            return;
        }
        // The default icon is set only on a cache miss.
        if (request.defaultIcon != 0) {
            request.view.setImageResource(request.defaultIcon);
        }
        // Replaces any earlier key for this view, so the last request wins.
        pending.put(request.view, key);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread so a view cancelled or reused while waiting
                // in the queue costs no decode.
                if (!key.equals(pending.get(request.view))) {
                    return;
                }
                final Bitmap bitmap = decode(request);
                // A null result is not cached, so a later request tries the file again.
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the default icon and the pending entry as they
                        // were.
                        if (bitmap != null && key.equals(pending.get(request.view))) {
                            pending.remove(request.view);
                            request.view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public final Bitmap decode(Request request) {
        // Mode 1 gives MICRO_KIND with a 96-pixel target; any other mode gives MINI_KIND with 512.
        int kind = request.mode == 1 ? MediaStore.Images.Thumbnails.MICRO_KIND : MediaStore.Images.Thumbnails.MINI_KIND;
        int size = request.mode == 1 ? 96 : 512;
        try {
            switch (request.type) {
                case TYPE_VIDEO:
                    return ThumbnailUtils.createVideoThumbnail(request.path, kind);
                case TYPE_MUSIC:
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(request.path);
                        byte[] art = retriever.getEmbeddedPicture();
                        // No embedded cover gives null. A cover is decoded, then centre-cropped
                        // and scaled to size by size.
                        return art == null ? null : scale(BitmapFactory.decodeByteArray(art, 0, art.length), size);
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                            // release() declares IOException on newer SDKs
                        }
                    }
                default:
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass reads only the image's dimensions, no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(request.path, options);
                    int sample = 1;
                    // Doubles the sample while both halved sides stay at least size. For a 4000 by
                    // 3000 photo at 512 the sample goes 1, 2, 4 and stops because 4000/8 = 500 <
                    // 512, so it decodes at 1000 by 750.
                    while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                        sample *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sample;
                    return BitmapFactory.decodeFile(request.path, options);
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as a path setDataSource rejects, give null just like a
            // missing thumbnail.
            return null;
        }
    }

    private static Bitmap scale(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }
}
