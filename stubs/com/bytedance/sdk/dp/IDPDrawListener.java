// Stand-in for the ByteDance content (DP) SDK listener com.bytedance.sdk.dp.IDPDrawListener: callbacks of a "draw"
// video feed's requests. Every callback is optional.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {

    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }
}
