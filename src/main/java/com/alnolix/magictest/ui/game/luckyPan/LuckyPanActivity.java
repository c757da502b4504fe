/*
 * Hosts the lucky-pan fragment in a screen that may hold the user with a retain dialog on back
 * press. LuckyPanNavigator opens the screen only once turntable probability data exists, and
 * otherwise hands a StartupTask to ThreadUtils. BackProxy is registered in initData, started and
 * stopped from onResume and onStop, and queried on every back press. The retain dialog is limited
 * to one showing per five minutes through a timestamp in PrefsStore.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import com.alnolix.magictest.R;
import app.clean.scan.AppExtensionsKt;
import app.clean.scan.MagicApp;
import app.lottery.luckypan.LuckPanItem;
import app.lottery.luckypan.LuckyPanManager;
import com.alnolix.magictest.ui.game.luckyPan.UpdateLuckPanEvent;
import app.enter.tip.rx.BackProxy;
import app.startup2.StartupTask;
import app.lottery2.UserDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import storage.prefs.local.core.PrefsStore;
import lib.base.common.util.ThreadUtils;
import lib.base.common.utils.ToastHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnolix.magictest.base.BaseActivity;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LuckyPanActivity extends BaseActivity {

    public static final LuckyPanNavigator navigator = new LuckyPanNavigator();

    public static final class LuckyPanNavigator {

        /**
         * Returns the class to launch, or null; with no probability data it also hands StartupTask
         * to ThreadUtils and shows the data error toast, so callers must handle null.
         */
        public final Class<LuckyPanActivity> getActivityClass(Context context) {
            if (context == null) return null;

            if (UserDataProvider.INSTANCE.getTurntableProbability() == null) {
                ThreadUtils.execute(new StartupTask());
                ToastHelper.show(MagicApp.companion.getContext(), context.getString(R.string.data_error));
                return null;
            }
            return (LuckyPanActivity.class);
        }

        /**
         * Same data check as getActivityClass, but starts the activity itself when the data is
         * present.
         */
        public final void launch(Context context) {
            if (context == null) return;

            if (UserDataProvider.INSTANCE.getTurntableProbability() == null) {
                ThreadUtils.execute(new StartupTask());
                ToastHelper.show(MagicApp.companion.getContext(), context.getString(R.string.data_error));
            } else {
                context.startActivity(new Intent(context, LuckyPanActivity.class));
            }
        }
    }

    public LuckyPanFragment fragment;
    public final BackProxy adLifecycle = new BackProxy(this);

    public final LuckyPanManager luckyPanModel = new LuckyPanManager();

    @Override
    public int getLayoutId() {
        return R.layout.activity_lucky_pan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment is created and added once here; getLuckyPanFragment returns this instance
        // for the back-press handlers.
        fragment = LuckyPanFragment.FACTORY.newInstance(true);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lucky_pan_fragment_container, getLuckyPanFragment())
                .commit();

        adLifecycle.registerEvents();
    }

    public final LuckyPanFragment getLuckyPanFragment() {
        return this.fragment;
    }

    @Override
    public void onBackPressed() {
        // tryShowQuitReward is called on every back press, before the time check, but its result
        // is used only when the retain dialog is held back.
        final boolean watchVideoAd = adLifecycle.tryShowQuitReward("0");

        // Five minutes in milliseconds, 300000; with the stored default of 0, the first back press
        // always passes this check.
        final long showTime = 1000 * 60 * 5;

        final Long lastTime = PrefsStore.get("LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME", Long.valueOf(0L));
        long nowTime = System.currentTimeMillis();

        if (nowTime - lastTime.longValue() >= showTime) {
            List<LuckPanItem> items = luckyPanModel.getItems();
            boolean valid = false;

            // The dialog is shown only if some item has a remaining value other than 2; if every
            // item has 2, or the list is empty, the activity closes without saving a timestamp.
            for (LuckPanItem it : items) {
                if (it.remaining != 2) {
                    valid = true;
                    break;
                }
            }

            if (!valid) {
                super.onBackPressed();
                return;
            }

            getLuckyPanFragment().logAndStopPan();
            // The timestamp is saved only when the dialog is actually shown, after the pan is
            // stopped.
            PrefsStore.put("LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME", Long.valueOf(nowTime));

            final BackLuckyPanDialog dialog = new BackLuckyPanDialog();

            final class RetainDialogCallback extends Lambda implements Function1 {
                RetainDialogCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onRetainResult((LuckPanItem) o);
                    return Unit.INSTANCE;
                }

                public final void onRetainResult(LuckPanItem luckPanItem) {
                    // A null selection refreshes the pan and a chosen item goes to the fragment's
                    // handleExtraReward; both paths report LuckDraw_rretain with tab 1.
                    if (luckPanItem == null) {
                        getLuckyPanFragment().refreshLuckPan();

                        ProtocolActionEntity temp = new ProtocolActionEntity("LuckDraw_rretain").setTab("1");
                        AppExtensionsKt.reportAction(temp);
                    } else {
                        getLuckyPanFragment().handleExtraReward(luckPanItem);

                        ProtocolActionEntity temp = new ProtocolActionEntity("LuckDraw_rretain").setTab("1");
                        AppExtensionsKt.reportAction(temp);
                    }
                }
            }

            dialog.setRewardSelectAction(new RetainDialogCallback());
            // The dismiss action only reports the event; nothing here finishes the activity after
            // the dialog.
            dialog.setDismissAction(RetainDialogAction.instance);
            dialog.showInActivity(this);
        } else {
            // Within five minutes of the last dialog, the activity closes only when
            // tryShowQuitReward returned true; otherwise the back press is consumed.
            if (watchVideoAd) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adLifecycle.unregisterEvents();
        // Announces the screen's end with an UpdateLuckPanEvent on the default EventBus.
        EventBus.getDefault().post(new UpdateLuckPanEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // BackProxy's start hook runs on resume rather than on start, and pairs with the onStop
        // call below.
        adLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        adLifecycle.onStop();
    }
}
