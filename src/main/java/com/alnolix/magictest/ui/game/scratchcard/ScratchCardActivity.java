/*
 * Hosts the scratch-card game. Companion.start launches it only when both the scratch probability
 * and a non-empty card list are available, and initData then places ScratchCardFragment in
 * fl_content. A BackProxy built on this activity receives lifecycle calls: registerEvents in
 * initData pairs with unregisterEvents in onDestroy, onResume calls its onStart, and onStop calls
 * its onStop. The proxy's tryShowQuitReward decides whether a back press closes the activity.
 */
package com.alnolix.magictest.ui.game.scratchcard;

import app.lottery2.UserDataProvider;
import app.enter.tip.rx.BackProxy;
import app.startup2.StartupTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import lib.base.common.util.ThreadUtils;
import lib.base.common.utils.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.bean.ProbabilityBean;
import com.alnolix.magictest.bean.ScratchItemBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 刮刮乐游戏界面
 */
public final class ScratchCardActivity extends BaseActivity {
    /**
     * Created with the activity itself, so it lives exactly as long as this instance.
     */
    public final BackProxy helper = new BackProxy(this);
    public static final ScratchCardActivity.Companion Companion = new ScratchCardActivity.Companion(null);

    /**
     * Static entry point that forwards to Companion.start, so Java callers need no Companion
     * reference.
     */
    public static void start(Context context) {
        Companion.start(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scratch_card;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ScratchCardFragment fragment = ScratchCardFragment.Companion.newInstance(true);
            this.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
        // Called on every initData, including recreation, and balanced by unregisterEvents in
        // onDestroy.
        this.helper.registerEvents();
    }

    @NotNull
    public final BackProxy getHelper() {
        return this.helper;
    }

    public void onBackPressed() {
        // When tryShowQuitReward returns false, the back press is consumed and the activity stays
        // open.
        if (this.helper.tryShowQuitReward("1")) {
            super.onBackPressed();
        }

    }

    public void onDestroy() {
        super.onDestroy();
        this.helper.unregisterEvents();
    }

    public void onResume() {
        super.onResume();
        this.helper.onStart();
    }

    public void onStop() {
        super.onStop();
        this.helper.onStop();
    }

    public static final class Companion {
        public final void start(@NotNull Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ProbabilityBean probabilityBean = UserDataProvider.INSTANCE.getScratchProbability();
            ArrayList<ScratchItemBean> scratchCards = UserDataProvider.INSTANCE.getScratchCards();
            // Launching needs both the probability and at least one card; if either is missing, no
            // activity starts.
            if (probabilityBean != null && !scratchCards.isEmpty()) {
                context.startActivity(new Intent(context, ScratchCardActivity.class));
            } else {
                // A StartupTask is handed to ThreadUtils.execute, and the user sees the data_error
                // message instead.
                ThreadUtils.execute(new StartupTask());
                String message = context.getString(R.string.data_error);
                ToastHelper.show(context, message);
            }

        }

        public Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
