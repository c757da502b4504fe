/*
 * String-keyed bitmap store; BitmapLoadTask treats a null get as a miss.
 */
package ui.effects.loader;

import android.graphics.Bitmap;

/**
 * @desc 内存缓存
 */
public interface MemoryCache {

    public abstract void put(String s, Bitmap bitmap);

    public abstract Bitmap get(String s);

    public abstract void clear();
}
