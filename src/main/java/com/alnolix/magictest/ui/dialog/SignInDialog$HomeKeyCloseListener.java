package com.alnolix.magictest.ui.dialog;

import app.clean.scan.AppExtensionsKt;

import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

/**
 * Only reports the close with tab 1; the dialog stays open on a home press.
 */
public final class SignInDialog$HomeKeyCloseListener extends HomeWatcherReceiver.HomePressListener {
    @Override
    public void onHomePressed() {
        ProtocolActionEntity entity = new ProtocolActionEntity("SignIn_close").setTab("1");
        AppExtensionsKt.reportAction(entity);
        AppExtensionsKt.submitAction(entity);
    }
}
