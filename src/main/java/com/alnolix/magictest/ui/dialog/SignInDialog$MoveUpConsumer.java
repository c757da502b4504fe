package com.alnolix.magictest.ui.dialog;

import lib.common.ui.util.DensityUtil;

import a.earn.network.utils.LogUtil;

import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.alnolix.magictest.R;

import io.reactivex.functions.Consumer;

// Lifts the sign-in card so that it and the ad below it fit on the screen.
public final class SignInDialog$MoveUpConsumer<T> implements Consumer<Long> {
    public final SignInDialog dialog;
    public final ConstraintLayout layout;

    public SignInDialog$MoveUpConsumer(ConstraintLayout constraintLayout, SignInDialog signInDialog, ViewGroup viewGroup) {
        this.dialog = signInDialog;
        this.layout = constraintLayout;
    }

    @Override
    public final void accept(Long l) {
        // Uses the span from the reward card's top to v_bottom's bottom as the content height.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.dialog._$_findCachedViewById(R.id.cl_reward_bg);
        int top = constraintLayout != null ? constraintLayout.getTop() : 0;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) this.dialog._$_findCachedViewById(R.id.v_bottom);
        int bottom = constraintLayout2 != null ? constraintLayout2.getBottom() : 0;
        int screenHeight = DensityUtil.getScreenHeight(this.dialog.getContext());
        LogUtil.e("DDDDDD", "top = " + top + " , v_bottom.bottom = " + bottom + " , screenHeight = " + screenHeight);
        // Content at least as tall as the screen is lifted by its whole top offset, which puts its
        // top at the screen top.
        if (bottom - top >= screenHeight) {
            SignInDialog.access$setMoveY(this.dialog, (float) top);
        } else {
            // Otherwise it is centred. Example: top 400, bottom 1600, screen 1920: f = 720, f2 =
            // 360, moveY = 40. After the move the content spans 360 to 1560, with 360 px left
            // above and below.
            float f = (float) ((top + screenHeight) - bottom);
            float f2 = f / ((float) 2);
            LogUtil.e("DDDDDD", "positionY = " + f2);
            SignInDialog.access$setMoveY(this.dialog, ((float) top) - f2);
        }
        // Translation is negative, so the three views move up together by the same amount.
        ViewPropertyAnimator duration = this.layout.animate().translationY(-SignInDialog.access$readMoveY(this.dialog)).setDuration(200);
        if (duration != null) {
            duration.start();
        }
        ViewPropertyAnimator duration2 = ((ConstraintLayout) this.dialog._$_findCachedViewById(R.id.v_bottom)).animate().translationY(-SignInDialog.access$readMoveY(this.dialog)).setDuration(200);
        if (duration2 != null) {
            duration2.start();
        }
        ViewPropertyAnimator duration3 = ((ConstraintLayout) this.dialog._$_findCachedViewById(R.id.cl_reward_bg)).animate().translationY(-SignInDialog.access$readMoveY(this.dialog)).setDuration(200);
        if (duration3 != null) {
            duration3.start();
        }
    }
}
