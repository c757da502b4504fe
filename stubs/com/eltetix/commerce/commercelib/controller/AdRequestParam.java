// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.commercelib.controller;

import android.os.Bundle;

/** One ad request: the module (placement) it is for and the extras the caller gave it. */
public class AdRequestParam {
    private final int moduleId;
    private final Bundle extra = new Bundle();

    /** @param adTypes the ad types the request accepts; the stand-in's placeholder ad serves every type. */
    public AdRequestParam(int moduleId, int[] adTypes) {
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    /** The caller's request extras, under the SDK's string names (see AppAdManager.loadAd). */
    public Bundle getExtra() {
        return extra;
    }
}
