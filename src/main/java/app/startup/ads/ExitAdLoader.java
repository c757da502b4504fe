/*
 * Loads an ad through AppAdManager for the slot ID from UniqueIdRegistry.getIdSlot64; the
 * constructor passes null to the base loader.
 */
package app.startup.ads;

import app.ad.setup.UniqueIdRegistry;

import android.app.Activity;
import android.graphics.Point;
import android.util.SparseArray;

import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.loader.BaseAppAdLoader;

public class ExitAdLoader extends BaseAppAdLoader {

    protected ExitAdLoader() {
        super(null);
    }

    public static void loadAd3(Point animationOrigin, Activity activity) {
        SparseArray<Object> params = null;
        // Parameters are sent only when an origin point is given: key 0 holds the activity and key
        // 2 the point; without a point the activity is not passed.
        if (animationOrigin != null) {
            params = new SparseArray<>();
            params.put(0, activity);
            params.put(2, animationOrigin);
        }
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.instance.getIdSlot64(), params);
    }
}
