/*
 * Delivers a loaded bitmap on the handler's thread. It does so only if the holder has not been
 * collected and still resolves to the key the bitmap was loaded under. It then notifies the
 * listener and marks the holder displayed through keyResolver.
 */
package ui.effects.loader;

import android.graphics.Bitmap;

import ui.effects.loader.holder.ReferenceHolder;

/**
 * @desc 展示bitmap
 */

public class DisplayBitmapTask implements Runnable {
    public Bitmap bitmap;

    public String memoryCacheKey;

    public ReferenceHolder referenceHolder;

    public BitmapListener listener;

    public BoostAccessibilityService keyResolver;

    public DisplayBitmapTask(Bitmap bitmap, BitmapListener listener, String memoryCacheKey,
                                    ReferenceHolder referenceHolder, BoostAccessibilityService keyResolver) {
        this.bitmap = bitmap;
        this.listener = listener;
        this.memoryCacheKey = memoryCacheKey;
        this.referenceHolder = referenceHolder;
        this.keyResolver = keyResolver;
    }

    //关键字是否改变
    public final boolean isKeyChanged() {
        String currentCacheKey = keyResolver.resolveKey(referenceHolder);
        // memoryCacheKey must not be null here; BitmapLoadTask passes its key after turning null
        // into "".
        return  (!memoryCacheKey.equals(currentCacheKey));
    }

    @Override
    public void run() {
        if (!referenceHolder.isCollected() && !isKeyChanged()) { //没有收集到就展示
            listener.onBitmapReady(bitmap, referenceHolder);
            keyResolver.markDisplayed(referenceHolder);	//标记为yi展示
        }
    }
}
