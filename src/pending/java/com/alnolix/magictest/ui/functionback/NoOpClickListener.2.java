package com.alnolix.magictest.ui.functionback;

import android.view.View;

/**
 * Stateless, so one shared instance can serve every view.
 */
public final class NoOpClickListener implements android.view.View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }

    public NoOpClickListener() {
    }
}
