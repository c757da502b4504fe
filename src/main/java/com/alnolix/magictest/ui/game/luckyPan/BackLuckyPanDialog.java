/*
 * Shows a retention dialog that cannot be cancelled and fills a single reward card when it is
 * created, using today's draw count and the lucky-pan items from its own LuckyPanManager. Items
 * with remaining equal to 1 come first: the card shows that item's threshold and a claim button
 * that passes the item to rewardSelectAction. Only when there are no such items does it fall back
 * to items with remaining equal to 0, showing how many draws are still needed and a button that
 * passes null. The close icon runs dismissAction first, while the back key only logs a stats
 * event. A repeating timer shakes the red package until onDestroyView disposes it and drops both
 * callbacks.
 */
package com.alnolix.magictest.ui.game.luckyPan;

import app.lottery.luckypan.LuckPanItem;
import app.lottery.luckypan.LuckyPanManager;
import app.stats.StatsTracker;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BackLuckyPanDialog extends BaseDialog {

    /**
     * Holds the shake-timer subscription, which is cleared in onDestroyView so the ticks stop once
     * the view is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Run by the close icon before it dismisses, but not by the back key; nulled in onDestroyView.
     */
    public Function0<Unit> dismissAction;
    /**
     * Receives the chosen item from the claim button, or null from the continue-drawing button;
     * nulled in onDestroyView.
     */
    public Function1<? super LuckPanItem, Unit> rewardSelectAction;
    /**
     * A new manager is created for each dialog instance; its draw count and item list are read
     * once in onActivityCreated.
     */
    public final LuckyPanManager luckyPanData = new LuckyPanManager();
    /**
     * Map from view id to the view found for it, created lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    public final Function0<Unit> getDismissAction() {
        return this.dismissAction;
    }

    public final void setDismissAction(Function0<Unit> action) {
        this.dismissAction = action;
    }

    public final Function1<LuckPanItem, Unit> getRewardSelectAction() {
        // Unchecked cast from the wildcard type; the listeners invoke it with a LuckPanItem or
        // with null.
        return (Function1<LuckPanItem, Unit>) this.rewardSelectAction;
    }

    public final void setRewardSelectAction(Function1<? super LuckPanItem, Unit> action) {
        this.rewardSelectAction = action;
    }

    @Override
    public int getMainView() {
        // layout resource id
        return R.layout.dialog_back_lucky_pan;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog can return null, so the key listener is installed only when a dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // A back press logs the stats action and dismisses without calling
                    // dismissAction; returning true consumes the event, while other keys return
                    // false and pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        StatsTracker.uploadAction(new ProtocolActionEntity("LuckDraw_rretain")
                                .setTab("2")
                        );
                        BackLuckyPanDialog.this.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        // The close icon notifies the owner through dismissAction, if one is set, and then
        // dismisses.
        AppCompatImageView iv_dismiss = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                Function0<Unit> dismissAction = BackLuckyPanDialog.this.getDismissAction();
                if (dismissAction != null) {
                    dismissAction.invoke();
                }

                BackLuckyPanDialog.this.dismiss();
            }
        });

        // Read before the loops so the fallback branch can subtract it from a threshold.
        int drawn = luckyPanData.getDrawnToday();
        List<LuckPanItem> extraRewardItems = luckyPanData.getItems();
        // The loop below does not stop at a match, so after this ascending sort the last item with
        // remaining 1, the one with the largest type, sets the final text and click target.
        if (extraRewardItems.size() > 1) {
            CollectionsKt.sortWith(extraRewardItems, new AscendingRewardComparator());
        }

        // Mutable holder recording whether any item had remaining 1; while it stays false the
        // fallback branch below runs.
        BooleanRef foundUnclaimed = new BooleanRef();
        foundUnclaimed.element = false;
        Iterator<LuckPanItem> iterator = extraRewardItems.iterator();

        while (iterator.hasNext()) {
            LuckPanItem item1 = iterator.next();
            if (item1.getRemaining() == 1) {
                foundUnclaimed.element = true;
                AppCompatTextView tv_1 = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_1);
                tv_1.setText("已完成");
                AppCompatTextView tv_2 = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_2);
                tv_2.setText("次大转盘");
                AppCompatTextView tv_des = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_desc);
                tv_des.setText("抽奖获得现金红包");
                int type = item1.getType();
                // The type is matched against the three prizeThresholds entries to choose the
                // money label, and the count shows the threshold itself; a type equal to none of
                // them leaves the money and count views unchanged.
                if (type == LuckyPanManager.prizeThresholds[2]) {
                    AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                    tv_money.setText("50");
                    AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                    tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[2]));
                } else if (type == LuckyPanManager.prizeThresholds[1]) {
                    AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                    tv_money.setText("10");
                    AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                    tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[1]));
                } else if (type == LuckyPanManager.prizeThresholds[0]) {
                    AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                    tv_money.setText("5");
                    AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                    tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[0]));
                }

                AppCompatTextView iv_get_reward = (AppCompatTextView) this._$_findCachedViewById(R.id.iv_get_reward);
                // The claim button hands this item to rewardSelectAction and dismisses.
                iv_get_reward.setOnClickListener(new RewardClickListener(item1, this, foundUnclaimed));
                AppCompatTextView iv_get_reward_ = (AppCompatTextView) this._$_findCachedViewById(R.id.iv_get_reward);
                iv_get_reward_.setText("立即领取");
            }
        }

        // Fallback for when no item had remaining 1: items with remaining 0 are used instead.
        if (!foundUnclaimed.element) {
            if (extraRewardItems.size() > 1) {
                // With descending order, the last match, which is the one that wins, is the item
                // with the smallest type.
                CollectionsKt.sortWith(extraRewardItems, new DescendingRewardComparator());
            }

            Iterator<LuckPanItem> remainingIterator = extraRewardItems.iterator();

            while (remainingIterator.hasNext()) {
                LuckPanItem it = remainingIterator.next();
                if (it.getRemaining() == 0) {
                    AppCompatTextView tv_1 = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_1);
                    tv_1.setText("再抽");
                    AppCompatTextView tv_2 = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_2);
                    tv_2.setText("次大转盘");
                    AppCompatTextView tv_des = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_desc);
                    tv_des.setText("获得现金红包");
                    int type = it.getType();
                    if (type == LuckyPanManager.prizeThresholds[2]) {
                        AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                        tv_money.setText("50");
                        AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                        // Here the count is the number of draws still needed; for example, if
                        // prizeThresholds[2] were 20 and drawn were 7, tv_count would show 13.
                        tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[2] - drawn));
                    } else if (type == LuckyPanManager.prizeThresholds[1]) {
                        AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                        tv_money.setText("10");
                        AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                        tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[1] - drawn));
                    } else if (type == LuckyPanManager.prizeThresholds[0]) {
                        AppCompatTextView tv_money = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_red_package_money);
                        tv_money.setText("5");
                        AppCompatTextView tv_count = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_count);
                        tv_count.setText(String.valueOf(LuckyPanManager.prizeThresholds[0] - drawn));
                    }

                    AppCompatTextView iv_get_reward = (AppCompatTextView) this._$_findCachedViewById(R.id.iv_get_reward);
                    // The continue button passes null to rewardSelectAction instead of an item,
                    // then dismisses.
                    iv_get_reward.setOnClickListener(new ClearCallbackClickListener(this, drawn));
                    AppCompatTextView iv_get_reward_ = (AppCompatTextView) this._$_findCachedViewById(R.id.iv_get_reward);
                    iv_get_reward_.setText("继续抽奖");
                }
            }
        }

        // pulse the red package every 1.2 seconds
        Disposable disposable = Flowable.interval(1200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long aLong) {
                        // Each tick inflates a fresh animator and targets cl_red_package;
                        // observeOn delivers the ticks on the main thread, where views must be
                        // animated.
                        Animator loadAnimator = AnimatorInflater.loadAnimator(BackLuckyPanDialog.this.getContext(), R.animator.back_lucky_pan_red_shake);
                        loadAnimator.setTarget((ConstraintLayout) BackLuckyPanDialog.this._$_findCachedViewById(R.id.cl_red_package));
                        loadAnimator.start();
                    }
                }, ErrorLogConsumer.INSTANCE);
        Disposable tag = disposable;
        // Adding the subscription to disposables ties the interval to this view's lifetime;
        // otherwise the timer would keep firing after dismissal.
        this.disposables.add(tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the timer but leaves the composite usable if the view is created again;
        // nulling the callbacks drops the dialog's references to the owner's lambdas.
        this.disposables.clear();
        this.rewardSelectAction = null;
        this.dismissAction = null;
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache is created on the first lookup. On a miss the method searches the root view
        // and stores the result; if there is no root view yet or any more, it returns null and
        // caches nothing.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this._$_findViewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }
}
