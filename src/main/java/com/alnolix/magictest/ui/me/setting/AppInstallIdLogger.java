/*
 * Long-click listener that writes the statistics SDK's app install ID to the debug log and returns
 * true, so the long click counts as consumed.
 */
package com.alnolix.magictest.ui.me.setting;

import android.util.Log;
import android.view.View;

import com.eltetix.statisticssdklib.StatisticsSdk;

public final class AppInstallIdLogger implements View.OnLongClickListener {

    public static final AppInstallIdLogger instance = new AppInstallIdLogger();

    @Override
    public final boolean onLongClick(View view) {
        StatisticsSdk statisticsSdk = StatisticsSdk.getInstance();
        Log.d("WalkMoney", statisticsSdk.getAppInstallID());
        return true;
    }
}
