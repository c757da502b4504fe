/*
 * Handles the claim button for one reward: a click passes the stored LuckPanItem to the dialog's
 * rewardSelectAction, read at click time, and then dismisses the dialog.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.lottery.luckypan.LuckPanItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;

import android.view.View;

public final class RewardClickListener implements View.OnClickListener {
    public final LuckPanItem item;
    public final BackLuckyPanDialog dialog;

    public RewardClickListener(LuckPanItem item, BackLuckyPanDialog dialog, BooleanRef foundUnclaimed) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        Function1 action = this.dialog.getRewardSelectAction();
        if (action != null) {
            action.invoke(this.item);
        }

        this.dialog.dismiss();
    }
}
