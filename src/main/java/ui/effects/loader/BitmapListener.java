/*
 * Receives a loaded bitmap and its holder once DisplayBitmapTask's checks pass.
 */
package ui.effects.loader;

import android.graphics.Bitmap;

import ui.effects.loader.holder.ReferenceHolder;

/**
 * @desc 展示bitmap监听
 */
public interface BitmapListener {

    public void onBitmapReady(final Bitmap bitmap, final ReferenceHolder referenceHolder);

}
