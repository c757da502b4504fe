/*
 * Non-cancelable dialog that offers extra lottery plays once a five-minute cooldown since
 * LotteryPrefs' last-add time has passed. onActivityCreated compares the elapsed time with
 * COUNT_DOWN_TIME. Past it, bindViews shows the claim state at once; before it, a one-second
 * RxJava ticker fills RoundProgressView and shows the time left, then calls bindViews when it
 * completes. In the claim state, clicking the progress view calls the RewardDoubleListener and
 * dismisses. The countdown subscription is disposed on both dismiss and onDestroyView, and views
 * come from a per-id cache cleared with the view.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog;

import app.callback.RewardDoubleListener;
import app.lottery.data.LotteryPrefs;
import app.common.util.TimeUtils;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.alnolix.magictest.widget.RoundProgressView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class AddLotteryTimeDialog extends BaseDialog {

    @Override
    public int getMainView() {
        return R.layout.dialog_add_time;
    }

    @Override
    public boolean cancelable() {
        return false;
    }


    public RewardDoubleListener callback;
    public Disposable countdownDisposable;


    /**
     * Switches the dialog into its claim state: today's remaining play count, the fixed title and
     * button texts, a visible video icon and a click handler on the progress view. It runs either
     * straight away or from the countdown's completion.
     */
    public final void bindViews(){
        int count = LotteryPrefs.INSTANCE.getTodayCanPlayTime();
        TextView canPlayTimeTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_can_play_time);
        if (canPlayTimeTv!=null){
            // The count pattern comes from a string resource while the dialog is attached, and
            // MessageFormat fills it with today's play count.
            canPlayTimeTv.setText(MessageFormat.format(getContext()!=null?getContext().getString(R.string.leftplayergamecount_sign):null,count));
        }
        TextView titleTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_title);
        if (titleTv!=null){
            titleTv.setText("观看视频，增加 5 次中奖机会");
        }
        ImageView videoIv = (AppCompatImageView) _$_findCachedViewById(R.id.iv_video);
        if (videoIv!=null){
            videoIv.setVisibility(View.VISIBLE);
        }
        TextView addGoldTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_add_gold);
        if (addGoldTv!=null){
            addGoldTv.setText("领取次数");
        }
        RoundProgressView roundProgressView = (RoundProgressView) _$_findCachedViewById(R.id.view_bt_double);
        if (roundProgressView!=null){
            roundProgressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; the dialog closes after the click whether or not
                    // one is set.
                    if (callback!=null){
                        callback.onDouble();
                    }
                    dismiss();
                }
            });
        }

    }


    /**
     * Cooldown length in milliseconds: 1000 × 300 = 300000, five minutes.
     */
    private static final long COUNT_DOWN_TIME = 1000L*300;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatImageView iv_dismiss = (AppCompatImageView) _$_findCachedViewById(R.id.iv_dismiss);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        long lastTimeAdd = LotteryPrefs.INSTANCE.getLastTimeAdd();
        long now = System.currentTimeMillis();
        long elapsed = now-lastTimeAdd;

        RoundProgressView roundProgressView = (RoundProgressView) _$_findCachedViewById(R.id.view_bt_double);
        roundProgressView.setMax(100);


        // Example: a last add 400000 ms ago exceeds 300000, so the bar is full and claimable at
        // once. A last add 120000 ms ago takes the countdown branch, which starts the bar at
        // 120000 / 300000 × 100 = 40 and swaps in the no-op listener so taps during the cooldown
        // do nothing.
        if (elapsed > COUNT_DOWN_TIME){
            roundProgressView.setProgress(100);
            bindViews();
        }else {
            // Still waiting for the next claim: show the remaining countdown
            roundProgressView.setProgress(elapsed/ (float) COUNT_DOWN_TIME *100f);
            roundProgressView.setOnClickListener(NoOpClickListener.INSTANCE);
            ImageView videoIv = (AppCompatImageView) _$_findCachedViewById(R.id.iv_video);
            videoIv.setVisibility(View.GONE);

            TextView titleTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_title);
            titleTv.setText("你已领取\n请耐心等待下一轮领取机会");

            TextView canPlayTimeTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_can_play_time);
            canPlayTimeTv.setText("");
            // Emits 0, 1, 2 and so on once per second with no initial delay, one value for each
            // whole second left. With 120000 ms elapsed that is 180000 / 1000 = 180 values, 0
            // through 179; a fractional second is dropped by the long cast.
            countdownDisposable =
          Flowable.intervalRange(0,(long) ((float)(COUNT_DOWN_TIME-elapsed)/1000f),0,  1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                    RoundProgressView roundProgressView = (RoundProgressView) _$_findCachedViewById(R.id.view_bt_double);
                    // Position is recomputed from the starting elapsed time rather than the clock:
                    // tick 179 gives 120000 + 179000 = 299000 ms, about 99.7 percent, with 1000
                    // ms, one second, shown as left.
                    float progress = elapsed+aLong*1000;
                    roundProgressView.setProgress(progress/(float)COUNT_DOWN_TIME*100);
                    float remain = COUNT_DOWN_TIME-(progress);
                    AppCompatTextView adTv = (AppCompatTextView) _$_findCachedViewById(R.id.tv_add_gold);
                    adTv.setText(TimeUtils.INSTANCE.formatDuration((long) (remain/1000f)));
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    // After the last tick the bar is set to full and the same claim state as the
                    // immediate branch is bound.
                    RoundProgressView roundProgressView = (RoundProgressView) _$_findCachedViewById(R.id.view_bt_double);
                    roundProgressView.setProgress(100);
                    bindViews();
                }
            }).subscribe();
        }


        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dialog_top);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_top)).startAnimation(animation);

    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops the ticker from touching views after the dialog is closed.
        if (countdownDisposable!=null) countdownDisposable.dispose();
    }
    @Override
    public void onDestroyView() {
        // Disposed before the view goes away so no tick or completion runs against a destroyed
        // view; the callback and cached views are dropped for the same reason.
        if (countdownDisposable!=null) countdownDisposable.dispose();
        super.onDestroyView();
        callback = null;
        _$_clearFindViewByIdCache();
    }
    public final RewardDoubleListener getCallback() {
        return callback;
    }

    public final void setCallback(RewardDoubleListener callback) {
        this.callback = callback;
    }


    public HashMap cachedViews;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }

    }

    /**
     * Looks up a view once per id and keeps it in cachedViews; with no root view it returns null
     * without caching. A lookup that finds nothing stores null, which reads as a miss, so the next
     * call searches again.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }
}
