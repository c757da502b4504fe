// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.loader;

import android.util.SparseArray;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.IAdInterceptorInfo;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;

/** Loader with no show limits that requests its slot as it is; subclasses override what they shape. */
public class BaseAppAdLoader implements IAppAdLoader {

    /** @param adInfoKeeper the ad's show records; the stand-in keeps none here: limits come from interceptorInfo(). */
    public BaseAppAdLoader(AdInfoKeeper adInfoKeeper) {
    }

    public int getAdId() {
        return 0;
    }

    /** The show limits of the ad; null for none. */
    public IAdInterceptorInfo interceptorInfo() {
        return null;
    }

    public AdRequestParam newAdRequest(SparseArray<Object> extras) {
        return new AdRequestParam(getAdId(), new int[0]);
    }
}
