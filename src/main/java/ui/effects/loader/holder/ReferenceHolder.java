package ui.effects.loader.holder;

import android.graphics.Bitmap;

/**
 * What a loaded bitmap is shown on: collected once the view behind it is gone.
 */
public interface ReferenceHolder {

    boolean isCollected();

    void setImageBitmap(Bitmap bitmap);
}
