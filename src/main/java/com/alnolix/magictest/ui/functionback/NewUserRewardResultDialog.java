/*
 * Shows the drawn points as "+points金币" with a confirm button that dismisses the dialog, and hands
 * a one-shot callback to onDismiss.
 */
package com.alnolix.magictest.ui.functionback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;

/**
 * The card that ends the new-user red package: the points drawn and a button that closes it. The
 * dismiss callback runs once the dialog is closed, however that happens.
 */
public final class NewUserRewardResultDialog extends BaseDialog {

    /**
     * Read only in onActivityCreated, so setExtraPoints must be called before the view is created;
     * otherwise the card shows +0.
     */
    public String extraPoints = "0";
    public Function0<Unit> dismissCallback;

    @Override
    public int getMainView() {
        return R.layout.dialog_new_user_reward_result;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_content)).setText("+" + extraPoints + "金币");
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserRewardResultDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            // The field is cleared before the call, so a second onDismiss, or one triggered from
            // inside the callback, cannot run it again.
            Function0<Unit> callback = dismissCallback;
            dismissCallback = null;
            callback.invoke();
        }
    }

    public final void setExtraPoints(String points) {
        this.extraPoints = points;
    }

    /**
     * Setting a callback after an earlier one has run arms it again for the next dismiss.
     */
    public final void setDismissCallback(Function0<Unit> callback) {
        this.dismissCallback = callback;
    }
}
