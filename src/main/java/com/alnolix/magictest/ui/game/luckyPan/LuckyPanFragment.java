/*
 * Runs the lucky wheel screen. onViewCreated binds one LuckyPanManager to the wheel and title
 * views, caps the progress bar at the last prize threshold and wires the back, extra rewards and
 * start buttons. startDraw checks, records and starts a spin. The wheel then reports through the
 * LuckPanListener methods, which open coin, gift box or red packet dialogs. Coin draws go through
 * ShopApi.drawLottery on an io thread, with results handled on the main thread, and each draw ends
 * in refreshLuckPan. Each result dialog's close path calls spinAgainIfAuto, which starts another
 * spin while the title's auto flag holds.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.ad.setup.UniqueIdRegistry;
import app.callback.RewardCloseListener;
import app.callback.RewardDoubleListener;
import app.clean.scan.AppExtensionsKt;
import app.lottery.luckypan.CoinType;
import app.lottery.luckypan.GiftType;
import app.lottery.luckypan.LotteryGuard;
import app.lottery.luckypan.LuckPanItem;
import app.lottery.luckypan.LuckPanPresenter;
import app.lottery.luckypan.LuckyPanManager;
import app.lottery.luckypan.ResultObserverBase;
import app.mvp.presenter.ShopApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import a.earn.network.utils.LogUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.LuckPanBoxDialog;
import com.alnolix.magictest.ui.dialog.LuckPanRewardDialog;
import com.alnolix.magictest.widget.LuckPanTitleView;
import com.alnolix.magictest.widget.LuckPanView;
import com.alnolix.magictest.widget.rewardprogress.RewardsProgressView;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The lucky wheel (大转盘): a spin is checked by LotteryGuard, counted by LuckyPanManager and
 * played by LuckPanView, whose presenter reports what the wheel stopped on. Coins come with the
 * wheel reward dialog (doubled, or drawn again, after a reward video), a gift box either draws
 * coins (GIFT_A) or opens the box with the ad the presenter loaded (GIFT_B), and the red packet
 * is opened and drawn. With the title's auto box checked, closing a result spins again.
 */
public final class LuckyPanFragment extends Fragment implements LuckPanPresenter.LuckPanListener {

    /**
     * Read in onViewCreated; missing arguments count as false, which hides the back button.
     */
    public static final String ARG_IS_ACTIVITY = "is_activity";

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        /**
         * @param isActivity true when the fragment fills LuckyPanActivity, which shows the back
         *                   button
         */
        public final LuckyPanFragment newInstance(boolean isActivity) {
            LuckyPanFragment fragment = new LuckyPanFragment();
            Bundle args = new Bundle();
            args.putBoolean(ARG_IS_ACTIVITY, isActivity);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * One manager shared by the wheel, the title view and startDraw, so the draw that recordDraw
     * counts is the one the title and progress bar show.
     */
    public final LuckyPanManager luckyPanManager = new LuckyPanManager();
    /**
     * Source of every drawLottery call here: the red packet, the DOUBLE and SHOW_AD videos, and
     * gift boxes.
     */
    public final ShopApi lotteryModel = new ShopApi();

    public LuckPanView luckPanView;
    public LuckPanTitleView titleView;
    public RewardsProgressView progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lucky_pan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        luckPanView = (LuckPanView) view.findViewById(R.id.luck_pan_view);
        titleView = (LuckPanTitleView) view.findViewById(R.id.luck_pan_title);
        progressView = (RewardsProgressView) view.findViewById(R.id.luck_pan_progress);

        luckPanView.bindConfig(luckyPanManager);
        luckPanView.setListener(this);
        titleView.bindItem(luckyPanManager);
        // The bar's maximum is the last threshold, so the bar is full once today's draws equal the
        // highest prize threshold.
        progressView.setMaxProgress(LuckyPanManager.prizeThresholds[LuckyPanManager.prizeThresholds.length - 1]);

        View back = view.findViewById(R.id.tv_lucky_pan_back);
        boolean isActivity = getArguments() != null && getArguments().getBoolean(ARG_IS_ACTIVITY, false);
        back.setVisibility(isActivity ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's own back handling instead of finishing the activity
                // directly.
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        view.findViewById(R.id.tv_extra_rewards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) ExtraRewardsActivity.launch(getActivity());
            }
        });
        view.findViewById(R.id.tv_luck_pan_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDraw(false);
            }
        });
        // First fill here. onResume fills again, for example after returning from
        // ExtraRewardsActivity.
        refreshLuckPan();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLuckPan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (luckPanView != null) luckPanView.resetLottery();
    }

    /**
     * One spin: refused while the wheel turns or when LotteryGuard blocks it (no network, daily
     * limit reached); otherwise counted and started on a weighted position.
     */
    public final void startDraw(boolean isLoop) {
        // The null check also covers calls made before onViewCreated. A spin already running
        // refuses a second tap or an auto spin.
        if (luckPanView == null || luckPanView.isRunning()) return;
        // A blocked draw is not counted and the wheel does not move.
        if (LotteryGuard.shouldBlockDraw(luckyPanManager)) return;
        // The draw is counted before the wheel starts, so it still counts if logAndStopPan stops
        // the spin. The refresh right after shows the new total while the wheel turns.
        luckyPanManager.recordDraw();
        refreshLuckPan();
        // isLoop is true only when spinAgainIfAuto calls; the start button and the draw-again
        // buttons pass false.
        luckPanView.startLottery(luckyPanManager.pickPosition(), isLoop);
    }

    /**
     * Stops a running spin without a result (the back dialog opens over it).
     */
    public final void logAndStopPan() {
        // Logs whether a spin was running, then calls stopLottery either way whenever the view
        // exists.
        LogUtil.e("LuckyPanFragment", "stop pan, running = " + (luckPanView != null && luckPanView.isRunning()));
        if (luckPanView != null) luckPanView.stopLottery();
    }

    /**
     * Rereads the remaining draws, the auto flag and today's progress towards the extra rewards.
     */
    public final void refreshLuckPan() {
        // titleView and progressView are set together in onViewCreated, so this guard also keeps
        // progressView non-null below. Calls made before the view exists do nothing.
        if (titleView == null) return;
        titleView.refresh();
        progressView.setProgress(luckyPanManager.getDrawnToday());
    }

    /**
     * An extra reward picked in the back dialog is claimed on the extra rewards screen.
     */
    public final void handleExtraReward(LuckPanItem item) {
        // The item is only logged; it does not choose what the extra rewards screen shows.
        LogUtil.e("LuckyPanFragment", "extra reward " + item.getType() + ", state " + item.getRemaining());
        if (getActivity() != null) ExtraRewardsActivity.launch(getActivity());
    }

    /**
     * Refreshes first, then spins again with isLoop true while isChecked2 holds. startDraw's
     * checks still apply, so a block from LotteryGuard ends the chain.
     */
    public final void spinAgainIfAuto() {
        refreshLuckPan();
        if (titleView != null && titleView.isChecked2()) startDraw(true);
    }

    @Override
    public void onCoinMessage(final CoinType coinType, String result) {
        // Results that arrive after the fragment is detached are dropped, so no dialog opens.
        if (!isAdded()) return;
        refreshLuckPan();
        LuckPanRewardDialog dialog = new LuckPanRewardDialog();
        dialog.setLuckPanCount(result);
        // Slot 08 is handed to the dialog and loaded now, whatever the coin type.
        dialog.setAdIndex(UniqueIdRegistry.ID_SLOT_08);
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.ID_SLOT_08);
        if (coinType == CoinType.DOUBLE || coinType == CoinType.SHOW_AD) {
            // DOUBLE doubles the coins after a reward video; SHOW_AD draws its coins after one.
            final int videoSlot = coinType == CoinType.DOUBLE ? UniqueIdRegistry.ID_SLOT_09 : UniqueIdRegistry.ID_SLOT_11;
            AppAdManager.getInstance().loadAd(videoSlot);
            dialog.setRewardType(coinType == CoinType.DOUBLE ? "TYPE_DOUBLE" : "TYPE_888");
            dialog.setDoubleListener(new RewardDoubleListener() {
                @Override
                public void onDouble() {
                    if (getActivity() == null) return;
                    AppExtensionsKt.showRewardAd(getActivity(), videoSlot, new Function1<IAdWrapper, Unit>() {
                        @Override
                        public Unit invoke(IAdWrapper wrapper) {
                            // After the video, the draw uses the coin type's own id, and its coins
                            // appear in a new dialog with a draw-again button.
                            drawAndShow(coinType.getId());
                            return Unit.INSTANCE;
                        }
                    });
                }
            });
        } else {
            // Any other coin type has no video; its button starts a normal spin.
            dialog.setRewardType("TYPE_NEXT");
            dialog.setNextText("再抽一次");
            dialog.setDoubleListener(new RewardDoubleListener() {
                @Override
                public void onDouble() {
                    startDraw(false);
                }
            });
        }
        dialog.setCloseListener(new RewardCloseListener() {
            @Override
            public void onClose() {
                // Closing the dialog without using its button goes on to spinAgainIfAuto.
                spinAgainIfAuto();
            }
        });
        showDialog(dialog);
    }

    /**
     * The red packet: opened in RedPackageDialog, drawn, and its amount shown in
     * RedPackageResultDialog.
     */
    @Override
    public void onSpinEnded() {
        if (!isAdded()) return;
        RedPackageDialog dialog = new RedPackageDialog();
        dialog.setNextListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The dialog closes itself after this returns.
                lotteryModel.drawLottery(CoinType.DIRECT.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserverBase() {
                            @Override
                            public void addPoints(int points) {
                                // The result dialog's own listeners carry auto mode on from there.
                                showRedPackageResult(String.valueOf(points));
                            }

                            @Override
                            public void onFinish() {
                                refreshLuckPan();
                            }
                        });
                return Unit.INSTANCE;
            }
        });
        dialog.setDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Dismissing the packet dialog calls spinAgainIfAuto separately from the draw's
                // answer.
                spinAgainIfAuto();
                return Unit.INSTANCE;
            }
        });
        showDialog(dialog);
    }

    public final void showRedPackageResult(String money) {
        // Skipped once detached, since the draw's answer can arrive after the screen is gone.
        if (!isAdded()) return;
        RedPackageResultDialog result = new RedPackageResultDialog();
        result.setMoney(money);
        Function0<Unit> next = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                spinAgainIfAuto();
                return Unit.INSTANCE;
            }
        };
        // The next button and dismissal share one callback, so either way leads to
        // spinAgainIfAuto.
        result.setNextListener(next);
        result.setDismissListener(next);
        showDialog(result);
    }

    /**
     * GIFT_A draws coins for the box; GIFT_B opens the box with the ad the presenter loaded.
     */
    @Override
    public void onGiftReady(GiftType giftType, View view, int positionID) {
        if (!isAdded()) return;
        refreshLuckPan();
        // GIFT_B with a null view falls through to a coin draw with GIFT_B's id.
        if (giftType == GiftType.GIFT_B && view != null) {
            LuckPanBoxDialog box = new LuckPanBoxDialog();
            box.setAdView(view);
            // positionID becomes the box's ad index.
            box.setAdIndex(positionID);
            showDialog(box);
        } else {
            drawAndShow(giftType.getId());
        }
    }

    /**
     * Draws the lottery with the given id and shows the coins won with a "draw again" button.
     */
    public final void drawAndShow(int lotteryId) {
        // The draw runs on an io thread and its answer is handled on the main thread; onFinish
        // refreshes the counts after the draw.
        lotteryModel.drawLottery(lotteryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserverBase() {
                    @Override
                    public void addPoints(int points) {
                        // No dialog opens once the fragment is detached.
                        if (!isAdded()) return;
                        LuckPanRewardDialog dialog = new LuckPanRewardDialog();
                        dialog.setLuckPanCount(String.valueOf(points));
                        dialog.setRewardType("TYPE_NEXT");
                        dialog.setNextText("再抽一次");
                        dialog.setDoubleListener(new RewardDoubleListener() {
                            @Override
                            public void onDouble() {
                                startDraw(false);
                            }
                        });
                        dialog.setCloseListener(new RewardCloseListener() {
                            @Override
                            public void onClose() {
                                spinAgainIfAuto();
                            }
                        });
                        showDialog(dialog);
                    }

                    @Override
                    public void onFinish() {
                        refreshLuckPan();
                    }
                });
    }

    public final void showDialog(com.alnolix.magictest.ui.dialog.BaseDialog dialog) {
        // Dialogs are skipped when the host is not an AppCompatActivity.
        if (getActivity() instanceof AppCompatActivity) {
            dialog.showInActivity((AppCompatActivity) getActivity());
        }
    }
}
