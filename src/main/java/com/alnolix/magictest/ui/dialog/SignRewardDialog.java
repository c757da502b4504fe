/*
 * Shows a non-cancelable daily sign-in reward dialog that plays a chained reveal sequence and
 * fills a seven-day sign-in grid. After the activity is created, a 300 ms timer starts the
 * background animation. Its end starts the line drawing, and the drawing's finish starts both a
 * 3-second countdown and the coin bounce. The countdown's completion reveals the dismiss button.
 * In parallel, loadSignInState reads the saved sign-in record, resets it when the streak is broken
 * or a week is complete, and passes the current day to setupSignInGrid. The Rx subscriptions share
 * one disposables container, which dismiss clears so no step fires after closing.
 */
package com.alnolix.magictest.ui.dialog;

import app.lottery2.UserDataProvider;
import app.lottery2.LotteryRepository;
import app.stats.StatsTracker;
import app.common.util.TimeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lib.common.base.utils.PrefsUtils;
import lib.common.base.utils.ToastUtils;
import lib.base.common.utils.decoration.GridSpaceItemDecoration;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;

import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.SignInAdapter;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotterySignListBean;
import com.alnolix.magictest.bean.SignInBean;
import com.alnolix.magictest.widget.DrawLineFgView;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SignRewardDialog
  extends BaseDialog
{
  /**
   * Invoked when tv_gaoji_sign_in is tapped, just before dismissing; set to null in onDestroyView
   * so the dialog stops holding it once its view is gone.
   */
  public Function0<Unit> callback;
  /**
   * Lazily created map from view id to the looked-up view; emptied in onDestroyView so views from
   * a destroyed hierarchy are not handed out again.
   */
  public HashMap _$_findViewCache;
  /**
   * Holds the startup timer and the countdown subscriptions; dismiss clears it, which disposes
   * both.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Copied into tv_gold_count once, in onActivityCreated, so it must be assigned before then to
   * appear; later changes are not shown.
   */
  public String goldCountText = "";

  public final Function0<Unit> getCallback()
  {
    return this.callback;
  }
  
  /**
   * Last step of the reveal chain, reached from the line-drawn listener: shows iv_coin and plays
   * the bounce animation on it. Nothing animates when the dialog has no context.
   */
  public final void animateCoin()
  {
    Object value = (AppCompatImageView)_$_findCachedViewById(R.id.iv_coin);
    if (value != null) {
      ((AppCompatImageView)value).setVisibility(View.VISIBLE);
    }

    value = getContext();
    if (value != null)
    {
      value = AnimationUtils.loadAnimation((Context)value, R.anim.sign_reward_coin_bounce);
      if (value != null) {
        ((AppCompatImageView)_$_findCachedViewById(R.id.iv_coin)).startAnimation((Animation)value);
      }
    }
  }

  /**
   * Makes cl_reward_bg visible and runs the show animator on it with an anticipate-overshoot
   * interpolator. Only onAnimationEnd acts, moving the chain on to startDrawLine. Under Android's
   * Animator contract a cancelled animator also reaches onAnimationEnd.
   */
  public final void animateRewardBackground()
  {
    Object value = (ConstraintLayout)_$_findCachedViewById(R.id.cl_reward_bg);
    if (value != null) {
      ((ConstraintLayout)value).setVisibility(View.VISIBLE);
    }

    value = getContext();
    if (value != null)
    {
      value = AnimatorInflater.loadAnimator((Context)value, R.animator.sign_reward_show);
      if (value != null)
      {
        ((Animator)value).setInterpolator(new AnticipateOvershootInterpolator());
        ((Animator)value).addListener((Animator.AnimatorListener)new Animator.AnimatorListener()
        {
          public void onAnimationEnd(Animator animator)
          {
            SignRewardDialog.onRewardRevealed(SignRewardDialog.this);
          }

          public void onAnimationCancel(Animator animator) {}

          public void onAnimationRepeat(Animator animator) {}

          public void onAnimationStart(Animator animator) {}
        });
        ((Animator)value).setTarget((Object)((ConstraintLayout)_$_findCachedViewById(R.id.cl_reward_bg)));
        ((Animator)value).start();
      }
    }
  }

  /**
   * Works out the current day of the seven-day cycle from the saved record and the number of days
   * since the last sign-in. A gap of 0 means today is already signed. A gap of 1 opens the next
   * day, and if the saved day was 7 the cycle restarts at 0. Any other gap, negative ones
   * included, resets the record.
   */
  public final void loadSignInState()
  {
    Object items = LotteryRepository.INSTANCE.getTieredItems(getContext());
    // Exactly seven reward tiers are required, one per grid cell; otherwise only an error toast is
    // shown and the grid stays empty.
    if (((List)items).size() != 7)
    {
      ToastUtils.show(getActivity(), getActivity() != null ? getActivity().getString(R.string.data_error) : null);
    } else
    {
      LotterySignListBean signListBean = UserDataProvider.INSTANCE.getLotterySignList();
      long lastSignInTime = signListBean.getLastSignInTimeMillis();
      int intervalOfDate = TimeUtils.INSTANCE.daysBetween(lastSignInTime, System.currentTimeMillis());
      // Example: last sign-in yesterday with day 7 saved gives interval 1, so the record is reset
      // to day 0 and the grid shows the first cell as today and unsigned.
      if ((0 <= intervalOfDate) && (1 >= intervalOfDate)) {
        if (intervalOfDate == 1)
        {
          if (signListBean.getSignInDayOfWeek() == 7)
          {
            signListBean.setLastSignInTimeMillis(0L);
            signListBean.setSignInDayOfWeek(0);
          }
          // Saved in the interval-1 path so that a week reset is persisted; without a reset this
          // rewrites the unchanged record.
          UserDataProvider.INSTANCE.saveLotterySignList(signListBean);
          setupSignInGrid(signListBean.getSignInDayOfWeek(), false, (List)items);
        } else if (intervalOfDate == 0)
        {
          // Same day: the saved day already counts today, so hasSigned marks that cell signed.
          setupSignInGrid(signListBean.getSignInDayOfWeek(), true, (List)items);
        }
      } else
      {
        // Streak broken: clear both the time and the day, persist, and draw the grid from day 0.
        signListBean.setLastSignInTimeMillis(0L);
        signListBean.setSignInDayOfWeek(0);
        UserDataProvider.INSTANCE.saveLotterySignList(signListBean);
        setupSignInGrid(signListBean.getSignInDayOfWeek(), false, (List)items);
      }
    }

  }

  /**
   * Builds the seven SignInBean cells and binds them to the recycler. signInTime is the number of
   * days signed so far; when today is already signed, the last of those is today, so todayIndex is
   * one lower. Example: signInTime 3 with hasSigned true gives todayIndex 2: cells 0 and 1 are
   * signed, cell 2 is today and signed, cells 3 to 6 are open. With hasSigned false, cells 0 to 2
   * are signed and cell 3 is today and unsigned.
   */
  public final void setupSignInGrid(int signInTime, boolean hasSigned, List<? extends LotteryItem> lotteryItems)
  {
    // A wrong tier count shows a toast and resets the JSON_LOTTERY_SIGN_IN preference to an empty
    // string.
    if (lotteryItems.size() != 7)
    {
      ToastUtils.show(getContext(), "\u7f51\u7edc\u9519\u8bef");
      PrefsUtils.putString("JSON_LOTTERY_SIGN_IN", "");
    } else
    {
      int todayIndex = hasSigned ? signInTime - 1 : signInTime;

      ArrayList<SignInBean> dataList = new ArrayList<>();
      // The flags given here are overwritten by the loop below, which sets today and signed for
      // every cell from todayIndex.
      dataList.add(new SignInBean("\u7b2c\u4e00\u5929", true, false));
      dataList.add(new SignInBean("\u7b2c\u4e8c\u5929", false, true));
      dataList.add(new SignInBean("\u7b2c\u4e09\u5929", false, false));
      dataList.add(new SignInBean("\u7b2c\u56db\u5929", false, false));
      dataList.add(new SignInBean("\u7b2c\u4e94\u5929", false, false));
      dataList.add(new SignInBean("\u7b2c\u516d\u5929", false, false));
      dataList.add(new SignInBean("\u7b2c\u4e03\u5929", false, false));
      int i = 0;
      // The bound is 7 here, matching the seven entries in dataList.
      for (int count = lotteryItems.size(); i < count; i++) {
        SignInBean signInBean = dataList.get(i);
        SignInBean bean = signInBean;
        if (i == todayIndex) {
          bean.setToday(true);
          bean.setSign(hasSigned);
        } else if (i < todayIndex) {
          bean.setToday(false);
          bean.setSign(true);
        } else {
          bean.setToday(false);
          bean.setSign(false);
        }

      }

      SignInAdapter adapter = new SignInAdapter((List)dataList);
      // Four columns, with the last cell spanning two, gives 4 cells on the first row and 3 on the
      // second, filling both rows.
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
      layoutManager.setSpanSizeLookup((GridLayoutManager.SpanSizeLookup)new SignRewardSpanSizeLookup());
      RecyclerView signInRecyclerView = (RecyclerView)_$_findCachedViewById(R.id.recyclerView);
      // The decoration is added only when none exists, so repeated calls on the same RecyclerView
      // don't stack extra spacing.
      if (signInRecyclerView.getItemDecorationCount() == 0)
      {
        GridSpaceItemDecoration.Builder decoration = new GridSpaceItemDecoration.Builder(signInRecyclerView.getContext());
        decoration.setHorizontalSpacingRes(R.dimen.sign_reward_grid_spacing);
        decoration.setVerticalSpacingRes(R.dimen.sign_reward_grid_spacing);
        decoration.setColorRes(R.color.sign_reward_grid_divider);
        signInRecyclerView.addItemDecoration(decoration.build());
      }

      signInRecyclerView.setAdapter(adapter);
      signInRecyclerView.setLayoutManager(layoutManager);
    }
  }

  /**
   * intervalRange emits 0 to 3 one second apart, starting immediately, so the label reads 3s, 2s,
   * 1s, 0s. On completion the label is hidden and the dismiss button is shown.
   */
  public final void startCountdown()
  {
    AppCompatTextView countView = (AppCompatTextView)_$_findCachedViewById(R.id.tv_count);
    if (countView != null) {
      countView.setVisibility(View.VISIBLE);
    }

    Disposable disposable = Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>()
                                    {
                                      public final void accept(Long aLong)
                                      {
                                        AppCompatTextView tvCount = (AppCompatTextView)SignRewardDialog.this._$_findCachedViewById(R.id.tv_count);
                                        if (tvCount != null)
                                        {
                                          tvCount.setText(3 - aLong.longValue() + "s");
                                        }
                                      }
                                    })
                                    .doOnComplete(new Action()
                                    {
                                      public final void run()
                                      {
                                        AppCompatTextView tvCount = (AppCompatTextView)SignRewardDialog.this._$_findCachedViewById(R.id.tv_count);
                                        if (tvCount != null) {
                                          tvCount.setVisibility(View.GONE);
                                        }

                                        AppCompatImageView ivDismiss = (AppCompatImageView)SignRewardDialog.this._$_findCachedViewById(R.id.iv_dismiss);
                                        if (ivDismiss != null) {
                                          ivDismiss.setVisibility(View.VISIBLE);
                                        }
                                      }
                                    })
                                    .subscribe();

    // Tracked in disposables so that dismissing mid-count stops further ticks and the completion
    // step.
    disposables.add(disposable);
  }

  /**
   * Registers a listener on drawLineFgView; when it reports the line finished, the countdown and
   * the coin animation start together. Does nothing if the view is not found.
   */
  public final void startDrawLine()
  {
    if (_$_findCachedViewById(R.id.drawLineFgView) == null) {
      return;
    }
    ((DrawLineFgView)_$_findCachedViewById(R.id.drawLineFgView)).setOnLineDrawnListener((DrawLineFgView.OnLineDrawnListener)new DrawLineFgView.OnLineDrawnListener()
    {
      @Override
      public void onFinished()
      {
        SignRewardDialog.onCountdownStart(SignRewardDialog.this);
        SignRewardDialog.onDrawLineFinished(SignRewardDialog.this);
      }
    }, 0L);
  }

  /**
   * Static hops used by the anonymous listeners to advance the reveal chain; each forwards to one
   * instance step.
   */
  public static final void onCountdownStart(SignRewardDialog dialog)
  {
    dialog.startCountdown();
  }

  public static final void onDelayElapsed(SignRewardDialog dialog)
  {
    dialog.animateRewardBackground();
  }

  public static final void onDrawLineFinished(SignRewardDialog dialog)
  {
    dialog.animateCoin();
  }

  public static final void onRewardRevealed(SignRewardDialog dialog)
  {
    dialog.startDrawLine();
  }

  public boolean cancelable()
  {
    return false;
  }

  /**
   * Clears the subscriptions before closing so the startup timer or the countdown cannot touch
   * views after dismissal.
   */
  public void dismiss()
  {
    this.disposables.clear();
    super.dismiss();
  }

  public void _$_clearFindViewByIdCache()
  {
    HashMap hashMap = _$_findViewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Returns null while the fragment has no view. A lookup that finds nothing is cached as null,
   * and because get then returns null, the next call searches again.
   */
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View)_$_findViewCache.get(id);
    if (view == null)
    {
      View root = getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(id);
      _$_findViewCache.put(id, view);
    }

    return view;
  }

  public int getMainView()
  {
    return R.layout.dialog_sign_reward;
  }

  /**
   * Wires the three buttons, fills in the gold count, schedules the reveal chain 300 ms out and
   * loads the grid; the content view already exists by this callback.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    ((AppCompatImageView)_$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view) {
        // Both the dismiss icon and tv_normal_sign_in upload the same Popup_click action with tab
        // 0 and then close.
        StatsTracker.uploadAction((new ProtocolActionEntity("Popup_click")).setTab("0"));
        dismiss();
      }});

    ((AppCompatTextView)_$_findCachedViewById(R.id.tv_normal_sign_in)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view) {
        StatsTracker.uploadAction((new ProtocolActionEntity("Popup_click")).setTab("0"));
        dismiss();
      }});

    ((AppCompatTextView)(_$_findCachedViewById(R.id.tv_gold_count))).setText(goldCountText);

    // Callback
    ((AppCompatTextView)_$_findCachedViewById(R.id.tv_gaoji_sign_in)).setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view) {
        // Runs the callback first, if set, then closes; no stats action is uploaded for this
        // button.
        Function0<Unit> listener = getCallback();
          if (listener != null) {
            listener.invoke();
          }
        dismiss();
      }

    });

    Disposable disposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Long>() {
        public final void accept(Long aLong) {
          SignRewardDialog.onDelayElapsed(SignRewardDialog.this);
        }
      }, new Consumer<Throwable>() {
        // The error handler also starts the background animation, so the reveal chain runs even if
        // the timer fails.
        public final void accept(Throwable throwable) {
          SignRewardDialog.onDelayElapsed(SignRewardDialog.this);
        }
      });

    disposables.add(disposable);
    // The grid loads right away, independent of the 300 ms animation delay.
    loadSignInState();
  }

  public void onDestroyView()
  {
    // Drops the callback and the cached views; the disposables are cleared only by dismiss.
    super.onDestroyView();
    this.callback = null;
    this._$_clearFindViewByIdCache();
  }

  @Override
  public void showInActivity(AppCompatActivity activity)
  {
    // Requires exactly seven tiers before showing, so a bad tier list yields only a toast instead
    // of an empty dialog; loadSignInState repeats the check once shown.
    if (LotteryRepository.INSTANCE.getTieredItems(activity).size() != 7)
    {
      ToastUtils.show(activity, activity != null ? activity.getString(R.string.data_error) : null);
    } else {
      super.showInActivity(activity);
    }
  }

}
