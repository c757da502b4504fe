// Stand-in for the ByteDance content (DP) SDK interface com.bytedance.sdk.dp.IDPWidget: a feed widget that the host
// shows through a support or a platform fragment.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    android.app.Fragment getFragment2();

    Fragment getReportFragment();

    android.app.Fragment getReportFragment2();

    void refresh();

    void destroy();

    boolean canBackPress();
}
