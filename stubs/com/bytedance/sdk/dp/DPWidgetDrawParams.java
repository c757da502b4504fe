// Stand-in for the ByteDance content (DP) SDK class com.bytedance.sdk.dp.DPWidgetDrawParams: the settings of a
// "draw" video feed widget (ad offset, feed and ad listeners).
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public int mAdOffset;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;
}
