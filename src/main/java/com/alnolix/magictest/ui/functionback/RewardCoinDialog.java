/*
 * Shows a cancelable dialog built from dialog_reward_coin and wires its two buttons once the
 * activity exists. Confirm dismisses and then runs the onReceive callback if one is set; cancel
 * only dismisses. Callers set the callback with setOnReceive and then call show, which passes the
 * activity to BaseDialog.showInActivity.
 */
package com.alnolix.magictest.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

/**
 * The red packet offered when the user leaves a game: receiving it runs the onReceive callback
 * (which plays the reward video or draws at once), closing it leaves the offer.
 */
public final class RewardCoinDialog extends BaseDialog {

    /**
     * Null until setOnReceive is called. It is read at tap time, so a callback set after showing
     * but before the tap still runs.
     */
    public Function0<Unit> onReceive;

    @Override
    public int getMainView() {
        return R.layout.dialog_reward_coin;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so whatever onReceive opens
                // does not appear under this dialog.
                RewardCoinDialog.this.dismiss();
                if (onReceive != null) {
                    onReceive.invoke();
                }
            }
        });
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RewardCoinDialog.this.dismiss();
            }
        });
    }

    public final void setOnReceive(Function0<Unit> onReceive) {
        this.onReceive = onReceive;
    }

    public final void show(AppCompatActivity activity) {
        showInActivity(activity);
    }
}
