/*
 * Runs 500 ms after indicator 2's fade ends and calls the view's step-one callback if one is set;
 * the field is read at run time, not when the runnable is posted.
 */
package com.alnolix.magictest.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Step1DelayedCallback implements Runnable {
    public final void run() {
        Function0<Unit> callback = factory.factory.wifiConnectingView.step1OkCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    public Step1DelayedCallback(Step1Loading2Listener factory) {
        this.factory = factory;
    }

    public final Step1Loading2Listener factory;
}
