package ui.effects.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of bitmaps up to a size in bytes; the least recently used go first.
 */
public class CleanJunkScanDoneEvent implements MemoryCache {

    public final LruCache<String, Bitmap> cache;

    public CleanJunkScanDoneEvent(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void put(String s, Bitmap bitmap) {
        cache.put(s, bitmap);
    }

    @Override
    public Bitmap get(String s) {
        return cache.get(s);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
