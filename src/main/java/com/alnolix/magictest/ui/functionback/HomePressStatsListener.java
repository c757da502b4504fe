/*
 * Logs stats when the home key is pressed. After the parent handler runs, a "decentre_click"
 * action tagged tab "1" goes to StatsTracker, and a "dbcentre_click" action, also tab "1", goes to
 * both reporting calls of AppExtensionsKt. Recent-apps presses only reach the parent handler.
 */
package com.alnolix.magictest.ui.functionback;

import app.clean.scan.AppExtensionsKt;
import app.stats.StatsTracker;

import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

public final class HomePressStatsListener extends HomeWatcherReceiver.HomePressListener {
    @Override
    public void onHomePressed() {
        super.onHomePressed();
        ProtocolActionEntity action = new ProtocolActionEntity("decentre_click")
                .setTab("1");
        StatsTracker.uploadAction(action);
        ProtocolActionEntity action2 = new ProtocolActionEntity("dbcentre_click")
                .setTab("1");
        AppExtensionsKt.reportAction(action2);
        AppExtensionsKt.submitAction(action2);
    }

    @Override
    public void onRecentPressed() {
        super.onRecentPressed();
    }
}
