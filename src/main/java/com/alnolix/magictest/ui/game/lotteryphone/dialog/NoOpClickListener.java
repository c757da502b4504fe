/*
 * Shared click listener that ignores every click, used to disable tapping on a view.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog;

import android.view.View;

public final  class NoOpClickListener implements View.OnClickListener{
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    private NoOpClickListener() {}

    @Override
    public final void onClick(View it) {
    }
}
