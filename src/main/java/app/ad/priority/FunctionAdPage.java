/*
 * Shows ad cards only once two conditions hold: the ad counts as loaded, and at least the load
 * timeout has passed since construction. An ErrorEvent listener and two delayed main-thread
 * runnables all lead to tryShowCards, which lets showCards run only once. showCards fades the
 * background in using the first ad's color, then after 500 ms attaches that ad to the container.
 * onDestroy must be called to unregister the listener, cancel runnables still waiting and release
 * both ads.
 */
package app.ad.priority;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.page.BaseAdPage;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.ErrorEvent;
import app.packages.ColorUtil;
import app.packages.StatusBarUtil;
import app.packages.log.Logger2;
import app.page.AdPageBase;

import com.alnolix.magictest.clean.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.common.AnimatorObject;
import com.alnolix.magictest.clean.function.functionad.view.AdsLayout;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdPage extends AdPageBase {

    public static final String TAG = "O0000OoO";
    public int adColor;
    public final BackgroundAlpha backgroundAlpha = new BackgroundAlpha();
    /**
     * Holds every delayed runnable this page posts so onDestroy can cancel them; each runnable
     * removes itself when it runs.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Construction time in milliseconds, compared by tryShowCards against the load timeout.
     */
    public final long createTime;
    public boolean cardsShown = false;
    public boolean adLoaded = false;
    public Context context;
    public FrameLayout container;
    public final BaseAdPage config;
    public AdView currentAd;
    public AdView nextAd;
    public AdsLayout adsLayout;

    /**
     * Any ErrorEvent counts as the ad having loaded: it sets adLoaded and retries showing the
     * cards.
     */
    public final MainThreadEventSubscriber<ErrorEvent> eventListener = new MainThreadEventSubscriber<ErrorEvent>() {
        @Override
        public void onEventMainThread(ErrorEvent event) {
            Logger2.log(TAG, "OnRequestedAdBoxedFinishEvent->checkShowCards");
            adLoaded = true;
            tryShowCards();
        }
    };

    public FunctionAdPage(Context context, View root, BaseAdPage config) {

        Logger2.log(TAG, "FunctionAdPage: " + this.hashCode());

        ZBoostApplication.getEventBus().register(eventListener);
        initView(root);
        this.context = context;
        container = (FrameLayout) findViewById(R.id.fl_ad_layout);
        adsLayout = (AdsLayout) findViewById(R.id.ads_container);
        this.config = config;
        createTime = System.currentTimeMillis();
        cardsShown = false;
        adLoaded = false;
        // The page starts fully transparent and hidden until showCards finds an ad to show.
        backgroundAlpha.applyAlpha(0);
        setVisibility(View.INVISIBLE);

        StatusBarUtil.addPaddingTop(root);

        // Earliest point at which the cards may be shown
        Runnable delayRunnable2 = new Runnable() {
            @Override
            public void run() {
                Logger2.log(TAG, "minDelay->checkShowCards");
                pendingTasks.remove(this);
                tryShowCards();
            }
        };
        pendingTasks.add(delayRunnable2);
        // By the time this fires, the elapsed-time check passes, so the cards appear if adLoaded
        // was already set.
        ZBoostApplication.postToMainThreadDelayed(delayRunnable2, config.getLoadTimeout());

        // Latest point: show the cards even if the ad has not finished loading
        Runnable delayRunnable = new Runnable() {
            @Override
            public void run() {
                Logger2.log(TAG, "maxDelay->checkShowCards");
                pendingTasks.remove(this);
                adLoaded = true;
                tryShowCards();
            }
        };
        pendingTasks.add(delayRunnable);
        // This forces adLoaded, so the cards appear even without an event. If the show timeout is
        // shorter than the load timeout, tryShowCards still returns early, and the earlier
        // runnable shows the cards later.
        ZBoostApplication.postToMainThreadDelayed(delayRunnable, config.getShowTimeout());

    }

    /**
     * Example with a 2000 ms load timeout: an event at 800 ms sets adLoaded but stops at the time
     * check; the 2000 ms runnable then passes all three checks and calls showCards.
     */
    public final void tryShowCards() {
        if (cardsShown) {
            Logger2.log(TAG, "has show cards");
            return;
        }
        if (!adLoaded) {
            Logger2.log(TAG, "commerce Ad not load");
            return;
        }
        long timeSinceCreate = System.currentTimeMillis() - createTime;
        if (timeSinceCreate < config.getLoadTimeout()) {
            Logger2.log(TAG, "it is too fast to show ad");
            return;
        }
        showCards();
    }

    public void onDestroy() {
        Logger2.log(TAG, "FunctionAdPage->onDestroy " + this.hashCode());
        ZBoostApplication.getEventBus().unregister(eventListener);
        // Cancels delayed work still waiting, so nothing touches the page after it is destroyed.
        for (Runnable runnable : pendingTasks) {
            ZBoostApplication.removeFromMainThread(runnable);
        }
        AdView module = currentAd;
        if (module != null) {
            module.release();
        }
        AdView module2 = nextAd;
        if (module2 != null) {
            module2.release();
        }
        config.clearPages();
    }

    public final void showCards() {
        Logger2.log(TAG, "showCards");
        cardsShown = true;
        config.loadAds();
        currentAd = config.getCurrentAd();
        // Only nextAd decides whether the page becomes visible, and it also supplies the
        // background color; currentAd is kept only so onDestroy can release it.
        nextAd = config.getFirstAd();
        boolean hasAd;
        if (nextAd != null) {
            adColor = nextAd.getColor();
            hasAd = true;
        } else {
            hasAd = false;
        }
        if (hasAd) {
            setVisibility(View.VISIBLE);
        }
        if (hasAd) {
            animateBackground();
            Runnable delayRunnable = new Runnable() {
                @Override
                public void run() {
                    pendingTasks.remove(this);
                    layoutCards(false);
                }
            };
            pendingTasks.add(delayRunnable);
            // The card layout starts 500 ms in, shortly before the 600 ms background fade ends.
            ZBoostApplication.postToMainThreadDelayed(delayRunnable, 500);
        }
    }

    public class BackgroundAlpha implements AnimatorObject {
        public void applyAlpha(int alpha) {
            // Combines the ad color with the animated alpha, which runs from 0 up to 255.
            int color = ColorUtil.withAlpha(adColor, alpha);
            getView().setBackgroundColor(color);
        }
    }

    public final void animateBackground() {
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backgroundAlpha.applyAlpha((Integer) animation.getAnimatedValue());
            }
        });
        alphaAnimator.setDuration(600);
        alphaAnimator.start();
    }

    /**
     * showCards passes only false, giving a bottom margin of 96 dp, for example 288 px at density
     * 3.0. The true branch subtracts getLeftTopY()/100, using integer division, from the layout
     * height, so 250 becomes 2.
     */
    public final void layoutCards(boolean animate) {
        if (nextAd == null) {
            return;
        }
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        int start = containerParams.bottomMargin;
        int end;
        if (animate) {
            int preMargin = adsLayout.getLeftTopY();
            end = adsLayout.getHeight() - preMargin / 100;
        } else {
            end = ((int) (context.getResources().getDisplayMetrics().density * 96));
        }

        containerParams.bottomMargin = end;
        container.requestLayout();
        nextAd.setOffset(adsLayout.getLeftTopY());
        nextAd.attachTo(container);
        // Index 0 places the ad view beneath every view already in the container.
        container.addView(nextAd.getView(), 0);
        nextAd.show();
    }

}
