/*
 * Wraps a Kotlin no-argument function as a view click listener; each click runs the function and
 * ignores the clicked view.
 */
package com.alnolix.magictest.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

public final class ConnectOtherWifiClickListener implements android.view.View.OnClickListener {

    private final Function0<Unit> callback;

    public final void onClick(View it) {
        this.callback.invoke();
    }

    public ConnectOtherWifiClickListener(Function0<Unit> click) {
        this.callback = click;
    }
}
