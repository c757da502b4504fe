/*
 * Click listener whose onClick does nothing, so a view given this listener consumes taps without
 * effect; instance and INSTANCE are two separate objects.
 */
package com.alnolix.magictest.ui.functionback;

import android.view.View;

public final class NoOpClickListener
        implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }

    public NoOpClickListener() {
    }
}
