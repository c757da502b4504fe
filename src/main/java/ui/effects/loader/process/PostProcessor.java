package ui.effects.loader.process;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is cached and shown.
 */
public interface PostProcessor {

    Bitmap process(Bitmap bitmap);
}
