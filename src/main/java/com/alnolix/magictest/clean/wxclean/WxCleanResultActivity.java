/*
 * Shows the result screen after a WeChat clean and sequences an animation, a running size counter
 * and ads. showResult builds the layout and starts loading two ad slots. For an empty clean it
 * reveals the result at once. Otherwise it loops a Lottie animation until updateResult reports the
 * scan finished and either three plays have ended or both ad kinds are cached. finishCleanResult
 * then reveals the result and runs finishFlowRunnable, which is guarded to run once: it shows the
 * bottom panel and a full-screen or reward video, falling back to a native ad. onResume retries
 * the native ad after a video closes.
 */
package com.alnolix.magictest.clean.wxclean;

import app.clean.scan.AppExtensionsKt;
import app.startup.ads.ExitAdLoader;
import app.clean.model.CleanManager;
import app.clean.result.BoostDoneViewHolder;
import app.startup3.ProcessStartGuard;
import app.ad.setup.UniqueIdRegistry;
import app.clean.gallery.util.FileSizeFormatter;
import lib.common.ui.util.DensityUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.wechat.ui.WxCleanDoneActivity;
import com.alnolix.magictest.clean.common.ui.CommonTitle;
import com.eltetix.commerce.ad.R;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

/**
 * 微信清理结果页
 */
public class WxCleanResultActivity extends WxCleanDoneActivity implements CommonTitle.OnBackClickListener {

    public CommonTitle titleBar;
    
    public BoostDoneViewHolder resultPresenter;
    public long totalSize;
    public String sizeText;
    
    /**
     * Stays -1 until tryShowRewardAd shows a video; onResume uses it to detect a return from that
     * video.
     */
    public long lastAdShowTime = -1;
    /**
     * Holds the latest flag from updateResult; the animation keeps looping while it is false.
     */
    public boolean scanFinished = false;
    
    public TextView summaryText;
    public LottieAnimationView animationView;
    public boolean functionalFlowDone = false;
    public boolean rewardAdShown = false;
    /**
     * Keeps tryShowNativeAd from scheduling the native slot more than once, since onResume can
     * call it repeatedly.
     */
    public boolean adDisplayed = false;
    /**
     * Counts finished animation plays and is reset in showResult.
     */
    public int playCount = 0;
    public boolean flowFinished;
    public boolean waitingForAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProtocolActionEntity mEntity = new ProtocolActionEntity("WeChat_clear_succ");
        AppExtensionsKt.submitAction(mEntity);
        AppExtensionsKt.reportAction(mEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        resultPresenter.releaseResources();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        long now = System.currentTimeMillis();
        // Example: a video shown at 10000 ms followed by a resume at 10400 ms skips this, while a
        // resume at 10600 ms tries the native ad. A value of -1 means no video was shown.
        if (now - lastAdShowTime > 500 && lastAdShowTime != -1) {
            tryShowNativeAd();
        }
    }

    @Override
    public void showResult(long size, int count) {
        // Kept so that updateResult can scale partial progress against the full size.
        totalSize = size;
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); //使状态栏透明，Activity可绘制androidL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //使window可绘制状态栏androidL
            window.setStatusBarColor(Color.TRANSPARENT); //设置状态栏的颜色androidL
        }
        // The content is inflated here, not in onCreate, so every view lookup, including the one
        // in onDestroy's presenter, depends on showResult having run.
        setContentView(R.layout.activity_wx_clean_result);
        // Ad loading starts before the animation loop begins checking hasNativeAd and hasVideoAd.
        loadResultAd();
        titleBar = findViewById(R.id.clean_titlebar);
        resultPresenter = new BoostDoneViewHolder(this,
                findViewById(R.id.activity_free_up_done_content), -1, 11, titleBar.getTitleView());
        titleBar.hideTopBars();

        resultPresenter.getContentView().setBackgroundColor(Color.TRANSPARENT);
        resultPresenter.getContentView().setBackgroundResource(0);
        resultPresenter.hideBottomPanel();
        resultPresenter.resetCountText();
        resultPresenter.activity = this;
        // 设置TitleBar返回键点击监听
        titleBar.setOnBackListener(this);
        // 设置TitleName
        titleBar.setTitleName(R.string.boost_main_act_title);
        // 设置TitleBackground颜色
        titleBar.setColorFilter(Color.WHITE);
        titleBar.hideTitleAnimated();

        sizeText = formatSize(size);
        resultPresenter.setSizeText(sizeText);
        resultPresenter.setTipsText(getResources().getString(R.string.app_manager_freed));
        resultPresenter.setLayoutMode(1);

        summaryText = findViewById(R.id.summary);
        animationView = findViewById(R.id.lottie_anim);
        summaryText.setVisibility(View.VISIBLE);

        playCount = 0;
        // An empty clean skips the animation loop and reveals the result at once, so no end
        // listener is ever attached.
        if (size == 0 || count == 0) {
            Log.d("CCC", "cho");
            finishCleanResult();
            return;
        }
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playCount++;
                // Replays while fewer than three plays have ended and at least one ad kind is
                // missing. For example, after play 1 with only the native ad cached it replays;
                // with both kinds cached it moves on.
                if (playCount < 3 && (!hasNativeAd() || !hasVideoAd())) {
                    animationView.playAnimation();
                } else {
                    // Even after enough plays, the animation keeps looping until updateResult
                    // reports that the scan has finished.
                    if (!scanFinished) {
                        waitingForAd = true;
                        animationView.playAnimation();
                        return;
                    }

                    finishCleanResult();
                }
            }
        });
    }

    public final void finishCleanResult() {
        resultPresenter.fadeIn();
        summaryText.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        finishFlowRunnable.run();
    }

    @Override
    public void updateResult(boolean scanFinished, int max, int current) {
        this.scanFinished = scanFinished;
        // Scales the total by the progress fraction in float. For example, current 3, max 4 and
        // totalSize 1000 give 750.
        long cleaned = (long) (current * 1.0f / max * 1.0f * totalSize);
        // Once the scan has finished, the counter shows the full formatted size on both sides of
        // the slash.
        if (scanFinished) {
            summaryText.setText(sizeText + " / " + sizeText);
        } else {
            summaryText.setText(formatSize(cleaned) + " / " + sizeText);
        }
    }

    /**
     * Only inspects the wrapper already held for the video slot that loadResultAd requests.
     * Returns true when that wrapper holds a full-screen video or a reward video.
     */
    public boolean hasVideoAd() {

        IAdWrapper adWrapper1 = AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot65());
        if (adWrapper1 != null && adWrapper1.optTikTokFullScreenVideoAd() != null) {
            return true;
        }

        if (adWrapper1 != null && adWrapper1.optTikTokRewardVideo() != null) {

            return true;

        }
        return false;

    }

    public boolean hasNativeAd() {

        IAdWrapper adWrapper1 = AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot64());
        // True when the native slot's wrapper holds a native, banner or native express ad.
        if (adWrapper1 != null && (adWrapper1.optTikTokNativeAd() != null || adWrapper1.optTikTokBannerAd() != null || adWrapper1.optTikTokNativeExpressAd() != null)) {
            return true;
        }
        return false;

    }

    public final void loadResultAd() {

        AppAdManager.getInstance().loadAd(UniqueIdRegistry.AdSlot.getIdSlot65());

        // The width is the screen width less 36 dp, converted to dp. For example, a 1080 px screen
        // at density 3 gives 1080 - 108 = 972 px, which is 324 dp. The height is passed as 0.
        ExitAdLoader.loadAd3(new Point(DensityUtil.px2dp(getApplicationContext(),
                DensityUtil.getScreenWidth(getApplicationContext()) - DensityUtil.dp2px(getApplicationContext(), 36)), 0), WxCleanResultActivity.this);
    }


    public final void tryShowNativeAd() {

        if (adDisplayed) {
            return;
        }
        
        // When CleanManager.isEnabled() is true, the native slot is scheduled without checking
        // whether an ad is cached.
        if (CleanManager.isEnabled()) {
            resultPresenter.scheduleResultAd(UniqueIdRegistry.AdSlot.getIdSlot64());
            adDisplayed = true;
            return;
        } 

        IAdWrapper adWrapper;
        adWrapper = AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot64());
        // Otherwise it schedules only if a native, native express or banner ad is cached. If none
        // is, adDisplayed stays false so a later resume can retry.
        if (adWrapper != null && (adWrapper.optTikTokNativeAd() != null || adWrapper.optTikTokNativeExpressAd() != null || adWrapper.optTikTokBannerAd() != null)) {

            resultPresenter.scheduleResultAd(UniqueIdRegistry.AdSlot.getIdSlot64());
            adDisplayed = true;
            return;
        }
    }


    public final void tryShowRewardAd() {

        IAdWrapper adWrapper1 = AppAdManager.getInstance().getAd(UniqueIdRegistry.AdSlot.getIdSlot65());
        // A full-screen video is preferred over a reward video. Whichever is shown records the
        // time for onResume, sets rewardAdShown and reports the slot as shown.
        if (adWrapper1 != null && adWrapper1.optTikTokFullScreenVideoAd() != null) {


            lastAdShowTime = System.currentTimeMillis();
            adWrapper1.optTikTokFullScreenVideoAd().show(this);
            rewardAdShown = true;
            AppAdManager.getInstance().adShown(UniqueIdRegistry.AdSlot.getIdSlot65());
            return;
        }

        if (adWrapper1 != null && adWrapper1.optTikTokRewardVideo() != null) {


            lastAdShowTime = System.currentTimeMillis();
            adWrapper1.optTikTokRewardVideo().show(this);
            AppAdManager.getInstance().adShown(UniqueIdRegistry.AdSlot.getIdSlot65());
            rewardAdShown = true;

        }
    }

    public Runnable finishFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // This guard limits the bottom panel, ad attempts and event to a single run, however
            // often finishCleanResult is called.
            if (functionalFlowDone) {
                return;
            }

            functionalFlowDone = true;
            resultPresenter.showBottomPanel();
            tryShowRewardAd();
            // The native ad is tried only when neither video type was available.
            if (!rewardAdShown) {
                tryShowNativeAd();
            }

            String event = "first_functional_flow_finish";
            ProcessStartGuard.recordEventOnce(event);

            flowFinished = true;
        }
    };

    public final String formatSize(long size) {
        return FileSizeFormatter.format(size).toString();
    }


}
