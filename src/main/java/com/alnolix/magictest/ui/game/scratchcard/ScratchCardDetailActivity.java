/*
 * Runs one scratch-card round. On open it finds the card by the intent's "id" extra, fills the
 * prize labels and the user's balance, and makes a random roll from the stored probabilities. It
 * then lays out six icon cells to match that roll. When a ScratchCardFinishEvent arrives, the roll
 * is revealed: a level 5 win goes straight to a reward dialog, and any other win asks the
 * presenter for the lottery after a short delay. A roll with no win ends the page with an error
 * toast. Choosing to double starts a reward video when ads are enabled, and the ad events,
 * filtered by the reward video id, lead to a second lottery request with the doubled flag set. The
 * fields winIndex, prizeLevel and goldCount carry the roll from bindLotteryData to these later
 * callbacks.
 */
package com.alnolix.magictest.ui.game.scratchcard;

import app.clean.scan.AppExtensionsKt;
import app.clean.scan.MagicApp;
import app.mvp.presenter.BaseView;
import app.lottery.draw.LotteryDrawPresenter;
import app.lottery.callback.LotteryResultStateListener;
import app.common.util.MoneyFormatter;
import app.common.util.ApiUrls;
import app.callback.RewardCloseListener;
import app.callback.RewardDoubleListener;
import app.common.core.callback.GiveUpListener;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.ad.setup.UniqueIdRegistry;
import app.startup2.StartupTask;
import app.core.main.ads.listener.AdEventListenerBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lib.common.core.utils.ImageLoader;
import lib.base.common.util.ThreadUtils;
import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseMVPActivity;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.ProbabilityBean;
import com.alnolix.magictest.bean.RefreshScratchCard;
import com.alnolix.magictest.bean.ScratchCardFinishEvent;
import com.alnolix.magictest.bean.ScratchItemBean;
import com.alnolix.magictest.bean.UserInfoBean;
import com.alnolix.magictest.ui.dialog.GiveUpRewardDialog;
import com.alnolix.magictest.ui.dialog.RewardDialog;
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog;
import com.alnolix.magictest.ui.dialog.RuleDialog;
import com.alnolix.magictest.widget.ScratchCardView;
import com.alnolix.magictest.widget.ScratchImageView;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scratch card detail page
 */
public final class ScratchCardDetailActivity extends BaseMVPActivity<LotteryDrawPresenter>
        implements LotteryResultStateListener {

    /**
     * The card being played, matched from the saved scratch cards by the intent's "id" extra. It
     * stays null if no card matches, and then initData ends the page.
     */
    public ScratchItemBean scratchItem;
    /**
     * Hand hint animation, loaded in bindLotteryData. startHandAnimation must run after that call,
     * or startNow is called on null and throws.
     */
    public Animation animation;
    /**
     * Prize id picked by the roll. It is -1 when nothing is won or no probability data exists, and
     * scratchCardFinish treats -1 as a data error and finishes.
     */
    public int winIndex = -1;
    /**
     * Rolled level from 1 to 5, or 0 for no win. It also equals the number of cells showing the
     * win icon, and prizeLevel - 1 is the tab sent with result reports.
     */
    public int prizeLevel;
    /**
     * Reward text for a level 5 win, copied from the tv_scratch_5 label when scratching ends.
     */
    public String goldCount = "0";
    /**
     * Latch for one reward-ad request. requestRewardAd clears it, and whichever of showRewardAd or
     * showNetError runs first sets it, so the other does nothing; this covers the three-second
     * timeout firing after the ad already showed.
     */
    public boolean viewRequesting;

    public final ArrayList<AppCompatImageView> winImageViews = new ArrayList<>();
    /**
     * Six scratch cells. bindLotteryData loads one icon into each by index, so this list must hold
     * exactly as many views as the six icons it builds.
     */
    public final ArrayList<ScratchImageView> ivScratchList = new ArrayList<>();

    /**
     * Ad event helper built with this activity and its simple class name as tag. It is registered
     * at the end of initData and unregistered in onDestroy.
     */
    public final AdEventListenerBase listener;

    public ScratchCardDetailActivity() {
        String tag = ScratchCardDetailActivity.class.getSimpleName();
        listener = new AdEventListenerBase(this, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scratch_card_detail;
    }

    /**
     * Order matters here: bindLotteryData reads scratchItem and both view lists, and
     * startHandAnimation needs the animation that bindLotteryData loads.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ((AppCompatImageView) findCachedView(R.id.iv_back)).setOnClickListener(v -> finish());

        String id = getIntent().getStringExtra("id");
        // Scans every saved card, so if several share the id, the last match is kept.
        for (ScratchItemBean item : UserDataProvider.INSTANCE.getScratchCards()) {
            if (Intrinsics.areEqual(id, item.getId())) {
                scratchItem = item;
            }
        }

        // With no matching card, it posts a refresh event and closes before registering for events
        // or touching the views.
        if (scratchItem == null) {
            EventBus.getDefault().post(new RefreshScratchCard(0.0F, 1, null));
            finish();
            return;
        }

        // Registration is what makes the @Subscribe handlers below receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // Clearing first keeps each list at exactly six entries even if initData runs again.
        winImageViews.clear();
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_1));
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_2));
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_3));
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_4));
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_5));
        winImageViews.add((AppCompatImageView) findCachedView(R.id.iv_win_6));

        ivScratchList.clear();
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_1));
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_2));
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_3));
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_4));
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_5));
        ivScratchList.add((ScratchImageView) findCachedView(R.id.iv_scratch_6));

        ((ScratchCardView) findCachedView(R.id.scratch_card_view)).setOnTouchListener(ScratchCardTouchListener.INSTANCE);
        // The outcome of the round is decided here, before any scratching; scratching only reveals
        // it.
        bindLotteryData();
        startHandAnimation();

        ((AppCompatTextView) findCachedView(R.id.tv_rule)).setOnClickListener(v -> {
            RuleDialog dialog = new RuleDialog();
            dialog.setUrl(ApiUrls.guaguakaRuleUrl);
            dialog.showInActivity(ScratchCardDetailActivity.this);
        });

        listener.register();
    }

    @Override
    public LotteryDrawPresenter createPresenter() {
        return new LotteryDrawPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener.unregister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume calls onStopAd and onStop calls onStartAd, pairing each visible spell of the
        // page with a stop and start on the ad helper.
        listener.onStopAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onStartAd();
    }

    /**
     * Runs after the reward video closes. It asks the presenter for the lottery at winIndex with
     * the doubled flag true, for any level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent event) {
        // Each ad handler compares against the reward video ad id, so events for other ads are
        // ignored.
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId()) {
            if (prizeLevel == 5) {
                getPresenter().requestLottery(winIndex, true);
            } else {
                getPresenter().requestLottery(winIndex, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId()) {
            // Ends the progress and shows the net error toast, unless viewRequesting was already
            // set for this request.
            showNetError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId()) {
            showRewardAd(event.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdRewardEvent event) {
        if (event.id == UniqueIdRegistry.instance.getRewardVideoAdId()) {
            // Only logs and reports VideoAD_finish, with the module id as tab and the ad id as
            // entry; it grants nothing itself.
            int moduleId = event.adObject.getAdRequestParam().getModuleId();
            String adId = event.adObject.getLoaderParam().getAdId();
            LogUtil.e(getClassName(), "onVideoAdReward moduleId : " + moduleId + " , adId : " + adId);

            ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_finish")
                    .setTab(String.valueOf(moduleId))
                    .setEntry(adId);
            AppExtensionsKt.reportAction(entity);
        }
    }

    /**
     * Locks the card and hides the hand hint, then reveals the result chosen earlier in
     * bindLotteryData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void scratchCardFinish(ScratchCardFinishEvent bean) {
        ((ScratchCardView) findCachedView(R.id.scratch_card_view)).setCanScratch(false);
        ((AppCompatImageView) findCachedView(R.id.iv_hand)).clearAnimation();
        ((AppCompatImageView) findCachedView(R.id.iv_hand)).setVisibility(View.GONE);
        // not scratch to
        String stringExtra;
        ArrayList<ScratchItemBean> list;
        // winIndex is -1 both for a no-win roll and when no probability data was loaded. Either
        // way it runs a StartupTask in the background, shows the data error toast and finishes.
        if (winIndex == -1) {
            ThreadUtils.execute(new StartupTask());
            ToastHelper.show(MagicApp.companion.getContext(), getString(R.string.data_error));
            finish();
            return;
        }


        for (int i = 0; i < ivScratchList.size(); i++) {
            ivScratchList.get(i).playAnimation();
        }

        // Only level 5 counts the play here; lower levels count it in the lower-level branch of
        // onResultState.
        if (prizeLevel == 5) {
            // goldCount takes the label text as shown, which is the award content bindLotteryData
            // wrote for prize 5.
            goldCount = ((AppCompatTextView) findCachedView(R.id.tv_scratch_5)).getText().toString();
            stringExtra = getIntent().getStringExtra("id");
            list = UserDataProvider.INSTANCE.getScratchCards();
            for (ScratchItemBean item : list) {
                if (Intrinsics.areEqual(stringExtra, item.getId())) {
                    item.setPlayCount(item.getPlayCount() + 1);
                }
            }
            // The whole list is saved back so the incremented count persists.
            UserDataProvider.INSTANCE.saveScratchCards(list);
        }


        // Within this branch prizeLevel is 5, so the double listener is always created and closing
        // always opens the give-up dialog. Doubling starts a reward ad, or with ads disabled goes
        // straight to onAdClosed, which requests the doubled lottery.
        if (prizeLevel == 5) {
            // 最高档物品的弹窗

            RewardDoubleListener goldDoubleListener = prizeLevel != 1 ? new RewardDoubleListener() {
                @Override
                public void onDouble() {
                    if (UserDataProvider.INSTANCE.isAdEnabled()) {
                        requestRewardAd();
                    } else {
                        onAdClosed(UniqueIdRegistry.instance.getRewardVideoAdId());
                    }

                    ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick")
                            .setTab("0");
                    AppExtensionsKt.reportAction(entity);
                    // Example: level 5 reports Card_resultPage with tab "4" and entry "0"; the
                    // close path sends entry "1" instead.
                    if (prizeLevel > 0) {
                        ProtocolActionEntity entity2 = new ProtocolActionEntity("Card_resultPage")
                                .setTab(String.valueOf(prizeLevel - 1))
                                .setEntry("0");
                        AppExtensionsKt.reportAction(entity2);
                    }
                }
            } : null;


            // Passes this class's name to the ad helper before the dialog opens, as onResultState
            // and showGiveUpDialog also do.
            listener.checkName(ScratchCardDetailActivity.class.getSimpleName());

            RewardCloseListener goldCloseListener = new RewardCloseListener() {
                @Override
                public void onClose() {
                    if (prizeLevel > 0) {
                        ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage")
                                .setTab(String.valueOf(prizeLevel - 1))
                                .setEntry("1");
                        AppExtensionsKt.reportAction(entity);
                    }

                    if (prizeLevel == 5) {
                        showGiveUpDialog(goldCount);
                    } else {
                        listener.setListener(new RewardCloseListener() {
                            @Override
                            public void onClose() {
                                finish();
                            }
                        });
                    }
                }
            };

            RewardDialog rewardVideoDialog = new RewardDialog();
            rewardVideoDialog.setGoldCount(goldCount);
            rewardVideoDialog.setDoubleListener(goldDoubleListener);
            rewardVideoDialog.setCloseListener(goldCloseListener);
            rewardVideoDialog.setShouldAddCount(false);
            rewardVideoDialog.setRewardType("TYPE_SCRATCH_CARD_5");
            rewardVideoDialog.showInActivity(ScratchCardDetailActivity.this);

        } else {
            // Lower levels wait 500 ms, then request the lottery for winIndex with the doubled
            // flag false.
            Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> LotteryDrawPresenter.requestLotteryWithDefaults(getPresenter(), winIndex, false, 2, null));

            // Adding the timer to the activity's disposables lets it be disposed with them. If
            // getDisposables returns null, the timer still fires but is not tracked.
            CompositeDisposable compositeDisposable = getDisposables();
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }

        }
    }

    public final void startHandAnimation() {
        ((AppCompatImageView) findCachedView(R.id.iv_hand)).setAnimation(animation);
        animation.startNow();
    }

    /**
     * Fills the labels and balances, then makes the random roll and builds the six cell icons from
     * it.
     */
    public final void bindLotteryData() {
        try {
            // Each ranked item's first award content labels the prize slot whose id it matches, 1
            // to 5. Items that match no slot are skipped.
            for (LotteryItem item : LotteryRepository.INSTANCE.getRankedItems(this)) {
                if (item.getId() == LotteryRepository.INSTANCE.getPrize1Id()) {
                    ((AppCompatTextView) findCachedView(R.id.tv_scratch_1)).setText(item.getAwards().get(0).getContent());
                } else if (item.getId() == LotteryRepository.INSTANCE.getPrize2Id()) {
                    ((AppCompatTextView) findCachedView(R.id.tv_scratch_2)).setText(item.getAwards().get(0).getContent());
                } else if (item.getId() == LotteryRepository.INSTANCE.getPrize3Id()) {
                    ((AppCompatTextView) findCachedView(R.id.tv_scratch_3)).setText(item.getAwards().get(0).getContent());
                } else if (item.getId() == LotteryRepository.INSTANCE.getPrize4Id()) {
                    ((AppCompatTextView) findCachedView(R.id.tv_scratch_4)).setText(item.getAwards().get(0).getContent());
                } else if (item.getId() == LotteryRepository.INSTANCE.getPrize5Id()) {
                    ((AppCompatTextView) findCachedView(R.id.tv_scratch_5)).setText(item.getAwards().get(0).getContent());
                }
            }
        } catch (Exception e) {
            // Any failure, such as an item with no awards, is printed and leaves the labels partly
            // filled; the roll below still runs.
            e.printStackTrace();
        }


        animation = AnimationUtils.loadAnimation(this, R.anim.hand_translate);

        // The point balance is shown both raw and as money through MoneyFormatter.
        UserInfoBean userInfo = UserDataProvider.INSTANCE.getUserInfo();
        ((AppCompatTextView) findCachedView(R.id.tv_coin)).setText(String.valueOf(userInfo.getPoint()));
        ((AppCompatTextView) findCachedView(R.id.tv_cash)).setText(MoneyFormatter.formatMoney(userInfo.getPoint()));
        ((AppCompatTextView) findCachedView(R.id.tv_reward_1)).setText(MessageFormat.format(getString(R.string.rmb_unit_),
                scratchItem != null && scratchItem.getData() != null ? scratchItem.getData().getCash() : null));
        // Missing card data yields an empty icon string, used both for loading and for the win
        // comparison below.
        String ic_win = scratchItem != null && scratchItem.getData() != null ? scratchItem.getData().getIc_win() : null;
        if (ic_win == null) {
            ic_win = "";
        }
        for (AppCompatImageView imageView : winImageViews) {
            ImageLoader.load(this, ic_win, imageView);
        }

        // With no probability data, no roll is made: the cells stay unloaded, winIndex stays -1,
        // and scratching ends in the data error path.
        ProbabilityBean scratchProbability = UserDataProvider.INSTANCE.getScratchProbability();
        if (scratchProbability != null) {
            // total is truncated to int and must be positive, since Random.nextInt rejects a bound
            // of zero or less. The roll is then 1 to total inclusive.
            int total = (int) scratchProbability.getTotal();
            int randResultTemp = (new Random().nextInt(total) + 1);
            ArrayList<String> list1 = new ArrayList<>();

            // The first threshold the roll is strictly below decides the level, so the thresholds
            // act as rising cumulative bounds. Example: with total 100 and thresholds 10, 30, 50,
            // 60, 70, a roll of 35 fails the first two and passes 50, giving level 3. A roll of 70
            // or more wins nothing.
            if (randResultTemp < scratchProbability.winProbability1()) {
                winIndex = LotteryRepository.INSTANCE.getPrize1Id();
                prizeLevel = 1;
            } else if (randResultTemp < scratchProbability.winProbability2()) {
                winIndex = LotteryRepository.INSTANCE.getPrize2Id();
                prizeLevel = 2;
            } else if (randResultTemp < scratchProbability.winProbability3()) {
                winIndex = LotteryRepository.INSTANCE.getPrize3Id();
                prizeLevel = 3;
            } else if (randResultTemp < scratchProbability.winProbability4()) {
                winIndex = LotteryRepository.INSTANCE.getPrize4Id();
                prizeLevel = 4;
            } else if (randResultTemp < scratchProbability.winProbability5()) {
                winIndex = LotteryRepository.INSTANCE.getPrize5Id();
                prizeLevel = 5;
            } else { // not scratch to
                winIndex = -1;
                prizeLevel = 0;
            }

            // One win icon per level, so level 3 puts three win icons among the six cells.
            for (int j = 0; j < prizeLevel; j++) {
                list1.add(ic_win);
            }

            // prizeLevel is at most 5, so at least one miss icon is always added. Example: level 3
            // gives miss = 3.
            if (list1.size() != 6) {
                int miss = 6 - list1.size();
                ArrayList<String> list2 = new ArrayList<>();
                String ic_miss1 = scratchItem != null && scratchItem.getData() != null ? scratchItem.getData().getIc_miss1() : null;
                if (ic_miss1 == null) {
                    ic_miss1 = "";
                }
                list2.add(ic_miss1);
                String ic_miss2 = scratchItem != null && scratchItem.getData() != null ? scratchItem.getData().getIc_miss2() : null;
                if (ic_miss2 == null) {
                    ic_miss2 = "";
                }
                list2.add(ic_miss2);
                String ic_miss3 = scratchItem != null && scratchItem.getData() != null ? scratchItem.getData().getIc_miss3() : null;
                if (ic_miss3 == null) {
                    ic_miss3 = "";
                }
                list2.add(ic_miss3);

                for (int k = 0; k < miss; k++) {
                    // Shuffling the three miss icons and taking the first picks one at random for
                    // each remaining cell, so repeats are possible.
                    Collections.shuffle(list2);
                    list1.add(list2.get(0));
                }

            }

            // The final shuffle spreads win and miss icons over random positions; list1 now holds
            // six entries, one per cell.
            Collections.shuffle(list1);
            for (int i = 0; i < ivScratchList.size(); i++) {
                // nextInt(30) gives 0 to 29, so each cell tilts between -15 and 14 degrees.
                int floatTemp = new Random().nextInt(30);
                float rotationAngle = floatTemp - 15.0F;

                ivScratchList.get(i).setRotation(rotationAngle);

                ImageLoader.load(this, list1.get(i), ivScratchList.get(i));
                // The flag is set by string equality with the win icon, so a miss icon with the
                // same string would be flagged too.
                ivScratchList.get(i).setAnim(Intrinsics.areEqual(list1.get(i), ic_win));
            }

        }
    }

    /**
     * Shows the net error at most once per ad request; it does nothing if viewRequesting is
     * already set.
     */
    public final void showNetError() {
        if (!viewRequesting) {
            viewRequesting = true;
            BaseView.DefaultImpls.endProgressWithDefaults(this, false, 1, null);
            AppExtensionsKt.showToastWithDefaults(this, getString(R.string.net_error), 0, 2, null);
        }
    }

    /**
     * Stands in for a finished reward video when ads are disabled: it requests the lottery at
     * winIndex with the doubled flag true.
     */
    public final void onAdClosed(int id) {
        if (id == UniqueIdRegistry.instance.getRewardVideoAdId()) {
            if (prizeLevel == 5) {
                getPresenter().requestLottery(winIndex, true);
            } else {
                getPresenter().requestLottery(winIndex, true);
            }
        }
    }

    /**
     * Shows the loaded reward video once per request, ending the progress first. The callback
     * passes the wrapper to showAd only when it is an AdWrapper, and ignores null or other types.
     */
    public final void showRewardAd(int id) {
        if (!viewRequesting) {
            viewRequesting = true;
            BaseView.DefaultImpls.endProgressWithDefaults(this, false, 1, null);
            AppExtensionsKt.showRewardAd(this, id, new Function1() {
                @Override
                public Object invoke(Object o) {
                    handleAd((IAdWrapper) o);
                    return Unit.INSTANCE;
                }

                public final void handleAd(IAdWrapper it) {
                    if (!(it instanceof AdWrapper)) {
                        it = null;
                    }
                    AdWrapper adWrapper = (AdWrapper) it;
                    if (adWrapper != null) {
                        showAd(adWrapper);
                    }
                }
            });
        }

    }


    /**
     * Clears viewRequesting so the next showRewardAd or showNetError acts, shows progress and
     * loads the reward video id. Success or failure then arrives through the EventBus ad handlers
     * above.
     */
    public final void requestRewardAd() {
        viewRequesting = false;
        startProgress();
        AppAdManager.getInstance().loadAd(UniqueIdRegistry.instance.getRewardVideoAdId());

        // Times out the ad load after three seconds
        Disposable disposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showNetError(),
                        throwable -> showNetError());
        if (disposable != null) {
            CompositeDisposable compositeDisposable = getDisposables();
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * With hasGetReward, it posts the award as a refresh and shows a final dialog that reports and
     * finishes on close. Otherwise, level 5 shows a continue dialog whose two actions both finish,
     * and lower levels count the play and show a dialog offering to double.
     */
    @Override
    public void onResultState(LotteryResultBean result, boolean hasGetReward) {
        if (hasGetReward) {
            // The first award's content must parse as a float, or Float.parseFloat throws.
            EventBus.getDefault().post(new RefreshScratchCard(Float.parseFloat(result.getAwards().get(0).getContent())));
            RewardVideoResultDialog dialog = new RewardVideoResultDialog();
            dialog.setGoldCount(result.getAwards().get(0).getContent());
            dialog.setCloseListener(new RewardCloseListener() {
                @Override
                public void onClose() {
                    if (prizeLevel > 0) {
                        ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage")
                                .setTab(String.valueOf(prizeLevel - 1))
                                .setEntry("0");
                        AppExtensionsKt.reportAction(entity);
                    }

                    finish();
                }
            });
            dialog.showInActivity(ScratchCardDetailActivity.this);
        } else {

            if (prizeLevel == 5) {
                RewardDialog rewardVideoDialog = new RewardDialog();
                rewardVideoDialog.setGoldCount(goldCount);
                rewardVideoDialog.setCloseListener(new RewardCloseListener() {

                    @Override
                    public void onClose() {

                        ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage")
                                .setTab(String.valueOf(prizeLevel - 1))
                                .setEntry("0");
                        AppExtensionsKt.reportAction(entity);
                        finish();
                    }
                });

                rewardVideoDialog.setRewardType("TYPE_SCRATCH_CARD_CONTINUE");
                rewardVideoDialog.setShouldAddCount(false);
                rewardVideoDialog.setDoubleListener(new RewardDoubleListener() {
                    @Override
                    public void onDouble() {
                        if (prizeLevel > 0) {
                            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage")
                                    .setTab(String.valueOf(prizeLevel - 1))
                                    .setEntry("0");
                            AppExtensionsKt.reportAction(entity);
                        }

                        finish();
                    }
                });

                rewardVideoDialog.showInActivity(ScratchCardDetailActivity.this);
            } else {

                // The lower-level branch counts the play here, matching the count
                // scratchCardFinish makes for level 5.
                String stringExtra = getIntent().getStringExtra("id");
                ArrayList<ScratchItemBean> list = UserDataProvider.INSTANCE.getScratchCards();
                for (ScratchItemBean bean : list) {
                    if (Intrinsics.areEqual(stringExtra, bean.getId())) {
                        bean.setPlayCount(bean.getPlayCount() + 1);
                    }
                }

                UserDataProvider.INSTANCE.saveScratchCards(list);

                EventBus.getDefault().post(new RefreshScratchCard(Float.parseFloat(result.getAwards().get(0).getContent())));

                // Level 1 gets no double listener, so its dialog has no double action. Other
                // levels double through a reward ad, or through onAdClosed when ads are off.
                RewardDoubleListener goldDoubleListener = prizeLevel != 1 ? new RewardDoubleListener() {
                    @Override
                    public void onDouble() {
                        if (UserDataProvider.INSTANCE.isAdEnabled()) {
                            requestRewardAd();
                        } else {
                            onAdClosed(UniqueIdRegistry.instance.getRewardVideoAdId());
                        }
                        ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick")
                                .setTab("0");
                        AppExtensionsKt.reportAction(entity);
                        if (prizeLevel > 0) {
                            ProtocolActionEntity entity2 = new ProtocolActionEntity("Card_resultPage")
                                    .setTab(String.valueOf(prizeLevel - 1))
                                    .setEntry("0");
                            AppExtensionsKt.reportAction(entity2);
                        }
                    }
                } : null;


                listener.checkName(ScratchCardDetailActivity.class.getSimpleName());

                RewardCloseListener goldCloseListener = new RewardCloseListener() {
                    @Override
                    public void onClose() {
                        if (prizeLevel > 0) {
                            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage")
                                    .setTab(String.valueOf(prizeLevel - 1))
                                    .setEntry("1");
                            AppExtensionsKt.reportAction(entity);
                        }

                        // Closing with prizeLevel below 5 does not finish at once; it installs a
                        // finish callback on the ad helper.
                        if (prizeLevel == 5) {
                            showGiveUpDialog(result.getAwards().get(0).getContent());
                        } else {
                            listener.setListener(new RewardCloseListener() {
                                @Override
                                public void onClose() {
                                    finish();
                                }
                            });
                        }
                    }
                };
                RewardDialog rewardVideoDialog = new RewardDialog();
                rewardVideoDialog.setGoldCount(result.getAwards().get(0).getContent());
                rewardVideoDialog.setDoubleListener(goldDoubleListener);
                rewardVideoDialog.setShowGold(prizeLevel != 5);
                rewardVideoDialog.setCloseListener(goldCloseListener);
                rewardVideoDialog.setRewardType(prizeLevel == 5 ? "TYPE_SCRATCH_CARD_5" : "TYPE_SCRATCH_CARD");
                rewardVideoDialog.showInActivity(ScratchCardDetailActivity.this);
            }
        }
    }

    /**
     * Giving up installs a finish callback on the ad helper. Continuing requests a reward ad, or
     * with ads disabled goes straight to onAdClosed and the doubled lottery request.
     */
    public final void showGiveUpDialog(String goldCount) {
        String tag = ScratchCardDetailActivity.class.getSimpleName();

        listener.checkName(tag);

        GiveUpRewardDialog dialog = new GiveUpRewardDialog();
        dialog.setGoldCount(goldCount);
        dialog.setListener(new GiveUpListener() {
            @Override
            public void onGiveUp() {
                listener.setListener(new RewardCloseListener() {
                    @Override
                    public void onClose() {
                        finish();
                    }
                });
            }

            @Override
            public void onContinue() {
                if (UserDataProvider.INSTANCE.isAdEnabled()) {
                    requestRewardAd();
                } else {
                    onAdClosed(UniqueIdRegistry.instance.getRewardVideoAdId());
                }

                ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick")
                        .setTab("0");
                AppExtensionsKt.reportAction(entity);
            }
        });
        dialog.showInActivity(ScratchCardDetailActivity.this);
    }

    /**
     * Reports VideoAD_start with the module id as tab and the ad id as entry; values that are not
     * AdWrapper are ignored.
     */
    public final void showAd(IAdWrapper adWrapper) {
        if (adWrapper instanceof AdWrapper) {
            int moduleId = ((AdWrapper) adWrapper).getAdRequestParam().getModuleId();
            String adId = ((AdWrapper) adWrapper).getLoaderParam().getAdId();
            LogUtil.e(getClassName(), "showAd moduleId : " + moduleId + " , adId : " + adId);

            ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_start")
                    .setTab(String.valueOf(moduleId))
                    .setEntry(adId);
            AppExtensionsKt.reportAction(entity);
        }
    }

    /**
     * Lazily created map from view id to view, used by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Looks each view up once and reuses it. A null result is stored too, but a stored null reads
     * as a miss, so that lookup is repeated on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
