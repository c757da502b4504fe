/*
 * Shows a horizontal strip of lucky-pan reward cards and runs the draw and double-with-video flow
 * for them. A card click goes through RewardAdapter into requestReward, which asks
 * ShopApi.drawLottery for the card's index and opens a reward dialog with the result. That
 * dialog's double button stores the card in pendingReward and loads the reward video. The EventBus
 * ad handlers then play the video once it loads and draw again when it is dismissed. rewardPending
 * keeps a single draw in flight, and disposable holds its subscription so onDestroy can drop it.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.clean.scan.AppExtensionsKt;
import app.magic.core.ads.AdIds;
import app.mvp.presenter.ShopApi;
import app.lottery.luckypan.CoinType;
import app.lottery.luckypan.LotteryConfigProvider;
import app.lottery.luckypan.LuckPanItem;
import app.lottery.luckypan.LuckyPanManager;
import app.lottery.luckypan.ResultObserverBase;
import app.lottery.luckypan.ToggleState;

import lib.common.ui.util.DensityUtil;
import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.ui.dialog.LuckPanRewardDialog;
import com.alnolix.magictest.widget.rewardprogress.RewardsProgressView;
import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.AdWrapper;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraRewardsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public RewardAdapter adapter;
    public LotteryConfigProvider luckyModel;
    public RewardsProgressView progressView;
    /**
     * Subscription of the draw in flight, saved in onSubscribe and disposed in onDestroy.
     */
    public Disposable disposable;

    public ShopApi adLoader;
    /**
     * Card chosen before the double video; set only by the double listener in onPrizeSelected and
     * read when the video is dismissed.
     */
    public LuckPanItem pendingReward;
    /**
     * True from the start of requestReward until the draw's onFinish; while it is true, further
     * draw requests return at once.
     */
    public boolean rewardPending = false;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ExtraRewardsActivity.class));
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout id, this sets up the window on API 21 and later, so content
        // is laid out full screen under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_extra_rewards;
    }

    @Override
    public void onBackPressed() {
        // ToggleState(false) is posted on every exit through back, including the close button,
        // which routes here.
        EventBus.getDefault().post(new ToggleState(false));
        super.onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        DensityUtil.dp2px(getApplication(), 8.0f);

        luckyModel = new LuckyPanManager();
        // The adapter is built on the model's item list; after a card draw, requestReward records
        // the result in the model and calls notifyDataSetChanged to redraw the strip.
        adapter = new RewardAdapter(luckyModel.getItems());
        recyclerView.setAdapter(adapter);

        progressView = findViewById(R.id.extra_rewards_progress);
        configureBackdrop();
        configureProgress();
        wireInteractions();

        adLoader = new ShopApi();
        // Registration comes after adLoader is created, since the dismiss handler starts a draw
        // through it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a draw still in flight so its callbacks do not reach a destroyed screen; card
        // animators are cancelled too because they target card views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        adapter.cancelAllAnimations();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(AdSucEvent event) {
        // For the extra-rewards video, a finished load hides the loading indicator shown by the
        // double listener and plays the ad at once.
        if (isRewardId(event.id)) {
            closeProgress(true);
            showRewardAd(event.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdReward(AdRewardEvent event) {
        if (isRewardId(event.id)) {
            // Reports VideoAD_finish with the ad's module id as tab and its loader ad id as entry;
            // no coins are drawn here, that happens on dismiss.
            String tab = "" + event.adObject.getAdRequestParam().getModuleId();
            String entry = event.adObject.getLoaderParam().getAdId();
            AppExtensionsKt.reportAction(new ProtocolActionEntity("VideoAD_finish").setTab(tab).setEntry(entry));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdDismiss(AdDismissEvent event) {
        // Dismissing the video always starts a draw: with a card stored by the double listener it
        // draws that card with key 2, otherwise it draws a new item whose type is
        // CoinType.DOUBLE's id. Both paths end in the plain result dialog.
        if (event.id == AdIds.EXTRA_REWARDS_VIDEO_AD_ID) {
            if (pendingReward == null) {
                requestReward(new LuckPanItem(0, 0, CoinType.DOUBLE.getId()), 888);
            } else {
                requestReward(pendingReward, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFailed(AdFailedEvent event) {
        // A failed load hides the loading indicator and shows the network error toast;
        // pendingReward keeps its value.
        if (isRewardId(event.id)) {
            closeProgress(true);
            ToastHelper.show(this, getString(R.string.net_error));
        }
    }

    public final boolean isRewardId(int adId) {
        return adId == AdIds.EXTRA_REWARDS_VIDEO_AD_ID;
    }

    public final boolean showRewardAd(int adId) {
        // Prefers the full-screen video in the wrapper, falls back to the reward video, and marks
        // the ad shown after either. A wrapper with neither is cleaned out and false is returned,
        // as it is when getAd gives null.
        IAdWrapper adWrapper = AppAdManager.getInstance().getAd(adId);
        if (adWrapper != null) {
            if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                adWrapper.optTikTokFullScreenVideoAd().show(this);
                AppAdManager.getInstance().adShown(adId);
                reportAdStart(adWrapper);
                return true;
            }

            if (adWrapper.optTikTokRewardVideo() != null) {
                adWrapper.optTikTokRewardVideo().show(this);
                AppAdManager.getInstance().adShown(adId);
                reportAdStart(adWrapper);
                return true;
            }

            AppAdManager.getInstance().clean(adId);
        }
        return false;
    }

    // key 888: draw after the video ad with no card chosen; no click report and no card update
    public final void requestReward(LuckPanItem reward, int key) {
        // A second tap or a dismiss during a running draw is ignored until onFinish clears the
        // flag.
        if (rewardPending) {
            return;
        }
        rewardPending = true;

        // The click report's tab is the position of the card's type in prizeThresholds, for
        // example "2" when the type equals prizeThresholds[2]; a type matching none of the first
        // four leaves the tab empty.
        if (key != 888) {
            int rewardType = reward.getType();
            int[] prizeThresholds = LuckyPanManager.prizeThresholds;
            String rewardTab = "";
            if (rewardType == prizeThresholds[0]) {
                rewardTab = "0";
            } else if (rewardType == prizeThresholds[1]) {
                rewardTab = "1";
            } else if (rewardType == prizeThresholds[2]) {
                rewardTab = "2";
            } else if (rewardType == prizeThresholds[3]) {
                rewardTab = "3";
            }
            AppExtensionsKt.reportAction(new ProtocolActionEntity("Extra_drawclick").setTab(rewardTab));
        }

        Observable observable = adLoader.drawLottery(reward.getIndex());
        if (observable != null) {
            observable.subscribe(new ResultObserverBase() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Keeping the subscription lets onDestroy cancel it; the loading indicator
                    // shown here stays up until onFinish.
                    disposable = d;
                    showProgress();
                }

                @Override
                public void addPoints(int code) {
                    // For card draws the model records the drawn card and the strip is redrawn.
                    if (key != 888) {
                        luckyModel.setResultItem(reward);
                        adapter.notifyDataSetChanged();
                    }
                    // Keys 888 and 2 come from the video dismiss and end with the plain dialog;
                    // key 1, from a card click, ends with the dialog that offers doubling, using
                    // the returned code as the coin count.
                    if (key == 888 || key == 2) {
                        onProgressUpdate(code);
                    } else {
                        onPrizeSelected(reward, code);
                    }
                }

                @Override
                public void onFinish() {
                    // Clears the loading indicator and the rewardPending guard so the next draw
                    // can start.
                    closeProgress(true);
                    rewardPending = false;
                }
            });
        }
    }

    public final void reportAdStart(IAdWrapper ad) {
        // Reports only for AdWrapper instances, whose module id and loader ad id become the tab
        // and entry.
        if (ad instanceof AdWrapper) {
            AdWrapper adWrapper = (AdWrapper) ad;
            String tab = "" + adWrapper.getAdRequestParam().getModuleId();
            String entry = adWrapper.getLoaderParam().getAdId();
            AppExtensionsKt.reportAction(new ProtocolActionEntity("VideoAD_start").setTab(tab).setEntry(entry));
        }
    }

    private void configureBackdrop() {
        View background = findViewById(R.id.bg);
        ViewGroup.LayoutParams params = background.getLayoutParams();
        int horizontalPadding = DensityUtil.dp2px(getApplication(), 15.0f);
        // Backdrop is the screen width minus 15 dp per side, with height 1.05 times that; e.g. at
        // density 3 on a 1080 px screen, 1080 - 2 × 45 = 990 px wide and (int) 1039.5 = 1039 px
        // high.
        params.width = DensityUtil.getScreenWidth(getApplicationContext()) - horizontalPadding * 2;
        params.height = (int) (params.width * 1.05f);
        background.setLayoutParams(params);
    }

    private void configureProgress() {
        int completedClaims = luckyModel.getDrawnToday();
        LogUtil.d("LuckPan", "已经抽取次数 " + completedClaims);
        // The bar's maximum is the daily draw limit and its value is today's draw count.
        progressView.setMaxProgress(luckyModel.getDailyLimit());
        // setProgress is posted to the view's queue, so it runs on a later main-thread pass rather
        // than inside initData.
        progressView.post(() -> progressView.setProgress(completedClaims));
    }

    private void wireInteractions() {
        findViewById(R.id.close).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Binds each LuckPanItem to a card whose look and click behaviour depend on item.remaining. A
     * value of 1 gives a raised, animated, clickable card; 0 and 2 give flat cards with no click,
     * and 2 also shows the claimed counter.
     */
    public class RewardAdapter extends BaseQuickAdapter<LuckPanItem, BaseViewHolder> {
        /**
         * Pixel sizes: lower is the flat card's elevation, and raise is the active card's
         * elevation and its upward lift.
         */
        public int lower = DensityUtil.dp2px(getApplication(), 2.0f);
        public int raise = DensityUtil.dp2px(getApplication(), 8.0f);

        public RewardAdapter(List<LuckPanItem> data) {
            super(R.layout.item_extra_reward, data);
        }

        @Override
        public void convert(BaseViewHolder helper, LuckPanItem item) {
            helper.setText(R.id.extra_reward_weight, "x " + item.weight);
            TextView counter = helper.getView(R.id.extra_reward_claimed);
            CardView cardView = helper.getView(R.id.root);
            View spaceView = helper.getView(R.id.extra_reward_item_space);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) spaceView.getLayoutParams();
            // Both margins are reset first because views are recycled. Types 30 and 60 get right
            // margins of raise and 2 × raise; type 100 gets a left margin of raise - lower -
            // lower/2, e.g. at density 3 that is 24 - 6 - 3 = 15 px.
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            if (item.getType() == 30) {
                layoutParams.rightMargin = raise;
            } else if (item.getType() == 60) {
                layoutParams.rightMargin = raise * 2;
            } else if (item.getType() == 100) {
                layoutParams.leftMargin = raise - lower - (lower / 2);
            } else {
                layoutParams.rightMargin = 0;
            }
            spaceView.setLayoutParams(layoutParams);
            int spinnerId = item.remaining;
            // Any remaining value other than 0, 1 or 2 changes none of these card properties, so
            // the recycled view keeps its previous state.
            if (spinnerId == 0) {
                counter.setVisibility(View.GONE);
                cardView.setOnClickListener(null);
                cardView.setCardElevation(lower);
                cardView.setTranslationY(0);
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            } else if (spinnerId == 2) {
                counter.setVisibility(View.VISIBLE);
                cardView.setOnClickListener(null);
                cardView.setCardElevation(lower);
                cardView.setTranslationY(0);
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            } else if (spinnerId == 1) {
                // This branch expects item.animator to be non-null; it is retargeted and started
                // only when not already running, so rebinding does not restart it.
                counter.setVisibility(View.GONE);
                cardView.setCardElevation(raise);
                cardView.setTranslationY(-raise);
                if (!item.animator.isRunning()) {
                    item.animator.setTarget(cardView);
                    item.animator.start();
                }

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cards with a type up to prizeThresholds[1] run a draw with key 1; higher
                        // types skip the draw and open the double dialog with the card's weight as
                        // the coin count.
                        if (item.getType() <= LuckyPanManager.prizeThresholds[1]) {
                            triggerReward(ExtraRewardsActivity.this, item, 1);
                        } else {
                            selectPrize(ExtraRewardsActivity.this, item, item.getWeight());
                        }
                    }
                });
            }
        }

        /**
         * Called from onDestroy; stops each item's running animator.
         */
        public void cancelAllAnimations() {
            for (LuckPanItem item : getData()) {
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            }
        }
    }

    /**
     * Shows the coins of a card; doubling them draws the card again after the reward video.
     */
    public final void onPrizeSelected(LuckPanItem prize, int into) {
        // Doubling shows the loading indicator and loads the extra-rewards video; onVideoLoad then
        // plays it and onVideoAdDismiss draws pendingReward with key 2.
        LuckPanRewardDialog dialog = new LuckPanRewardDialog();
        dialog.setLuckPanCount(String.valueOf(into));
        dialog.setRewardType("TYPE_DOUBLE");
        dialog.setDoubleListener(() -> {
            pendingReward = prize;
            showProgress();
            AppAdManager.getInstance().loadAd(AdIds.EXTRA_REWARDS_VIDEO_AD_ID);
        });
        dialog.showInActivity(this);
    }

    /**
     * Static forwarder to onPrizeSelected, called from the adapter's click listener.
     */
    public static void selectPrize(ExtraRewardsActivity activity, LuckPanItem prize, int into) {
        activity.onPrizeSelected(prize, into);
    }

    /**
     * Shows the coins drawn after the reward video.
     */
    public final void onProgressUpdate(int start) {
        // No double listener is set here, so this dialog ends the chain.
        LuckPanRewardDialog dialog = new LuckPanRewardDialog();
        dialog.setLuckPanCount(String.valueOf(start));
        dialog.setRewardType("TYPE_NONE");
        dialog.showInActivity(this);
    }

    public static void updateProgress(ExtraRewardsActivity activity, int start) {
        activity.onProgressUpdate(start);
    }

    /**
     * Static forwarder to requestReward; the card click passes key 1.
     */
    public static void triggerReward(ExtraRewardsActivity activity, LuckPanItem reward, int def) {
        activity.requestReward(reward, def);
    }

    /**
     * Static accessors for the activity's fields; each setter returns the value it stores.
     */
    public static Disposable setDisposable(ExtraRewardsActivity activity, Disposable disposable) {
        activity.disposable = disposable;
        return disposable;
    }

    public static RewardAdapter getAdapter(ExtraRewardsActivity activity) {
        return activity.adapter;
    }

    public static boolean setRewardPending(ExtraRewardsActivity activity, boolean pending) {
        activity.rewardPending = pending;
        return pending;
    }

    public static LotteryConfigProvider getLuckyModel(ExtraRewardsActivity activity) {
        return activity.luckyModel;
    }
}
