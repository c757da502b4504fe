// Stand-in for the ByteDance content (DP) SDK listener com.bytedance.sdk.dp.IDPAdListener: callbacks about the ads
// placed in a feed. Every callback is optional.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {

    public void onDPAdFillFail(Map<String, Object> map) {
    }
}
