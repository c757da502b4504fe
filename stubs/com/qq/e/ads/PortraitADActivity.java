// Stand-in for the Tencent GDT (Youlianghui) SDK activity com.qq.e.ads.PortraitADActivity, in which the SDK shows
// its full-screen portrait ads. The app only compares activity classes with it.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
