// Stand-in for the ByteDance content (DP) SDK listener com.bytedance.sdk.dp.IDPGridListener: clicks in a grid video
// feed. Every callback is optional.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPGridListener {

    public void onDPClickAvatar(Map<String, Object> map) {
    }

    public void onDPClickAuthorName(Map<String, Object> map) {
    }
}
