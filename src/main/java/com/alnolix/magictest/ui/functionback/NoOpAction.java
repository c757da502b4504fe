/*
 * Supplies a zero-argument Kotlin function that does nothing and returns Unit. Its shared INSTANCE
 * fills completion callbacks where no follow-up is wanted.
 */
package com.alnolix.magictest.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }

    public NoOpAction() {
        // Arity 0 matches Function0.
        super(0);
    }
}
