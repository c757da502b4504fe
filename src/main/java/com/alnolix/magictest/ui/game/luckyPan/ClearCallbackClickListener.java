/*
 * Handles the continue-drawing button: clicking calls the dialog's rewardSelectAction with null,
 * meaning no item was claimed, then dismisses the dialog.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import kotlin.jvm.functions.Function1;

import android.view.View;

public final class ClearCallbackClickListener implements View.OnClickListener {
    public final BackLuckyPanDialog dialog;

    public ClearCallbackClickListener(BackLuckyPanDialog dialog, int drawn) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        Function1 action = this.dialog.getRewardSelectAction();
        if (action != null) {
            action.invoke(null);
        }

        this.dialog.dismiss();
    }
}
