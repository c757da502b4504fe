/*
 * Manages reward bubbles on a walk progress view. It reads each lottery's BralaRelMark quota from
 * UserDataProvider, places bubbles in free view slots as value, question or red package types, and
 * saves the updated marks back. A tap on a bubble is passed to lotteryBralaRelCallback, and
 * startReward draws a reward through ShopApi, shows a result dialog and hands the award to a
 * ClickNextCallback. Ad events arrive through EventBus between registerEvents and unregisterEvents
 * and are matched against adId. refreshAllBralaRel rebuilds every bubble, and
 * checkCountDownBralaRel adds a countdown bubble only when none exists.
 */
package app.bralarel.reward;

import app.clean.scan.AppExtensionsKt;
import app.mvp.presenter.ShopApi;
import app.module.common.callback.ClickNextCallback;
import app.lottery2.UserDataProvider;
import app.lifecycle.init.AppInitializer2;
import app.lottery.CacheManager;
import app.ui.loading.LoadingDialog;
import app.lottery.luckypan.NetCallback;
import app.enter.tip.rx.EnterTipCallback;
import app.common.util.TimeUtils;
import app.lottery.listener.LotteryResultListener;

import storage.prefs.local.core.PrefsStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import a.earn.network.utils.LogUtil;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.AwardsBean;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryResultBean;
import com.alnolix.magictest.bean.BralaRelMark;
import com.alnolix.magictest.event.RefreshNotification;
import com.alnolix.magictest.event.RefreshUserData;
import com.alnolix.magictest.ui.dialog.GaoJiSignInDialog;
import com.alnolix.magictest.ui.dialog.RewardVideoResultDialog;
import com.alnolix.magictest.ui.index.LoadingRewardDialog;
import com.alnolix.magictest.widget.walkprogress.CoinView;
import com.alnolix.magictest.widget.walkprogress.WalkProgressViewGroup;
import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Places reward bubbles on a walk progress view and draws their rewards. Per-lottery BralaRelMark
 * state is persisted through UserDataProvider, keyed by lottery id as a string. Activity and view
 * are held weakly, so each use must cope with them being gone.
 */
public final class BralaRelRewardProxy implements EnterTipCallback {
    /**
     * Progress dialog shown by requestReward while the draw request runs; it is dismissed in
     * onSuccess.
     */
    public final LoadingDialog adShower;
    /**
     * Holds the draw request subscriptions added in onSubscribe, so unregisterEvents can cancel a
     * pending draw by clearing it.
     */
    public CompositeDisposable disposables;
    public final WeakReference<Activity> activityRef;
    public final WeakReference<WalkProgressViewGroup> walkViewRef;
    public final String tag;
    /**
     * Called from a bubble click with the lottery id parsed from the bubble's string id, then the
     * bubble's position.
     */
    public final Function2<Integer, Integer, Unit> lotteryBralaRelCallback;
    /**
     * Every ad event handler compares the event's id with this value and ignores events for other
     * ads; it starts at -1.
     */
    public int adId;
    /**
     * Lottery id drawn again by onVideoAdDismiss once the reward video closes; it starts at -1.
     */
    public int coinId;
    /**
     * Compared in requestReward's onSuccess: only the exact value "TYPE_RED_PACEAGE" picks the
     * sign-in dialog, and any other value, including the default "TYPE_NUMBER", picks the video
     * result dialog.
     */
    public String lotteryType;
    /**
     * Set by startReward and given the first award's content, or "0", after each successful draw.
     */
    public ClickNextCallback clickNextListener;
    /**
     * Dialog that the ad handlers dismiss or delay against; unregisterEvents sets it to null so
     * later events do nothing.
     */
    public LoadingRewardDialog loadingDialog;
    /**
     * Guards the load result handlers: only the first AdSucEvent or AdFailedEvent for adId after
     * startReward is acted on, and later ones return early.
     */
    public boolean adLoadHandled;
    public static final Companion Companion = new Companion(null);

    // Age after which a shown bubble's countdown is treated as finished.
    public static final long REWARD_WAIT_MILLIS = 240000L;

    /**
     * Static mirror of Companion.getRewardWaitMillis; both return the same constant.
     */
    public static long getRewardWaitMillis() {
        return REWARD_WAIT_MILLIS;
    }

    public BralaRelRewardProxy(Activity activity, WalkProgressViewGroup walkProgressViewGroup,
                            Function2<? super Integer, ? super Integer, Unit> lotteryBralaRelCallback) {
        // Each of the three arguments must be non-null, or the Kotlin intrinsic throws before any
        // field is set.
        Intrinsics.checkParameterIsNotNull(activity, "act");
        Intrinsics.checkParameterIsNotNull(walkProgressViewGroup, "walkProgressViewGroup");
        Intrinsics.checkParameterIsNotNull(lotteryBralaRelCallback, "getLotteryBralaRel");
        this.lotteryBralaRelCallback = (Function2)lotteryBralaRelCallback;
        this.tag = "BralaRelRewardProxy";
        this.adShower = new LoadingDialog(activity);
        this.disposables = new CompositeDisposable();
        this.activityRef = new WeakReference(activity);
        this.walkViewRef = new WeakReference(walkProgressViewGroup);
        // -1 for both ids means no event or redraw matches until they are set.
        this.adId = -1;
        this.coinId = -1;
        this.lotteryType = "TYPE_NUMBER";
    }

    /**
     * Shows the reward video for adId only while the activity is still alive; AdWrapperAction does
     * nothing with the loaded ad, so the outcome arrives through the EventBus handlers below.
     */
    public final void showAd() {
        LogUtil.e(this.tag, "showAd");
        Activity activity = this.activityRef.get();
        if (activity != null) {
            AppExtensionsKt.showRewardAd(activity, this.adId, AdWrapperAction.INSTANCE);
        }
    }

    /**
     * Runs on the main thread because it touches a dialog. The user dismissed the ad, so the
     * loading dialog is closed; events for other ad ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void closeAd(AdDislikeClickEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        int adIndex = event.getAdIndex();
        if (adIndex == this.adId) {
            LoadingRewardDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    /**
     * An ad click for adId closes the loading dialog, but only if its inner Dialog exists and is
     * showing; a null dialog at either level counts as not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onInfoAdClick(AdClickEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == this.adId) {
            LoadingRewardDialog dialog = this.loadingDialog;
            boolean isShowing;
            if (dialog != null) {
                Dialog innerDialog = dialog.getDialog();
                if (innerDialog != null) {
                    isShowing = innerDialog.isShowing();
                } else {
                    isShowing = false;
                }
            } else {
                isShowing = false;
            }

            if (isShowing) {
                LoadingRewardDialog currentDialog = this.loadingDialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }

    }

    /**
     * When the reward video for adId closes, a second draw is made for coinId through
     * requestReward, so the user gets the reward that the video unlocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == this.adId) {
            this.requestReward(this.coinId);
        }

    }

    /**
     * Reward events are matched against adId, and a match takes no action here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdRewardEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == this.adId) {
        }

    }

    /**
     * Ad loaded: the loading dialog must stay visible for at least its display duration before the
     * ad replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == this.adId) {
            if (this.adLoadHandled) {
                return;
            }

            this.adLoadHandled = true;
            LoadingRewardDialog dialog = this.loadingDialog;
            if (dialog == null) {
                return;
            }

            // Elapsed time since getRewardTime already beyond getDisplayDuration: close the dialog
            // and show the ad at once.
            if (System.currentTimeMillis() - dialog.getRewardTime() > dialog.getDisplayDuration()) {
                dialog.dismiss();
                AppInitializer2.errorSink.showMessage("正在领取奖励，请勿退出");
                this.showAd();
            } else {
                // Keep the loading dialog up for its full display duration before showing the ad.
                long delay = dialog.getDisplayDuration() - (System.currentTimeMillis() - dialog.getRewardTime());
                // Example: display duration 3000 ms and reward time 1000 ms ago give a delay of
                // 2000 ms; the timer fires on the main thread and ShowAdConsumer dismisses the
                // dialog and shows the ad. The disposable is added to the dialog's composite
                // rather than this proxy's.
                Disposable disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShowAdConsumer(dialog, this));
                dialog.getDisposables().add(disposable);
            }
        }

    }

    /**
     * Ad failed to load: no ad is shown, and the loading dialog is only closed, at once or after
     * the rest of its display duration, with the same timing rule as onVideoAdLoadSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == this.adId) {
            if (this.adLoadHandled) {
                return;
            }

            this.adLoadHandled = true;
            LoadingRewardDialog dialog = this.loadingDialog;
            if (dialog == null) {
                return;
            }

            if (System.currentTimeMillis() - dialog.getRewardTime() > dialog.getDisplayDuration()) {
                dialog.dismiss();
            } else {
                long delay = dialog.getDisplayDuration() - (System.currentTimeMillis() - dialog.getRewardTime());
                Disposable disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DismissDialogConsumer(dialog));
                dialog.getDisposables().add(disposable);
            }
        }

    }

    /**
     * Called after a bubble's reward is taken: the coin at coinId is made visible again with a
     * no-op end action, and the lottery's mark moves one unit from shown to used today.
     */
    public final void refreshCoin(int coinId, int lotteryId) {
        LogUtil.e(this.tag, "refreshCoin");
        WalkProgressViewGroup group = this.walkViewRef.get();
        if (group != null) {
            group.setCoinVisible(coinId, true, CoinEndAction.INSTANCE);
        }

        Activity activity = this.activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity.get() ?: return");
            TreeMap<String, BralaRelMark> bralaRelMarks = UserDataProvider.INSTANCE.getBralaRelMarks(activity);
            // A lottery id with no stored mark leaves the marks unchanged, though the coin has
            // already been made visible.
            BralaRelMark mark = bralaRelMarks.get(String.valueOf(lotteryId));
            if (mark == null) {
                return;
            }

            // showCount is clamped at zero: 3 becomes 2, while 0 or 1 both become 0.
            mark.setShowCount(mark.getShowCount() - 1 <= 0 ? 0 : mark.getShowCount() - 1);
            mark.setTodayCount(mark.getTodayCount() + 1);
            // Zero createTime and countDown false stop this mark from counting as a running
            // countdown, so checkCountDownBralaRel below may create a new one.
            mark.setCreateTime(Long.valueOf(0L));
            mark.setCountDown(false);
            // Saved before checkCountDownBralaRel, which reloads the marks from UserDataProvider
            // and must see this update.
            UserDataProvider.INSTANCE.saveBralaRelMarks(bralaRelMarks);
            this.checkCountDownBralaRel();
            // Tells other listeners that bubble counts changed.
            EventBus.getDefault().post(new RefreshNotification());
        }

    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    /**
     * Getter for the click callback, used by the bubble listener built in setCoinClickListener.
     */
    public final Function2<Integer, Integer, Unit> getLotteryBralaRel() {
        return this.lotteryBralaRelCallback;
    }

    /**
     * true blocks bubble creation in checkCountDownBralaRel and refreshAllBralaRel.
     */
    public final boolean isSystemTimeInconsistent() {
        // The clock is trusted only when local time is on the same day as the server time and is
        // no more than 300000 ms, five minutes, behind it. Example: server 12:00:00 and local
        // 11:56:00 give 11:56 + 5 min = 12:01 ≥ 12:00, so it is consistent; local 11:54:00 gives
        // 11:59 < 12:00, so it is inconsistent. Local time ahead of the server on the same day
        // always passes.
        boolean inconsistent;
        if (TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), UserDataProvider.INSTANCE.getServerTime()) && System.currentTimeMillis() + (long)300000 - UserDataProvider.INSTANCE.getServerTime() >= 0L) {
            inconsistent = false;
        } else {
            LogUtil.e(this.tag, "系统时间与服务器时间不一致");
            inconsistent = true;
        }

        return inconsistent;
    }

    /**
     * Turns off the countdown flag on every shown mark older than REWARD_WAIT_MILLIS, so
     * checkCountDownBralaRel may add a fresh countdown bubble. Marks are written back only if one
     * changed.
     */
    public final void clearExpiredCountDown() {
        TreeMap<String, BralaRelMark> bralaRelMarks = UserDataProvider.INSTANCE.getBralaRelMarks(this.activityRef.get());
        int needSave = 0;

        for (String key : bralaRelMarks.keySet()) {
            BralaRelMark mark = bralaRelMarks.get(key);
            if (mark == null) {
                Intrinsics.throwNpe();
            }

            // Marks with no bubble on screen are skipped, so their createTime, which refreshCoin
            // sets to 0, is never compared here.
            if (mark.getShowCount() != 0) {
                int showCount = mark.getShowCount();
                for (int i = 0; i < showCount; ++i) {
                    long now = System.currentTimeMillis();
                    Long createTime = mark.getCreateTime();
                    Intrinsics.checkExpressionValueIsNotNull(createTime, "bralaRelMark[key]!!.createTime");
                    // Example: a mark created 300000 ms ago exceeds 240000 ms, so its countdown is
                    // cleared; one created 100000 ms ago keeps it.
                    if (now - createTime.longValue() > REWARD_WAIT_MILLIS) {
                        mark.setCountDown(false);
                        needSave = 1;
                    }
                }
            }
        }

        // needSave is used as a flag; any non-zero value means at least one mark changed.
        if (needSave != 0) {
            UserDataProvider.INSTANCE.saveBralaRelMarks(bralaRelMarks);
        }

    }

    public void onResume() {
    }

    /**
     * Back on screen: the proxy hears its ad events from now until unregisterEvents, expired
     * countdowns are cleared and the countdown bubble is topped up.
     */
    public final void resumeBralaRel() {
        // Registering only when not yet registered lets resumeBralaRel run on every resume without
        // EventBus throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            registerEvents();
        }
        // Expired countdowns are cleared first, so the check that follows can add a new countdown
        // bubble in their place.
        clearExpiredCountDown();
        checkCountDownBralaRel();
    }

    /**
     * A new day or a changed clock: the bubbles are rebuilt from the stored marks.
     */
    public final void checkAndRefresh() {
        // Passing true allows the six-bubble daily fill in refreshAllBralaRel.
        refreshAllBralaRel(true);
    }

    public void onPause() {
    }

    /**
     * Clearing disposables cancels an in-flight draw request, and dropping loadingDialog makes the
     * ad handlers return early. Unregistering last stops further events.
     */
    public void unregisterEvents() {
        this.disposables.clear();
        this.loadingDialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds one bubble at the first free slot. It first works out which bubble types still have
     * quota, then creates that type directly when exactly one is available, or picks among several
     * at random. Nothing is added when the view, its free slot list or the activity is gone, when
     * no slot is free or when no marks are stored.
     */
    public final void addBralaRel(boolean isAddCountDownBralarel) {
        WalkProgressViewGroup group = this.walkViewRef.get();
        if (group != null) {
            ArrayList<Integer> notShowPosition = group.getNotShowPosition();
            if (notShowPosition != null) {
                if (notShowPosition.isEmpty()) {
                    LogUtil.e(this.tag, "not position add bralarel");
                } else {
                    Activity activity = this.activityRef.get();
                    if (activity != null) {
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity.get() ?: return");
                        TreeMap<String, BralaRelMark> bralaRelMarks = UserDataProvider.INSTANCE.getBralaRelMarks(activity);
                        if (bralaRelMarks.isEmpty()) {
                            return;
                        }

                        boolean isValueBralaRel = false;
                        boolean isQuestionBralaRel = false;
                        boolean isRedPackageBralaRel = false;

                        // Find which bubble types still have daily quota left.
                        for (String key : bralaRelMarks.keySet()) {
                            CacheManager database = CacheManager.getInstance(activity);
                            Intrinsics.checkExpressionValueIsNotNull(key, "key");
                            LotteryItem item = database.findItemById(Integer.parseInt(key));
                            BralaRelMark mark = bralaRelMarks.get(key);
                            if (mark == null) {
                                Intrinsics.throwNpe();
                            }

                            // A lottery that isCurrentLottery counts as a red package; otherwise
                            // empty content makes it a question and non-empty content makes it a
                            // value bubble. Quota rule for every type: maxCount > todayCount +
                            // showCount, so max 3 with 1 used and 1 shown still qualifies, while 1
                            // used and 2 shown does not.
                            if (item != null && AppExtensionsKt.isCurrentLottery(item)) {
                                if (mark.getMaxCount() > mark.getTodayCount() + mark.getShowCount()) {
                                    isRedPackageBralaRel = true;
                                }
                            } else if (TextUtils.isEmpty(mark.getContent())) {
                                if (mark.getMaxCount() > mark.getTodayCount() + mark.getShowCount()) {
                                    isQuestionBralaRel = true;
                                }
                            } else if (mark.getMaxCount() > mark.getTodayCount() + mark.getShowCount()) {
                                isValueBralaRel = true;
                            }
                        }

                        Object position;
                        if (isValueBralaRel && !isQuestionBralaRel && !isRedPackageBralaRel) {
                            position = notShowPosition.get(0);
                            Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                            this.createValueBralaRel(((Number)position).intValue(), bralaRelMarks, isAddCountDownBralarel);
                        } else if (!isValueBralaRel && isQuestionBralaRel && !isRedPackageBralaRel) {
                            position = notShowPosition.get(0);
                            Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                            this.createQuestionBralaRel(((Number)position).intValue(), bralaRelMarks, isAddCountDownBralarel);
                        } else if (!isValueBralaRel && !isQuestionBralaRel && isRedPackageBralaRel) {
                            position = notShowPosition.get(0);
                            Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                            this.createRedPackageBralaRel(((Number)position).intValue(), bralaRelMarks, isAddCountDownBralarel);
                        } else if (isValueBralaRel || isQuestionBralaRel || isRedPackageBralaRel) {
                            this.randomPickBralaRel(notShowPosition, bralaRelMarks, isValueBralaRel, isQuestionBralaRel, isRedPackageBralaRel, isAddCountDownBralarel);
                        }

                        // Posted even when no bubble type had quota and nothing was added.
                        EventBus.getDefault().post(new RefreshNotification());
                    }
                }
            }
        }

    }

    // Weighted pick: value [0, 40), red package [40, 80), question [80, 100); re-rolls when the picked type is unavailable.
    public final void randomPickBralaRel(ArrayList<Integer> notShowPosition, TreeMap<String, BralaRelMark> treeMap, boolean isValueBralaRel, boolean isQuestionBralaRel, boolean isRedPackageBralaRel, boolean isCountDownBralarel) {
        // weight is uniform in [0, 100). Example: 55 falls in the red package range; if
        // isRedPackageBralaRel is false the method calls itself with a new roll. At least one flag
        // must be true, or the re-rolls never reach a create call; addBralaRel only calls this
        // when one is.
        int weight = (new Random()).nextInt(100);
        LogUtil.e(this.tag, "数值[0 , 40)，红包[40 , 80)，问号[80 , 100) : result -> " + weight);
        Object position;
        if (0 <= weight) {
            if (40 > weight) {
                if (isValueBralaRel) {
                    // Every branch uses the first free slot, the same slot as the single-type
                    // paths in addBralaRel.
                    position = notShowPosition.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                    this.createValueBralaRel(((Number)position).intValue(), treeMap, isCountDownBralarel);
                } else {
                    this.randomPickBralaRel(notShowPosition, treeMap, isValueBralaRel, isQuestionBralaRel, isRedPackageBralaRel, isCountDownBralarel);
                }

                return;
            }
        }

        if (40 <= weight) {
            if (80 > weight) {
                if (isRedPackageBralaRel) {
                    position = notShowPosition.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                    this.createRedPackageBralaRel(((Number)position).intValue(), treeMap, isCountDownBralarel);
                } else {
                    this.randomPickBralaRel(notShowPosition, treeMap, isValueBralaRel, isQuestionBralaRel, isRedPackageBralaRel, isCountDownBralarel);
                }

                return;
            }
        }

        if (80 <= weight) {
            if (100 > weight) {
                if (isQuestionBralaRel) {
                    position = notShowPosition.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(position, "notShowPosition[0]");
                    this.createQuestionBralaRel(((Number)position).intValue(), treeMap, isCountDownBralarel);
                } else {
                    this.randomPickBralaRel(notShowPosition, treeMap, isValueBralaRel, isQuestionBralaRel, isRedPackageBralaRel, isCountDownBralarel);
                }

            }
        }
    }

    /**
     * Picks a random value lottery, one with non-empty mark content and quota left, and shows it
     * at the given slot. Shuffling and taking index 0 gives each candidate the same chance. The
     * mark is changed in the map that was passed in, and the whole map is saved afterwards.
     */
    public final void createValueBralaRel(int notShowPosition, TreeMap<String, BralaRelMark> treeMap, boolean isCountDownBralarel) {
        LogUtil.e(this.tag, "createValueBralaRel");
        ArrayList<Integer> canUserLotteryId = new ArrayList<>();

        for (String key : treeMap.keySet()) {
            BralaRelMark mark = treeMap.get(key);
            if (mark == null) {
                Intrinsics.throwNpe();
            }

            // Unlike addBralaRel, this filter does not check isCurrentLottery or whether the
            // lottery exists in CacheManager.
            if (!TextUtils.isEmpty(mark.getContent())) {
                if (mark.getMaxCount() > mark.getTodayCount() + mark.getShowCount()) {
                    canUserLotteryId.add(mark.getId());
                }
            }
        }

        if (canUserLotteryId.isEmpty()) {
            return;
        }

        Collections.shuffle(canUserLotteryId);
        Object firstId = canUserLotteryId.get(0);
        Intrinsics.checkExpressionValueIsNotNull(firstId, "canUserLotteryId[0]");
        int lotteryId = ((Number)firstId).intValue();
        Activity activity = this.activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity.get() ?: return");
            LotteryItem lotteryListBean = CacheManager.getInstance(activity).findItemById(lotteryId);
            // A lottery id missing from CacheManager leaves the marks, the view and the stored
            // time untouched.
            if (lotteryListBean != null) {
                BralaRelMark mark = treeMap.get(String.valueOf(lotteryId));
                if (mark == null) {
                    Intrinsics.throwNpe();
                }

                // showCount grows by one per bubble and createTime restarts the REWARD_WAIT_MILLIS
                // age used by clearExpiredCountDown and refreshAllBralaRel.
                mark.setShowCount(mark.getShowCount() + 1);
                mark.setCreateTime(Long.valueOf(System.currentTimeMillis()));
                mark.setCountDown(isCountDownBralarel);
                WalkProgressViewGroup group = this.walkViewRef.get();
                if (group != null) {
                    String content = lotteryListBean.getAwards().get(0).getContent();
                    Intrinsics.checkExpressionValueIsNotNull(content, "lotteryListBean.awards[0].content");
                    String id = String.valueOf(lotteryListBean.getId());
                    boolean isCurrentLottery = AppExtensionsKt.isCurrentLottery(lotteryListBean);
                    Boolean countDown = mark.getCountDown();
                    Intrinsics.checkExpressionValueIsNotNull(countDown, "treeMap[lotteryId.toString()]!!.countDown");
                    Long createTime = mark.getCreateTime();
                    Intrinsics.checkExpressionValueIsNotNull(createTime, "treeMap[lotteryId.toString()]!!.createTime");
                    // The bubble shows the first award's content and carries the lottery id as a
                    // string, which the click listener later parses back to an int.
                    group.addCoin(notShowPosition, content, id, isCurrentLottery, countDown, createTime.longValue());
                }

                // The listener is attached even when the view is gone and no coin was added;
                // setCoinClickListener then does nothing.
                this.setCoinClickListener(notShowPosition);
                UserDataProvider.INSTANCE.saveBralaRelMarks(treeMap);
                // refreshAllBralaRel reads this time to decide whether today's first fill has
                // happened.
                PrefsStore.put("LAST_TIME_CREATE_BRALAREL", Long.valueOf(System.currentTimeMillis()));
            }
        }

    }

    /**
     * Shows the lottery that isCurrentLottery marks as current. It does not check quota itself, so
     * callers rely on addBralaRel having checked it.
     */
    public final void createRedPackageBralaRel(int notShowPosition, TreeMap<String, BralaRelMark> treeMap, boolean isCountDownBralarel) {
        LogUtil.e(this.tag, "createRedPackageBralaRel");
        Activity activity = this.activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity.get() ?: return");
            LotteryItem lotteryItem = null;

            // Keys run in TreeMap string order and each match overwrites the last, so the last
            // current lottery in that order wins; for keys "10" and "9", "9" comes last.
            for (String key : treeMap.keySet()) {
                CacheManager database = CacheManager.getInstance(activity);
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                LotteryItem candidate = database.findItemById(Integer.parseInt(key));
                if (candidate != null && AppExtensionsKt.isCurrentLottery(candidate)) {
                    lotteryItem = candidate;
                }
            }

            if (lotteryItem == null) {
                LogUtil.e(this.tag, "RedPackageBralaRel is empty");
                return;
            }

            int lotteryId = lotteryItem.getId();
            BralaRelMark mark = treeMap.get(String.valueOf(lotteryId));
            if (mark == null) {
                Intrinsics.throwNpe();
            }

            mark.setShowCount(mark.getShowCount() + 1);
            mark.setCreateTime(Long.valueOf(System.currentTimeMillis()));
            mark.setCountDown(isCountDownBralarel);
            WalkProgressViewGroup group = this.walkViewRef.get();
            if (group != null) {
                String content;
                // Missing or empty awards, or a null first content, show an empty label.
                if (lotteryItem.getAwards() != null && !lotteryItem.getAwards().isEmpty()) {
                    Object award = lotteryItem.getAwards().get(0);
                    Intrinsics.checkExpressionValueIsNotNull(award, "lotteryListBean!!.awards[0]");
                    content = ((AwardsBean)award).getContent();
                    if (content == null) {
                        content = "";
                    }
                } else {
                    content = "";
                }

                String id = String.valueOf(lotteryItem.getId());
                boolean isCurrentLottery = AppExtensionsKt.isCurrentLottery(lotteryItem);
                Boolean countDown = mark.getCountDown();
                Intrinsics.checkExpressionValueIsNotNull(countDown, "treeMap[lotteryId.toString()]!!.countDown");
                Long createTime = mark.getCreateTime();
                Intrinsics.checkExpressionValueIsNotNull(createTime, "treeMap[lotteryId.toString()]!!.createTime");
                group.addCoin(notShowPosition, content, id, isCurrentLottery, countDown, createTime.longValue());
            }

            this.setCoinClickListener(notShowPosition);
            UserDataProvider.INSTANCE.saveBralaRelMarks(treeMap);
            PrefsStore.put("LAST_TIME_CREATE_BRALAREL", Long.valueOf(System.currentTimeMillis()));
        }

    }

    /**
     * Picks a random question lottery: empty mark content, present in CacheManager, not current,
     * and with quota left. Without awards or award content, the bubble label falls back to "?".
     */
    public final void createQuestionBralaRel(int notShowPosition, TreeMap<String, BralaRelMark> treeMap, boolean isCountDownBralarel) {
        Activity activity = this.activityRef.get();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity.get() ?: return");

            LogUtil.e(this.tag, "createQuestionBralaRel   ");

            ArrayList<Integer> canUserLotteryId = new ArrayList<>();

            // CacheManager.getInstance is looked up again for each key; each item found is used
            // only for the filter below.
            for (String key : treeMap.keySet()) {
                CacheManager database = CacheManager.getInstance(activity);
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                LotteryItem item = database.findItemById(Integer.parseInt(key));
                BralaRelMark mark = treeMap.get(key);
                if (mark == null) {
                    Intrinsics.throwNpe();
                }

                if (TextUtils.isEmpty(mark.getContent()) && item != null && !AppExtensionsKt.isCurrentLottery(item)) {
                    if (mark.getMaxCount() > mark.getTodayCount() + mark.getShowCount()) {
                        canUserLotteryId.add(mark.getId());
                    }
                }
            }

            if (canUserLotteryId.isEmpty()) {
                LogUtil.e(this.tag, "questionBralaRel is Empty");
                return;
            }

            Collections.shuffle(canUserLotteryId);
            Object firstId = canUserLotteryId.get(0);
            Intrinsics.checkExpressionValueIsNotNull(firstId, "canUserLotteryId[0]");
            int lotteryId = ((Number)firstId).intValue();
            LotteryItem lotteryListBean = CacheManager.getInstance(activity).findItemById(lotteryId);
            if (lotteryListBean != null) {
                BralaRelMark mark = treeMap.get(String.valueOf(lotteryId));
                if (mark == null) {
                    Intrinsics.throwNpe();
                }

                mark.setShowCount(mark.getShowCount() + 1);
                mark.setCreateTime(Long.valueOf(System.currentTimeMillis()));
                mark.setCountDown(isCountDownBralarel);
                WalkProgressViewGroup group = this.walkViewRef.get();
                if (group != null) {
                    String content;
                    if (lotteryListBean.getAwards() != null && !lotteryListBean.getAwards().isEmpty()) {
                        Object award = lotteryListBean.getAwards().get(0);
                        Intrinsics.checkExpressionValueIsNotNull(award, "lotteryListBean.awards[0]");
                        content = ((AwardsBean)award).getContent();
                        if (content == null) {
                            content = "?";
                        }
                    } else {
                        content = "?";
                    }

                    String id = String.valueOf(lotteryListBean.getId());
                    boolean isCurrentLottery = AppExtensionsKt.isCurrentLottery(lotteryListBean);
                    Boolean countDown = mark.getCountDown();
                    Intrinsics.checkExpressionValueIsNotNull(countDown, "treeMap[lotteryId.toString()]!!.countDown");
                    Long createTime = mark.getCreateTime();
                    Intrinsics.checkExpressionValueIsNotNull(createTime, "treeMap[lotteryId.toString()]!!.createTime");
                    group.addCoin(notShowPosition, content, id, isCurrentLottery, countDown, createTime.longValue());
                }

                this.setCoinClickListener(notShowPosition);
                UserDataProvider.INSTANCE.saveBralaRelMarks(treeMap);
                PrefsStore.put("LAST_TIME_CREATE_BRALAREL", Long.valueOf(System.currentTimeMillis()));
            }
        }

    }

    /**
     * Adds a countdown bubble only when none exists, judged both from the stored marks and from
     * the view's countdown coin, and only when the clock agrees with the server.
     */
    public final void checkCountDownBralaRel() {
        if (this.isSystemTimeInconsistent()) {
            return;
        }

        LogUtil.e(this.tag, "checkHasPositionAddCoin");
        WalkProgressViewGroup group = this.walkViewRef.get();
        if (group != null) {
            ArrayList<Integer> notShowPosition = group.getNotShowPosition();
            if (notShowPosition != null) {
                if (notShowPosition.size() == 0) {
                    LogUtil.e(this.tag, "not show bralarel position");
                } else {
                    WalkProgressViewGroup currentGroup = this.walkViewRef.get();
                    CoinView countDownCoin = currentGroup != null ? currentGroup.getCountDownCoin() : null;

                    TreeMap<String, BralaRelMark> bralaRelMarks = UserDataProvider.INSTANCE.getBralaRelMarks(this.activityRef.get());
                    boolean hasCountDown = false;

                    for (String key : bralaRelMarks.keySet()) {
                        BralaRelMark mark = bralaRelMarks.get(key);
                        if (mark == null) {
                            Intrinsics.throwNpe();
                        }

                        // Only marks with a bubble on screen count, so a countDown flag left on a
                        // mark with showCount 0 does not block a new countdown.
                        if (mark.getShowCount() != 0) {
                            Boolean countDown = mark.getCountDown();
                            Intrinsics.checkExpressionValueIsNotNull(countDown, "bralaRelMark[key]!!.countDown");
                            if (countDown) {
                                hasCountDown = true;
                            }
                        }
                    }

                    // Either source alone is enough to skip adding; the view check covers a
                    // countdown coin whose mark flag has already been cleared.
                    if (hasCountDown || countDownCoin != null) {
                        LogUtil.e(this.tag, "has count down bralarel");
                        return;
                    }

                    LogUtil.e(this.tag, "create countdown bralarel");
                    this.addBralaRel(true);
                }
            }
        }
    }

    /**
     * Rebuilds the whole view from stored marks: every coin is hidden, then each mark's bubbles
     * are added again showCount times. If the flag is set and nothing was shown on an earlier day,
     * six new bubbles are added. A countdown check runs at the end.
     */
    public final void refreshAllBralaRel(boolean isAddCountDownBralarel) {
        WalkProgressViewGroup walkProgressViewGroup = this.walkViewRef.get();
        if (walkProgressViewGroup != null) {
            int coinSize = walkProgressViewGroup.getCoinSize();

            for (int position = 0; position < coinSize; ++position) {
                // Hiding happens before the early returns below, so with no marks or an
                // inconsistent clock the view is left empty.
                walkProgressViewGroup.setCoinVisible(position, false, CoinResetAction.INSTANCE);
            }

            Activity activity = this.activityRef.get();
            if (activity != null) {
                TreeMap<String, BralaRelMark> bralaRelMark = UserDataProvider.INSTANCE.getBralaRelMarks(activity);

                if (bralaRelMark.size() == 0) {
                    LogUtil.e(this.tag, "bralaRelMark size = " + bralaRelMark.size());
                    return;
                }

                if (this.isSystemTimeInconsistent()) {
                    return;
                }

                // resetCoins runs only after both checks pass, so every slot is free again before
                // the bubbles are re-added.
                walkProgressViewGroup.resetCoins();
                boolean shouldSave = false;
                boolean showBralaRel = false;

                // Re-add every bubble that was already shown before.
                for (String key : bralaRelMark.keySet()) {
                    BralaRelMark currentMark = bralaRelMark.get(key);
                    if (currentMark == null) {
                        Intrinsics.throwNpe();
                    }

                    if (currentMark.getShowCount() != 0) {
                        showBralaRel = true;

                        int showCount = currentMark.getShowCount();
                        for (int showIndex = 0; showIndex < showCount; ++showIndex) {
                            // The free slot list is fetched anew on each pass, so each copy takes
                            // the next slot after the previous addCoin.
                            ArrayList<Integer> notShowPosition = walkProgressViewGroup.getNotShowPosition();

                            CacheManager database = CacheManager.getInstance(activity);
                            LotteryItem lotteryItem = database.findItemById(currentMark.getId());

                            // A bubble is skipped when no slot is left or its lottery is missing
                            // from CacheManager, but its showCount is left as it is.
                            if (!notShowPosition.isEmpty() && lotteryItem != null) {
                                Integer position = notShowPosition.get(0);

                                long currentTime = System.currentTimeMillis();
                                Long createTime = currentMark.getCreateTime();
                                Intrinsics.checkExpressionValueIsNotNull(createTime, "bralaRelMark[key]!!.createTime");
                                // Expired countdowns are turned off here and saved at the end,
                                // matching the rule in clearExpiredCountDown.
                                if (currentTime - createTime.longValue() > REWARD_WAIT_MILLIS) {
                                    currentMark.setCountDown(false);
                                    shouldSave = true;
                                }

                                // Awards may be empty; missing or empty content falls back to "?".
                                String rawContent = (lotteryItem.getAwards() != null && !lotteryItem.getAwards().isEmpty()) ? lotteryItem.getAwards().get(0).getContent() : null;
                                String finalContent = TextUtils.isEmpty(rawContent) ? "?" : rawContent;

                                String markIdStr = String.valueOf(lotteryItem.getId());
                                boolean isCurrentLottery = AppExtensionsKt.isCurrentLottery(lotteryItem);

                                // Only the last copy of a bubble keeps its countdown.
                                boolean isLastShow = (showIndex == currentMark.getShowCount() - 1);

                                // Example: showCount 2 with countDown true adds the first copy
                                // without a countdown and the second with one; if countDown is
                                // false, neither copy counts down.
                                boolean enableCountDown = isLastShow && currentMark.getCountDown();

                                Long markCreateTime = currentMark.getCreateTime();
                                Intrinsics.checkExpressionValueIsNotNull(markCreateTime, "bralaRelMark[key]!!.createTime");
                                walkProgressViewGroup.addCoin(
                                        position,
                                        finalContent,
                                        markIdStr,
                                        isCurrentLottery,
                                        enableCountDown,
                                        markCreateTime.longValue()
                                );

                                this.setCoinClickListener(position);
                            }
                        }
                    }
                }

                if (shouldSave) {
                    UserDataProvider.INSTANCE.saveBralaRelMarks(bralaRelMark);
                }

                if (isAddCountDownBralarel) {
                    long lastTime = 0L;
                    // A missing stored time reads as 0, which is never the same day as now, so the
                    // first ever refresh can fill.
                    Long lastTimeVal = PrefsStore.get("LAST_TIME_CREATE_BRALAREL", Long.valueOf(0L));
                    if (lastTimeVal != null) {
                        lastTime = lastTimeVal;
                    }
                    boolean isSameDay = TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), lastTime);

                    LogUtil.e(this.tag, "lastTime -> " + lastTime + "  ,  oo -> " + isSameDay);
                    // First refresh of a new day with no bubbles on screen: fill up with new ones.
                    if (!showBralaRel && !isSameDay) {
                        // Each addBralaRel call takes one free slot and respects quota, so fewer
                        // than six may appear when slots or quota run out. Passing false keeps
                        // these bubbles from counting down; the final check adds the countdown
                        // bubble.
                        for (int index = 0; index < 6; ++index) {
                            this.addBralaRel(false);
                        }
                    }
                }

                this.checkCountDownBralaRel();
            }
        }
    }

    /**
     * Kotlin default argument form: bit 0 of mask replaces the given flag with false, so mask 1
     * always refreshes without the daily fill, and mask 0 keeps the caller's value. marker is not
     * read.
     */
    public static void refreshAllBralaRelWithDefaults(BralaRelRewardProxy proxy, boolean isAddCountDownBralarel, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isAddCountDownBralarel = false;
        }

        proxy.refreshAllBralaRel(isAddCountDownBralarel);
    }

    /**
     * Attaches a listener to the coin at position. A click passes the parsed lottery id and
     * position to lotteryBralaRelCallback, and a reset shows a please-wait toast.
     */
    public final void setCoinClickListener(int position) {
        WalkProgressViewGroup group = this.walkViewRef.get();
        if (group != null) {
            group.setCoinClickListener(position, new LotteryResultListener() {
                @Override
                public void onResult(int position, String id, boolean isStart) {
                    Intrinsics.checkParameterIsNotNull(id, "id");

                    // A non-numeric id throws NumberFormatException, which is caught and printed,
                    // so the click does nothing rather than crashing; exceptions from the callback
                    // are caught the same way.
                    try {
                        BralaRelRewardProxy.this.getLotteryBralaRel().invoke(Integer.parseInt(id), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onReset() {
                    // Without a live activity no toast is shown.
                    Activity activity = BralaRelRewardProxy.this.activityRef.get();
                    if (activity != null) {
                        String message = activity.getString(R.string.coin_countdown_please_wait);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.coin_countdown_please_wait)");
                        AppExtensionsKt.showToastWithDefaults(activity, message, 0, 2, null);
                    }

                }
            });
        }

    }

    /**
     * Starts one reward flow: the callback is stored for onSuccess, and adLoadHandled is cleared
     * so the next ad load result is handled. The type argument is only null-checked.
     */
    public final void startReward(int position, int id, String type, ClickNextCallback callback) {
        Intrinsics.checkParameterIsNotNull(type, "typeW");
        Intrinsics.checkParameterIsNotNull(callback, "clickNext");
        this.clickNextListener = callback;
        this.adLoadHandled = false;
        this.requestReward(id);
    }

    /**
     * Shows adShower, then subscribes the callback to the ShopApi draw for id. onSuccess closes
     * adShower, refreshes user data, shows a result dialog while the activity lives and passes the
     * first award, or "0", to clickNextListener.
     */
    public final void requestReward(int id) {
        this.adShower.show();
        NetCallback<LotteryResultBean> lotteryCallback = new NetCallback<LotteryResultBean>(LotteryResultBean.class) {
            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                super.onError(e);
                // The activity is read twice; if the second read is null, the toast text is an
                // empty string.
                Activity activity = BralaRelRewardProxy.this.activityRef.get();
                if (activity != null) {
                    Activity currentActivity = BralaRelRewardProxy.this.activityRef.get();
                    String message;
                    if (currentActivity == null || (message = currentActivity.getString(R.string.ad_load_fail)) == null) {
                        message = "";
                    }

                    AppExtensionsKt.showToastWithDefaults(activity, message, 0, 2, null);
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Kept in disposables so unregisterEvents can cancel the request.
                BralaRelRewardProxy.this.disposables.add(d);
            }

            @Override
            public void onSuccess(LotteryResultBean bean) {
                BralaRelRewardProxy.this.adShower.dismiss();
                // User data is refreshed even when the bean is null.
                EventBus.getDefault().post(new RefreshUserData(false, 1, (DefaultConstructorMarker)null));
                if (bean == null) {
                    return;
                }

                Activity activity = BralaRelRewardProxy.this.activityRef.get();
                if (activity != null) {
                    // Must match the exact string stored in lotteryType.
                    if (Intrinsics.areEqual(BralaRelRewardProxy.this.lotteryType, "TYPE_RED_PACEAGE")) {
                        GaoJiSignInDialog signInDialog = new GaoJiSignInDialog();
                        // An empty award list shows "0"; otherwise the first award's content is
                        // shown.
                        signInDialog.setAmount(bean.getAwards().isEmpty() ? "0" : bean.getAwards().get(0).getContent());
                        // A non-AppCompatActivity activity is passed as null.
                        signInDialog.showInActivity((AppCompatActivity)(activity instanceof AppCompatActivity ? activity : null));
                    } else {
                        RewardVideoResultDialog resultDialog = new RewardVideoResultDialog();
                        String content;
                        if (bean.getAwards().size() != 0) {
                            content = bean.getAwards().get(0).getContent();
                        } else {
                            content = "0";
                        }

                        resultDialog.setContent(content);
                        resultDialog.show((AppCompatActivity)(activity instanceof AppCompatActivity ? activity : null));
                    }
                }

                ClickNextCallback clickNextListener = BralaRelRewardProxy.this.clickNextListener;
                if (clickNextListener != null) {
                    String reward;
                    if (!bean.getAwards().isEmpty()) {
                        reward = bean.getAwards().get(0).getContent();
                    } else {
                        reward = "0";
                    }

                    // Called whether or not a dialog was shown, so a missing activity does not
                    // stop the reward from reaching the caller.
                    clickNextListener.onClickNext(reward);
                }

            }
        };

        ShopApi apiService = new ShopApi();
        Observable observable = apiService.drawLottery(id);
        // When drawLottery returns null, no request is made, and adShower stays shown.
        if (observable != null) {
            observable.subscribe(lotteryCallback);
        }
    }

    /**
     * Callback given to showRewardAd; it only null-checks the ad wrapper and returns Unit.
     */
    public static final class AdWrapperAction extends Lambda implements Function1 {
        public static final AdWrapperAction INSTANCE = new AdWrapperAction();

        public AdWrapperAction() {
            super(1);
        }

        @Override
        public Object invoke(Object ad) {
            this.acceptAd((IAdWrapper)ad);
            return Unit.INSTANCE;
        }

        public final void acceptAd(IAdWrapper it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
        }
    }

    /**
     * Callback passed to setCoinVisible when refreshAllBralaRel hides each coin; it does nothing.
     */
    public static final class CoinResetAction extends Lambda implements Function0 {
        public static final CoinResetAction INSTANCE = new CoinResetAction();

        public CoinResetAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            this.noop();
            return Unit.INSTANCE;
        }

        public final void noop() {
        }
    }

    /**
     * Callback passed to setCoinVisible by refreshCoin; it does nothing.
     */
    public static final class CoinEndAction extends Lambda implements Function0 {
        public static final CoinEndAction INSTANCE = new CoinEndAction();

        public CoinEndAction() {
            super(0);
        }

        public final void noop() {
        }

        @Override
        public Object invoke() {
            this.noop();
            return Unit.INSTANCE;
        }
    }

    /**
     * Timer consumer from onVideoAdLoadFail that closes the loading dialog once its display
     * duration has passed; the timer's tick value is ignored.
     */
    public static final class DismissDialogConsumer implements Consumer<Long> {
        public final LoadingRewardDialog dialog;

        public DismissDialogConsumer(LoadingRewardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void accept(Long time) {
            this.dialog.dismiss();
        }
    }

    /**
     * Timer consumer from onVideoAdLoadSuccess that shows a message through errorSink, closes the
     * loading dialog, then shows the ad, in that order, so the ad appears after the dialog is
     * gone.
     */
    public static final class ShowAdConsumer implements Consumer<Long> {
        public final LoadingRewardDialog dialog;
        public final BralaRelRewardProxy proxy;

        public ShowAdConsumer(LoadingRewardDialog dialog, BralaRelRewardProxy proxy) {
            this.dialog = dialog;
            this.proxy = proxy;
        }

        @Override
        public final void accept(Long time) {
            AppInitializer2.errorSink.showMessage("正在领取奖励，请勿退出");
            this.dialog.dismiss();
            this.proxy.showAd();
        }
    }

    /**
     * Holder for the static getter; the static Companion field is built with the marker
     * constructor, which calls the no-argument one.
     */
    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Same value as the static getRewardWaitMillis.
         */
        public final long getRewardWaitMillis() {
            return BralaRelRewardProxy.REWARD_WAIT_MILLIS;
        }

    }
}
