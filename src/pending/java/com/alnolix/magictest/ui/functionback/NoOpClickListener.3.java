package com.alnolix.magictest.ui.functionback;

import android.view.View;

/**
 * Stateless, so a single shared instance serves every view.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
