/*
 * Drives one spin of the lucky pan: startSpin starts the given animator and, by the target item's
 * type and the provider's gift type, picks what happens when it ends, which is a spin-ended
 * callback, a box A gift, a box B ad gift or a delayed coin draw through fetchRunnable. Ad load
 * results arrive over EventBus, so the constructor registers and release must unregister. The
 * cancelled flag, read by every end handler, lets cancelAll drop a pending result. bind must run
 * before startSpin or either runnable, since they use panView and configProvider.
 */
package app.lottery.luckypan;

import app.clean.scan.AppExtensionsKt;
import app.ad.setup.UniqueIdRegistry;
import app.lottery2.UserDataProvider;
import app.mvp.presenter.ShopApi;
import app.daemon.AbstractDaemonApplication;

import lib.base.common.utils.ToastHelper;

import a.earn.network.utils.LogUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.alnolix.magictest.widget.LuckPanView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eltetix.commerce.adhelper.AdUtils;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.eltetix.commerce.utils.HandlerFactory;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckPanPresenter {
  public LuckPanView panView;
  public LotteryConfigProvider configProvider;
  /**
   * Set by LotteryResultObserver when a draw request subscribes; cancelAll disposes it.
   */
  public Disposable disposable;
  public LuckPanListener listener;
  /**
   * The current spin's animator, kept so stopSpinAnimation can end it early.
   */
  public ObjectAnimator spinAnimator;

  /**
   * onGiftReady gets a null view and -1 for box A, and the express view and slot id for box B.
   */
  public interface LuckPanListener {

    void onCoinMessage(CoinType coinType, String result);

    void onSpinEnded();

    void onGiftReady(GiftType giftType, View view, int positionID);
  }

  /**
   * Wait before the pan is marked not running after an animation ends, and before fetchRunnable
   * runs after a coin spin.
   */
  public long resultDelayMs = 300L;
  /**
   * Spin length, and also the fallback wait before adResultRunnable shows box B if no ad event
   * arrives first.
   */
  public long spinDurationMs = 4300L;
  /**
   * Set by cancelAll and cleared by each startSpin; an end handler that sees it true clears it and
   * drops its result.
   */
  public boolean cancelled = false;
  /**
   * True once adResultRunnable has run for the current spin; later ad events then only stop the
   * spin instead of giving a second gift.
   */
  public volatile boolean adShown = false;

  public ShopApi lotteryModel = new ShopApi();

  public TikTokExpressAdWrapper expressAd;
  public NativeExpressADView nativeAdView;

  /**
   * Registration happens at once, so release must be called or EventBus keeps this presenter
   * referenced.
   */
  public LuckPanPresenter() {
    EventBus.getDefault().register(this);
  }

  /**
   * 根据金币类型请求抽奖结果
   */
  public final Runnable fetchRunnable = () -> {
    // Runs after a coin spin. DIRECT and DOUBLE call onInit for their slot and then request a draw
    // with the coin id; SHOW_AD reports a fixed 50, stops the spin and sends no request.
    CoinType coinType = configProvider.getCoinType();
    if (coinType == CoinType.DIRECT) {
      onInit(UniqueIdRegistry.ID_SLOT_08, AbstractDaemonApplication.getInstance());
    } else if (coinType == CoinType.DOUBLE) {
      onInit(UniqueIdRegistry.ID_SLOT_09, AbstractDaemonApplication.getInstance());
    } else if (coinType == CoinType.SHOW_AD) {
      onInit(UniqueIdRegistry.ID_SLOT_11, AbstractDaemonApplication.getInstance());
      if (listener != null){
        listener.onCoinMessage(configProvider.getCoinTypeAt(50),String.valueOf(50));
      }
    LogUtil.e("LuckyPanFra", "CoinType.SHOW_AD");
    stopSpinAnimation();
    return;
    }
    LogUtil.e("LuckyPanFra", "mainModel.getLottery");
    // A null Observable means no request and no observer for this spin.
    Observable observable = lotteryModel.drawLottery(coinType.getId());
    if (observable != null) {
      // The observer stores its Disposable here and calls stopSpinAnimation when the request
      // finishes.
      observable.subscribe(new LotteryResultObserver(this));
    }
  };

  /**
   * Shows the box B result, either after the posted spinDurationMs delay or straight from an ad
   * event. Setting adShown first makes the other path only stop the spin. A missing ad or listener
   * gives a failure toast instead.
   */
  public final Runnable adResultRunnable = () -> {
    adShown = true;
    panView.setRunning(false);
    IAdWrapper wrapper = AppAdManager.getInstance().getAd(UniqueIdRegistry.ID_SLOT_14);
    if (wrapper != null ) {
      if (listener != null) {
        View expressView = null;
        // Only the TikTok express variant yields a view; any other wrapper hands the listener a
        // null view.
        if (wrapper.optTikTokNativeExpressAd() != null) {
          expressAd = wrapper.optTikTokNativeExpressAd();
          AdUtils.bindDislike(expressAd, UniqueIdRegistry.ID_SLOT_14, (Activity) panView.getContext(), true);
          expressView = expressAd.getExpressView();
        }
        // A view can have only one parent, so it is detached before the listener attaches it
        // elsewhere.
        if (expressView != null && expressView.getParent() != null) {
          ((ViewGroup) expressView.getParent()).removeView(expressView);

        }
        listener.onGiftReady(GiftType.GIFT_B, expressView, UniqueIdRegistry.ID_SLOT_14);

      } else {
        ToastHelper.showToast(AbstractDaemonApplication.getInstance(), "抽奖失败，请重新抽奖");
        AppAdManager.getInstance().clean(UniqueIdRegistry.ID_SLOT_14);
      }

    } else {
      ToastHelper.showToast(AbstractDaemonApplication.getInstance(), "抽奖失败，请重新抽奖");
    }
    stopSpinAnimation();
  };

  /**
   * end() fires the animator's end handlers at once, so callers that want no result must set
   * cancelled first. The pan is marked not running after resultDelayMs; panView must already be
   * bound.
   */
  public void stopSpinAnimation() {
    // 停止动画
    if (spinAnimator != null) {
      if (spinAnimator.isRunning()) {
        spinAnimator.end(); // 立即停止动画
      }
    }
    panView.postDelayed(() -> {
      panView.setRunning(false);
    }, resultDelayMs);
  }

  /**
   * 释放资源
   */
  public void release() {
    EventBus.getDefault().unregister(this);
    cancelAll();
  }

  /**
   * 初始化奖池数据源和视图
   */
  public void bind(LotteryConfigProvider provider, LuckPanView panView) {
    // Must come before startSpin and both runnables, which use these fields directly.
    this.configProvider = provider;
    this.panView = panView;
  }

  public void setListener(LuckPanListener listener) {
    this.listener = listener;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdFailed(AdFailedEvent event) {
    // On failure before the result is shown, the delayed runnable is removed and run now, so the
    // outcome appears without waiting out the spin.
    if (event.id == UniqueIdRegistry.ID_SLOT_14) {
      if (adShown) {
        panView.setRunning(false);
        stopSpinAnimation();
        return;
      }
      HandlerFactory.main().removeCallbacks(adResultRunnable);
      adResultRunnable.run();
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdLoad(AdSucEvent event) {
    if (event.id == UniqueIdRegistry.ID_SLOT_14) {
      if (adShown) {
        panView.setRunning(false);
        stopSpinAnimation();
        return;
      }
      HandlerFactory.main().removeCallbacks(adResultRunnable);
      // Unlike the failure path, a cancelled spin drops a late ad; the delayed runnable is already
      // removed, so nothing shows.
      if (cancelled) return;
      adResultRunnable.run();
    }
  }


  /**
   * 启动转盘动画，并按奖品类型处理动画结束后的结果
   */
  public void startSpin(ObjectAnimator animator, LuckyPanItem2 luckyPanItem, boolean isLoop) {
    // Type 3 calls onSpinEnded; type 0 with GIFT_A gives box A; type 0 with a slot 14 ad already
    // cached gives box B from it; type 1 draws coins; any other case gives box A when ads are off,
    // or loads an ad and posts adResultRunnable.
    LogUtil.e("LuckyPanFr", "start luckyPanItem " + luckyPanItem);
    // Cleared here so a cancel from an earlier spin never suppresses this one's result.
    cancelled = false;
    spinAnimator = animator;
    panView.setRunning(true);
    // Each call adds listeners without removing old ones, so an animator passed twice would run
    // both spins' end handlers.
    animator.setDuration(spinDurationMs);
    // 上报抽奖
    AppExtensionsKt.reportAction (new ProtocolActionEntity("LuckDraw").setTab(isLoop?"1":"0"));
    GiftType giftType = configProvider.getGiftType();
    if (luckyPanItem.getType() == 3) {
      LogUtil.e("LuckyPanFragment", "红包return前");
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          LogUtil.e("LuckyPanFragment", "红包" + cancelled);
          panView.postDelayed(() -> {
            panView.setRunning(false);
          }, resultDelayMs);
          if (cancelled) {
            cancelled = false;
            return;
          }
          // The reset above is delayed, so isRunning is still true here unless cancelAll or
          // another path already cleared it.
          if (!panView.isRunning()) {
            return;
          }
          listener.onSpinEnded();
        }
      });
      animator.start();

    } else if (luckyPanItem.getType() == 0 && giftType == GiftType.GIFT_A) { //A礼盒
      LogUtil.e("LuckyPanFragment", "A礼盒return前");
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          panView.postDelayed(() -> {
            panView.setRunning(false);
          }, resultDelayMs);
          LogUtil.e("LuckyPanFragment", "A礼盒" + cancelled);
          if (cancelled) {
            cancelled = false;
            return;
          }

          if (!panView.isRunning()) {
            return;
          }
          if (listener != null) {
            listener.onGiftReady(GiftType.GIFT_A, null, -1);
          }

        }
      });
      animator.start();

    } else {
      IAdWrapper wrapper = AppAdManager.getInstance().getAd(UniqueIdRegistry.ID_SLOT_14);
      // The ad is checked before the spin, so box B here needs an ad already cached, and that same
      // wrapper is used at the end.
      if (wrapper != null && luckyPanItem.getType() == 0) {//b礼盒
        LogUtil.e("LuckyPanFragment", "B礼盒return前");
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            panView.postDelayed(() -> {
              panView.setRunning(false);
            }, resultDelayMs);
            LogUtil.e("LuckyPanFragment", "B礼盒" + cancelled);
            if (cancelled) {
              cancelled = false;
              return;
            }

            if (!panView.isRunning()) {
              return;
            }
            if (listener != null) {
              View expressView = null;
              if (wrapper.optTikTokNativeExpressAd() != null) {
                expressAd = wrapper.optTikTokNativeExpressAd();
                AdUtils.bindDislike(expressAd, UniqueIdRegistry.ID_SLOT_14, (Activity) panView.getContext(), false);
                expressView = expressAd.getExpressView();
              }
              if (expressView != null && expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);

              }
              listener.onGiftReady(GiftType.GIFT_B, expressView, UniqueIdRegistry.ID_SLOT_14);
            }
          }
        });
        animator.start();
        return;
      } else {
        animator.setRepeatMode(ValueAnimator.RESTART); //设置重新执行
        // Added on every spin in this branch but acts only for type 1, scheduling fetchRunnable;
        // the pan stays marked running until that path calls stopSpinAnimation.
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (luckyPanItem.getType() == 1) {
              LogUtil.e("LuckyPanFragment", "金币前" + cancelled);
              if (cancelled) {
                cancelled = false;
                return;
              }
              HandlerFactory.main().postDelayed(fetchRunnable, resultDelayMs);
            }
          }
        });
        if (luckyPanItem.getType() != 1) {
          // With ads off, box A replaces box B, as in the GIFT_A branch.
          if (UserDataProvider.INSTANCE.isAdEnabled() == false) {
            LogUtil.e("LuckyPanFragment", "A礼盒return前");
            animator.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                panView.postDelayed(() -> {
                  panView.setRunning(false);
                }, resultDelayMs);
                LogUtil.e("LuckyPanFragment", "A礼盒" + cancelled);
                if (cancelled) {
                  cancelled = false;
                  return;
                }

                if (!panView.isRunning()) {
                  return;
                }
                if (listener != null) {
                  listener.onGiftReady(GiftType.GIFT_A, null, -1);
                }

              }
            });
            animator.start();
          } else {
            LogUtil.e("LuckyPanFragment", "获取B礼盒AD" + cancelled);
            // Reset so whichever comes first, an ad event or the delayed runnable, delivers the
            // result.
            adShown = false;
            // 加载B礼盒广告，转盘时长结束后展示结果
            Point point = new Point();
            point.set(280, 0);
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(2, point);
            AppAdManager.getInstance().loadAd(UniqueIdRegistry.ID_SLOT_14, sparseArray);
            // Fallback: if no load or failure event arrives within the spin time, the result uses
            // whatever ad is cached then.
            HandlerFactory.main().postDelayed(adResultRunnable, spinDurationMs);
          }

        }
        animator.start();
      }
    }

  }

  /**
   * 取消抽奖
   */
  public void cancelAll() {
    // Set first so the end handlers fired by stopSpinAnimation below drop their results.
    cancelled = true;
    LogUtil.e("LuckyPanFra", "cancelAll -> " + cancelled);
    AdUtils.adDestroy(expressAd);
    AdUtils.adDestroy(nativeAdView);
    panView.setRunning(false);
    // Removing both runnables stops a queued ad result or coin draw; a draw already sent is
    // disposed next.
    HandlerFactory.main().removeCallbacks(adResultRunnable);
    HandlerFactory.main().removeCallbacks(fetchRunnable);
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    stopSpinAnimation();
  }

  public final void onInit(int uniqueId, Context context) {
  }
}
