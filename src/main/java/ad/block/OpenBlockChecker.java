/*
 * Decides when to show the ad-block screens, based on ad events. startCheck2 stores the ad ids to
 * watch, subscribes to EventBus click and impression events for them, and ties a delayed check to
 * ad and app foreground changes. When an ad goes to the background, the check runs after 1.5
 * seconds unless an ad or the app comes back to the foreground first. If AdInterceptorHandler does
 * not intercept, the check resets the counters, records the show and brings either the expired
 * screen or the action screen to the front.
 */
package ad.block;

import ad.block.core.CacheScanUtil;
import instance.instance.viewmodel.AdVModelBuilder;

import app.ad.util.Logger2;

import android.os.Handler;

import com.eltetix.commerce.adhelper.AdHackTracker;
import com.eltetix.commerce.adhelper.AdInterceptorHandler;
import com.eltetix.commerce.adhelper.AppForegroundStateTracker;
import com.eltetix.commerce.adhelper.evnet.AdClickEvent;
import com.eltetix.commerce.adhelper.evnet.AdImpressionEvent;
import com.eltetix.commerce.utils.AppUtils;
import com.ub.adblock.BlockActionActivity;
import com.ub.adblock.BlockExpiredActivity;
import com.ub.adblock.BlockVModel;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导广告屏蔽，开启广告屏蔽的管理类。
 */
public class OpenBlockChecker {

    /**
     * Binds to the looper of the thread that builds the singleton, and checkRunnable runs on that
     * thread.
     */
    public Handler handler = new Handler();
    public static OpenBlockChecker instance;
    /**
     * Stays null until startCheck2 runs, and also marks that setup has already happened.
     */
    public int[] adIndexes = null;
    public BlockShowInterceptor state = new BlockShowInterceptor();

    /**
     * Clears the invalid-dialog flag before launching, so the expired screen appears only once for
     * each time the flag is set.
     */
    public final Runnable checkRunnable = () -> {
        Logger2.getInstance().d("BlockOpenChecker", "checkStart");

        if (!AdInterceptorHandler.intercept(state)) {
            BlockPrefs.resetCounts();
            //上一次展示广告的时间
            CacheScanUtil.getAdInfoKeeper().saveShowTime();
            //今日累计展示广告次数
            CacheScanUtil.getAdInfoKeeper().incShowTimesToday();

            if (BlockPrefs.isShowInvalidDialog()) {
                BlockPrefs.setShowInvalidDialog(false);
                AppUtils.moveTaskToFront(CacheScanUtil.getContext(), BlockExpiredActivity.createIntent(CacheScanUtil.getContext()));
            } else {
                AppUtils.moveTaskToFront(CacheScanUtil.getContext(), BlockActionActivity.createIntent(CacheScanUtil.getContext()));
            }
        }

    };
    public BlockVModel viewModel;

    /**
     * Lazily creates one shared instance. The method is synchronized so that concurrent first
     * calls don't build two of them.
     */
    public static synchronized OpenBlockChecker getInstance() {
        if (instance == null) {
            instance = new OpenBlockChecker();
        }

        return instance;
    }

    public OpenBlockChecker() {
        viewModel = new AdVModelBuilder(CacheScanUtil.getVModelFactory(), new AdVModelBuilder.ViewModelListener()).build(BlockVModel.class);
    }


    public final void cancelCheck() {
        handler.removeCallbacks(checkRunnable);
    }

    /**
     * Removing the pending run first means repeated calls restart the 1500 ms delay, and only one
     * check is ever queued.
     */
    public final void scheduleCheck() {
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 1500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClick(AdClickEvent e) {
        if (!isAdBlockEnabled()) {
            // Counts once for each matching entry, so an id listed twice raises the counter twice.
            // Events are ignored while blocking is active.
            for (int adIndex : adIndexes) {
                if (adIndex == e.id) {
                    BlockPrefs.incClickTimes2();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdImpression(AdImpressionEvent e) {
        if (!isAdBlockEnabled()) {
            for (int adIndex : adIndexes) {
                if (adIndex == e.id) {
                    BlockPrefs.incImpressionTimes2();
                }
            }

        }
    }

    public void startCheck2(int... adIndexArray) {
        Logger2.getInstance().d("BlockOpenChecker", "startCheck() adIndexArray = [" + Arrays.toString(adIndexArray) + "]");

        // Only the first call takes effect, and later calls with other ids are ignored. The ids
        // are set before EventBus registration, so the handlers never see a null array.
        if (adIndexes != null) return;

        this.adIndexes = adIndexArray;

        EventBus.getDefault().register(this);

        AdHackTracker.addListener(LuckyPanSwitchMap.getInstance());

        LuckyPanSwitchMap.getInstance().addCallback(new LuckyPanSwitchMap.ForegroundCallback() {
            @Override
            public void onAdForeground() {
                cancelCheck();
            }

            @Override
            public void onAdBackground() {
                scheduleCheck();
            }
        });

        // Returning to the app cancels a pending check, and going to the background schedules
        // nothing.
        AppForegroundStateTracker.getInstance().addListener(new AppForegroundStateTracker.AppStateChangeListener() {
            @Override
            public void appTurnIntoForeground() {
                cancelCheck();
            }

            @Override
            public void appTurnIntoBackGround() {

            }
        });
    }

    public boolean isAdBlockEnabled() {
        // A null value means no state has been published yet, which counts as not blocking. Any
        // other value outside the three listed, such as 1, counts as blocking.
        Integer state = viewModel.vpnStateSubject.getValue();
        if (state == null) return false;

        // states 6, 2 and 0 count as not blocking
        return state != 6
                && state != 2
                && state != 0;
    }
}
