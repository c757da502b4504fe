/*
 * Reports a LuckDraw_rretain action with tab 1 each time it is invoked as a Kotlin no-argument
 * function; the shared instance serves as the retain dialog's dismiss action.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.clean.scan.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

public final class RetainDialogAction extends Lambda implements Function0 {

    public static final RetainDialogAction instance = new RetainDialogAction();

    public RetainDialogAction() {
        // Arity 0 matches the Function0 contract.
        super(0);
    }

    public final void trackRetainClick() {
        ProtocolActionEntity temp = new ProtocolActionEntity("LuckDraw_rretain").setTab("1");
        AppExtensionsKt.reportAction(temp);
    }

    @Override
    public Object invoke() {
        this.trackRetainClick();
        return Unit.INSTANCE;
    }
}
