package app.anim.scene.wave;

import app.clean.model2.CacheRecord;

import java.util.ArrayList;

/**
 * Told by AnimHostLayout once the records are loaded and the scene's height is laid out for them.
 */
public interface ItemsCallback {

    void onItemsLoaded(ArrayList<CacheRecord> records);
}
