package com.alnolix.magictest.ui.speed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import com.eltetix.commerce.commercelib.result.IAdWrapper;

// Callback for the reward ad; does nothing with the ad it receives
public final class AdLoadCallback extends Lambda implements Function1 {
    public static final AdLoadCallback INSTANCE = new AdLoadCallback();

    public AdLoadCallback() {
        // Arity 1: takes the loaded ad wrapper.
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((IAdWrapper) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(IAdWrapper iAdWrapper) {
        // Throws on a null wrapper; otherwise the ad is not used.
        Intrinsics.checkParameterIsNotNull(iAdWrapper, "it");
    }
}
