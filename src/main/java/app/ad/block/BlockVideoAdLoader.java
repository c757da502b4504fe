/*
 * Builds the ad loader for one video ad slot. The constructor fixes the slot id and the request
 * type, and the base loader reads them back through getAdId and newAdRequest. interceptorInfo
 * reports fixed show statistics rather than recorded ones.
 */
package app.ad.block;

import android.util.SparseArray;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.IAdInterceptorInfo;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loader.BaseAppAdLoader;
import com.eltetix.commerce.commercelib.controller.AdRequestParam;

/**
 * Ad loader for the block video ad, without show limits.
 */
public class BlockVideoAdLoader extends BaseAppAdLoader {

    public final int adId;
    public final int adRequestType;

    public BlockVideoAdLoader(int adId, int adRequestType) {
        // Every instance gets an info keeper with the same key name, block_open_video, whatever
        // adId it is given.
        super(new AdInfoKeeper(new SimpleAdKeyProvider("block_open_video")));
        this.adId = adId;
        this.adRequestType = adRequestType;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    @Override
    public IAdInterceptorInfo interceptorInfo() {
        // Each call returns a new anonymous object whose methods all return constants, so no real
        // show count or show time is tracked here. Its key string is not the same as the info
        // keeper's key above.
        return new IAdInterceptorInfo() {
            @Override
            public long startShowTime() {
                return -1;
            }

            @Override
            public long showTimesToday() {
                return 0;
            }

            @Override
            public long limitTimesAday() {
                return -1;
            }

            @Override
            public long showTimeSplit() {
                return -1;
            }

            @Override
            public long lastShowTime() {
                return 0;
            }

            @Override
            public long getInstallTime() {
                return 0;
            }

            @Override
            public String key() {
                return "AdBlockVideoAdLoader";
            }

            @Override
            public boolean extra() {
                return false;
            }
        };
    }

    @Override
    public AdRequestParam newAdRequest(SparseArray<Object> extras) {
        // The extras are ignored. Every request carries the stored request type and a one-element
        // array holding 4.
        return new AdRequestParam(adRequestType, new int[]{4});
    }
}
