// Stand-in for the Baidu Mobads SDK enum com.baidu.mobads.sdk.api.CpuLpFontSize: the font size of a content
// feed's landing pages.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    REGULAR
}
