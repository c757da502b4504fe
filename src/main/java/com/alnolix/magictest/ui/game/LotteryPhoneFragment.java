/*
 * Runs the shard lottery screen. onViewCreated finds the spinning view, wires the back, rule and
 * shard-list buttons, fills the winners marquee, registers on the default EventBus, preloads the
 * lottery video slot and starts a LotteryPresenter with this fragment as its view. The presenter
 * sends the cells to the view through RefreshLotteryPhoneUIEvent and calls back through the
 * LotteryView and LotteryPhoneListener methods. onPhoneResult spends one play and credits shards
 * to one of two counters. Play counts and shard totals live in LotteryPrefs, which the dialogs
 * share, and each play-count display rereads getTodayCanPlayTime there.
 */
package com.alnolix.magictest.ui.game;

import app.ad.setup.UniqueIdRegistry;
import app.callback.RewardDoubleListener;
import app.clean.scan.AppExtensionsKt;
import app.common.util.ApiUrls;
import app.common.util.TimeUtils;
import app.lottery.callback2.LotteryPresenter;
import app.lottery.callback2.LotteryView;
import app.lottery.callback3.LotteryPhoneListener;
import app.lottery.data.ActionReporter;
import app.lottery.data.LotteryPrefs;
import app.lottery2.UserDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.LotteryPhoneMarqueeAdapter;
import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.alnolix.magictest.event.RefreshLotteryPhoneUIEvent;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.alnolix.magictest.ui.dialog.RuleDialog;
import com.alnolix.magictest.ui.game.lotteryphone.dialog.AddLotteryTimeDialog;
import com.alnolix.magictest.ui.game.lotteryphone.dialog.LotteryShardDialog;
import com.alnolix.magictest.ui.game.lotteryphone.dialog.LuckShardDialog;
import com.alnolix.magictest.ui.game.lotteryphone.dialog.NewActivityDialog;
import com.alnolix.magictest.ui.game.lotteryphone.dialog.OldShardDialog;
import com.alnolix.magictest.widget.lotteryphone.LotteryPhoneView;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.base.common.utils.ToastHelper;

/**
 * "Collect shards, win a phone": LotteryPresenter decides the day's plays and the 7-day round
 * (new round: NewActivityDialog; round over: OldShardDialog) and posts the eight cells, which
 * LotteryPhoneView spins over. A shard cell adds its shards (1 or 3, Huawei P30 or iPhone 11) and
 * offers to double them after a reward video; with no plays left, AddLotteryTimeDialog adds 5
 * after a reward video.
 */
public final class LotteryPhoneFragment extends Fragment implements LotteryView, LotteryPhoneListener {

    /**
     * Argument key read back in onViewCreated.
     */
    public static final String ARG_IS_ACTIVITY = "is_activity";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * @param isActivity true when the fragment fills LotteryPhoneActivity, which shows the
         *                   back button
         */
        public final LotteryPhoneFragment newInstance(boolean isActivity) {
            LotteryPhoneFragment fragment = new LotteryPhoneFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_IS_ACTIVITY, isActivity);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public LotteryPhoneView lotteryPhoneView;
    public LotteryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lottery_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lotteryPhoneView = (LotteryPhoneView) view.findViewById(R.id.lottery_phone_view);
        // Set once, from whether TimeUtils.isWithin20Hours holds when the view is created; nothing
        // in this class sets it again.
        lotteryPhoneView.setSynchronize(TimeUtils.isWithin20Hours());

        View back = view.findViewById(R.id.tv_phone_back);
        // Defaults to false both when there are no arguments and when the key is absent. The back
        // button then stays hidden unless newInstance(true) built the fragment; INVISIBLE keeps
        // its space in the layout.
        boolean isActivity = getArguments() != null && getArguments().getBoolean(ARG_IS_ACTIVITY, false);
        back.setVisibility(isActivity ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.tv_phone_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleDialog dialog = new RuleDialog();
                dialog.setUrl(ApiUrls.phoneRuleUrl);
                showDialog(dialog);
            }
        });
        view.findViewById(R.id.tv_my_shards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(new LuckShardDialog());
            }
        });

        RecyclerView marquee = (RecyclerView) view.findViewById(R.id.rv_phone_marquee);
        marquee.setLayoutManager(new LinearLayoutManager(getContext()));
        // The win list is read once here; no later event in this class refreshes the marquee.
        marquee.setAdapter(new LotteryPhoneMarqueeAdapter(UserDataProvider.getLotteryWinInfoList()));

        // Registered before presenter.start, so a refresh event posted during start can reach
        // onRefreshUI. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        // Preloads the slot that showVideo plays; showVideo loads it again after each show.
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.lotteryPhoneVideoSlot);
        presenter = new LotteryPresenter(this);
        presenter.start();
        // Shows the stored play count at once, before any refresh event arrives.
        lotteryPhoneView.setLotteryTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back is ignored while the wheel spins (its button is disabled then); otherwise the screen
     * closes.
     */
    public final void onBackPressed() {
        // Returns early only while the view exists and its button is disabled. With no view yet,
        // back goes straight to finishing the activity.
        if (lotteryPhoneView != null && !lotteryPhoneView.isButtonEnabled()) return;
        if (getActivity() != null) getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUI(RefreshLotteryPhoneUIEvent event) {
        // The play count is reread from LotteryPrefs rather than taken from the event.
        if (lotteryPhoneView == null) return;
        // Passes this fragment as the listener, so the view's spin callbacks come back here.
        lotteryPhoneView.setData(event.getData(), this);
        lotteryPhoneView.setLotteryTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime());
    }

    @Override
    public void onShardChanged(boolean noPlaysLeft) {
        // noPlaysLeft is ignored; only the shown play count is refreshed.
        if (lotteryPhoneView != null) lotteryPhoneView.setLotteryTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime());
    }

    /**
     * The 7-day round is over with shards collected: the summary of the old shards, then the new
     * round's cells.
     */
    @Override
    public void onPlayReady() {
        OldShardDialog dialog = new OldShardDialog();
        dialog.setCallback(new RewardDoubleListener() {
            @Override
            public void onDouble() {
                // The refresh waits for the summary dialog's callback instead of running when the
                // dialog is shown.
                if (presenter != null) presenter.postRefreshEvent();
            }
        });
        showDialog(dialog);
    }

    /**
     * A new round started (its shard counts were just rolled).
     */
    @Override
    public void onTimeExpired() {
        showDialog(new NewActivityDialog());
    }

    @Override
    public void onPhoneResult(final LotteryPhoneBean bean) {
        // Spends one play, clamped at zero: a stored count of 0 stays 0 instead of becoming -1.
        LotteryPrefs.INSTANCE.setTodayCanPlayTime(Math.max(0, LotteryPrefs.INSTANCE.getTodayCanPlayTime() - 1));
        if (lotteryPhoneView != null) {
            // Tapping is enabled again as soon as the result arrives, before any dialog opens.
            lotteryPhoneView.setCanClick(true);
            lotteryPhoneView.setLotteryTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime());
        }
        // Shards are credited before the dialog shows. Closing it without watching keeps this
        // single share, and the double only adds a second equal share.
        addShards(bean.getGift());
        // Reported for every gift, including cells that give no shards.
        ActionReporter.INSTANCE.reportResult(bean.getGift());
        // Cells with no shards get only a toast with the prize name: no double offer and no
        // refresh event.
        if (shardsOf(bean.getGift()) == 0) {
            ToastHelper.show(getContext(), "获得" + bean.getLotteryName());
            return;
        }
        LotteryShardDialog dialog = new LotteryShardDialog();
        dialog.setPhoneBean(bean);
        dialog.setType(LotteryShardDialog.TYPE_NORMAL);
        dialog.setCallback(new RewardDoubleListener() {
            @Override
            public void onDouble() {
                // The same shards once more after the video.
                showVideo(new Runnable() {
                    @Override
                    public void run() {
                        // Adds the same count again. A gift "2" cell gives 3 shards, then 3 more
                        // after the video, 6 in all.
                        addShards(bean.getGift());
                        if (presenter != null) presenter.postRefreshEvent();
                    }
                });
            }
        });
        showDialog(dialog);
        // Posted right after showing the dialog so the view shows the first share; the double
        // posts again after its video.
        if (presenter != null) presenter.postRefreshEvent();
    }

    /**
     * Tapped with no plays left: 5 more after a reward video, at most every 5 minutes (the dialog
     * keeps that wait).
     */
    @Override
    public void onFinish() {
        AddLotteryTimeDialog dialog = new AddLotteryTimeDialog();
        dialog.setCallback(new RewardDoubleListener() {
            @Override
            public void onDouble() {
                showVideo(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the add time that AddLotteryTimeDialog uses for its wait, then
                        // adds 5, so a count of 0 becomes 5.
                        LotteryPrefs.INSTANCE.setLastTimeAdd(System.currentTimeMillis());
                        LotteryPrefs.INSTANCE.setTodayCanPlayTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime() + 5);
                        if (lotteryPhoneView != null) lotteryPhoneView.setLotteryTime(LotteryPrefs.INSTANCE.getTodayCanPlayTime());
                    }
                });
            }
        });
        showDialog(dialog);
    }

    /**
     * Shards a cell gives: gift 1/3 one Huawei/iPhone shard, 2/4 three; other cells none.
     */
    public static int shardsOf(String gift) {
        // Gift codes are compared as strings. Null or any other code gives 0, so "4" gives 3 and
        // "5" gives 0.
        if ("1".equals(gift) || "3".equals(gift)) return 1;
        if ("2".equals(gift) || "4".equals(gift)) return 3;
        return 0;
    }

    /**
     * Credits shardsOf(gift) to one of two LotteryPrefs counters: gifts "1" and "2" to the first,
     * "3" and "4" to the second, and no other gift changes either. Each call reads and then writes
     * the stored value, so two calls for gift "1" raise that counter by 2.
     */
    public static void addShards(String gift) {
        int count = shardsOf(gift);
        if ("1".equals(gift) || "2".equals(gift)) {
            LotteryPrefs.INSTANCE.setHuaweiShardCount(LotteryPrefs.INSTANCE.getHuaweiShardCount() + count);
        } else if ("3".equals(gift) || "4".equals(gift)) {
            LotteryPrefs.INSTANCE.setIphoneShardCount(LotteryPrefs.INSTANCE.getIphoneShardCount() + count);
        }
    }

    /**
     * Shows the reward video loaded ahead (in onViewCreated or after the last show); onShown runs
     * once it is shown. Nothing happens while none is loaded.
     */
    public final void showVideo(final Runnable onShown) {
        // Without an activity nothing is shown or reloaded, and onShown never runs.
        if (getActivity() == null) return;
        AppExtensionsKt.showRewardAd(getActivity(), UniqueIdRegistry.lotteryPhoneVideoSlot, new Function1<IAdWrapper, Unit>() {
            @Override
            public Unit invoke(IAdWrapper wrapper) {
                // onShown runs only when showRewardAd invokes this callback.
                onShown.run();
                return Unit.INSTANCE;
            }
        });
        // The next video is loaded ahead, so it is ready by the next tap.
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.lotteryPhoneVideoSlot);
    }

    public final void showDialog(BaseDialog dialog) {
        // Dialogs are dropped silently when the fragment is detached or its host is not an
        // AppCompatActivity.
        if (getActivity() instanceof AppCompatActivity) {
            dialog.showInActivity((AppCompatActivity) getActivity());
        }
    }
}
