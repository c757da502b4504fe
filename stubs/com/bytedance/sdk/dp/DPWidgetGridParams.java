// Stand-in for the ByteDance content (DP) SDK class com.bytedance.sdk.dp.DPWidgetGridParams: the settings of a grid
// video feed widget (its click listener).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public IDPGridListener mListener;
}
