/*
 * Shows LotteryPhoneFragment in a bare activity, opened through start only when the lottery phone
 * probability list is non-empty; otherwise a network error toast is shown and nothing opens.
 */
package com.alnolix.magictest.ui.game.lotteryphone;

import app.lottery2.UserDataProvider;

import lib.base.common.utils.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.ui.game.LotteryPhoneFragment;

public final class LotteryPhoneActivity extends BaseActivity {

    public final static Companion Companion = new Companion();

    public static void start(Context context) {
        Companion.start(context);
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        // add runs on every initData call, including after recreation; commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_lottery_root,fragment).commitAllowingStateLoss();


    }

    public final LotteryPhoneFragment fragment =LotteryPhoneFragment.Companion.newInstance(true);

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so closing the screen is left entirely to the
        // fragment.
        fragment.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery_phone;
    }

    public final static class Companion {
        public Companion() {
        }

        public final void start(Context context) {
            if (context == null) return;
            if (UserDataProvider.INSTANCE.getLotteryPhoneProbabilityList().isEmpty()) {
                ToastHelper.show(context,context.getString(R.string.networkerror));
                return;
            }
            context.startActivity(new Intent(context,LotteryPhoneActivity.class));
        }
    }


}
