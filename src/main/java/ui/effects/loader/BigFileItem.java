package ui.effects.loader;

import android.graphics.Bitmap;

import ui.effects.loader.holder.ReferenceHolder;

/**
 * The default displayer: sets the bitmap on its holder as it is.
 */
public class BigFileItem implements BitmapListener {

    @Override
    public void onBitmapReady(Bitmap bitmap, ReferenceHolder referenceHolder) {
        referenceHolder.setImageBitmap(bitmap);
    }
}
