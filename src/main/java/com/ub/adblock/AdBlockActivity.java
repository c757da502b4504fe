/*
 * Drives the screen that switches ad blocking on through a VPN service and lists what has been
 * blocked. A tap on the warning runs connectVpn, which obtains VPN consent (request code 1, with
 * follow-up dialogs under codes 2 and 3) and then collapses the warning view. The end of the
 * collapse starts a timed 0–95% progress while an ad is requested. Ad events lead to showAdInner,
 * and an ad dismissal, resume, home press, missing ad or load timeout lead to starting
 * AdVpnService. The view model's state stream then picks the closed or opened layout, its
 * countdown stream fills the timer text, and its working/records streams fill the list. The shared
 * flags pendingShow, adShowing and exitAllowed decide which step may run next.
 */
package com.ub.adblock;

import instance.instance.viewmodel.AdVModelBuilder;

import app.ad.ui.StatusBarHelper;
import ad.block.AdBlockDiffCallback;
import ad.block.AdBlockManager;
import ad.block.LuckyPanManager;
import ad.block.BlockPrefs;
import app.ad.util.DisplayUtils;
import app.ad.util.Logger2;
import app.ad.util.SpanUtils;
import app.ad.util.TimeUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver;
import com.eltetix.commerce.commercelib.result.IAdWrapper;
import com.ub.adblock.widget.BlockWarningView;
import com.ub.adblock.widget.OpeningBlockView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdBlockActivity extends BaseAdActivity {

  public View headerView;
  public RecyclerView blockList;
  public BlockWarningView warningView;
  public OpeningBlockView openingView;
  public TextView         openNowText;
  public View             progressContainer;
  public ImageView cautionIcon;
  public ImageView loadingIcon;
  public LottieAnimationView cautionBgAnim;
  public LottieAnimationView loadingBgAnim;
  public TextView            cautionText;
  public TextView            loadingText;
  public ProgressBar         progressBar;
  public TextView            vpnLoadingText;
  public ImageView openedIcon;
  public TextView            vpnCountdownText;
  public TextView            openedText;

  /**
   * Source of the VPN state, countdown, working flag and block record streams subscribed in
   * onCreate; it is created there, so it is null before onCreate.
   */
  public BlockVModel viewModel;

  /**
   * Gets a header view in onCreate, so the first row of the list is the header and the records
   * follow it.
   */
  public AdBlockAdapter adapter = new AdBlockAdapter();

  /**
   * Holds the three view-model subscriptions made in onCreate; disposing them in onDestroy stops
   * callbacks from touching views after the activity is gone.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public View notWorkingLayout, workingView;
  public TextView blockSumText;

  /**
   * loadAnimator is replaced in turn by startLoading, scheduleShowAd and completeProgress, and
   * each replacement first strips the old animator's listeners and cancels it.
   */
  public ValueAnimator loadAnimator, switchAnimator;
  /**
   * Timer from startLoading that starts the service after 6300 ms if no ad event arrived first;
   * scheduleShowAd and onDestroy dispose it.
   */
  public Disposable    loadTimeout;

  /**
   * True at start and after an opened state, false after state 0, 2 or 6; the state subscriber
   * reads it to decide whether the next change should animate.
   */
  public boolean showAnim = true;
  /**
   * True only between startLoading and whichever comes first of scheduleShowAd or the load
   * timeout; ad events are ignored while it is false, so only one of them moves the flow on.
   */
  public boolean pendingShow;
  /**
   * One-shot gate set when an ad is shown, or when none could be; advanceToNextState consumes it,
   * so the service is started once for each time it is set.
   */
  public boolean adShowing;
  public boolean homeHandled;
  /**
   * True from the start of the collapse animation until the next opened state; while it is set,
   * back leaves without confirmation and taps on the open controls are ignored.
   */
  public boolean exitAllowed = false;

  /**
   * Read once per instance before onCreate increments the stored value, so the not-working header
   * shows the value as it was before this screen opened.
   */
  public final int randomBlockCount = BlockPrefs.getRandomBlock();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 is the system VPN consent started by connectVpn; cancelling it opens the
    // grant dialog under code 2.
    if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
      Logger2.getInstance().d("AdBlockActivity", "onActivityResult: Vpn permission denied.");
      // Launch dialog for user to intervene.
      startActivityForResult(PermissionGrantActivity.createIntent(this), 2);

    } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      // connectVpn synthesizes this result with the action "intercept" when consent already
      // exists, so the permission-success event is logged only after the system dialog actually
      // granted it.
      if (data == null || !"intercept".equals(data.getAction())) {
        AdBlockManager.logEvent("intercept_page_closed_permissionsuccess");
      }

      Logger2.getInstance().d("AdBlockActivity", "onActivityResult: Starting service");

      // Starting the collapse is what begins loading, because the collapse end listener calls
      // startLoading.
      warningView.startCollapse(progressContainer);
    } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

      Logger2.getInstance().d("AdBlockActivity", "onActivityResult: Permission dialog ok");

      // A confirmed grant dialog re-runs the whole permission check, so VpnService.prepare is
      // consulted again; a cancelled grant dialog leaves the screen unchanged.
      connectVpn();

    } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {

      // Code 3 is the exit confirmation from onBackPressed: OK takes the user back into the
      // connect flow, and any other result closes the screen.
      Logger2.getInstance().d("AdBlockActivity", "onActivityResult: Exit ok");
      connectVpn();

    } else if (requestCode == 3) {

      Logger2.getInstance().d("AdBlockActivity", "onActivityResult: Exit cancel");
      super.onBackPressed();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdDismiss(AdDismissEvent event) {
    // Events for other ad slots are ignored by comparing the event id with the cache mode this
    // screen loads; a dismissal lets advanceToNextState start the service.
    if (event.id == AdBlockManager.getCacheMode()) {
      advanceToNextState();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdFailed(AdFailedEvent event) {
    // Failure and success (below) are handled alike: either way the progress is finished and
    // showAdInner decides whether there is an ad to show. Because scheduleShowAd clears
    // pendingShow, a late or duplicate event does nothing.
    if (event.id == AdBlockManager.getCacheMode()) {
      if (pendingShow) {
        scheduleShowAd();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAdLoaded(AdSucEvent event) {
    if (event.id == AdBlockManager.getCacheMode()) {
      if (pendingShow) {
        scheduleShowAd();
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (exitAllowed) {
      super.onBackPressed();
      return;
    }
    // The close click is logged only while the warning is still expanded.
    if (!warningView.isCollapsed()) {
      AdBlockManager.logEvent("intercept_page_closed_click", "close");
    }
    // A missing state (null) and the values 6 and 2, which the subscriber in onCreate shows as the
    // closed layout, ask for confirmation under request code 3; any other state leaves at once.
    Integer integer = viewModel.vpnStateSubject.getValue();
    if (integer != null && integer != 6 && integer != 2) {
      super.onBackPressed();
    } else {
      // Start a new activity requesting the user to confirm their choice.
      startActivityForResult(BlockExitActivity.createIntent(this), 3);
    }
  }

  @Override
  @SuppressLint("StringFormatMatches")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.block_activity_main);
    StatusBarHelper.setStatusBar(this, 0, null);
    StatusBarHelper.setTranslucent(this);

    // Built from the manager's factory; it must exist before the subscriptions below are made.
    viewModel = new AdVModelBuilder(AdBlockManager.getVModelFactory(),
          new AdVModelBuilder.ViewModelListener()).create(BlockVModel.class);

    blockList = (RecyclerView) findViewById(R.id.block_rv_block_list);
    warningView = (BlockWarningView) findViewById(R.id.block_v_fg_open_block);
    openingView = (OpeningBlockView) findViewById(R.id.block_v_bg_open_block);
    openNowText = (TextView) findViewById(R.id.block_tv_block_open_now);
    progressContainer = findViewById(R.id.block_fl_block_progress);
    cautionIcon = (ImageView) findViewById(R.id.block_iv_block_caution);
    loadingIcon = (ImageView) findViewById(R.id.block_iv_block_loading);
    cautionBgAnim = (LottieAnimationView) findViewById(R.id.block_iv_block_caution_bg);
    loadingBgAnim = (LottieAnimationView) findViewById(R.id.block_iv_block_loading_bg);
    cautionText = (TextView) findViewById(R.id.block_tv_block_caution);
    loadingText = (TextView) findViewById(R.id.block_tv_block_loading);
    progressBar = (ProgressBar) findViewById(R.id.block_pb_vpn_loading);
    vpnLoadingText = (TextView) findViewById(R.id.block_tv_vpn_loading);
    openedIcon = (ImageView) findViewById(R.id.block_iv_block_opened);
    vpnCountdownText = (TextView) findViewById(R.id.block_tv_vpn_countdown);
    openedText = (TextView) findViewById(R.id.block_tv_block_opend);

    findViewById(R.id.block_iv_setting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!warningView.isCollapsed()) {
          AdBlockManager.logEvent("intercept_page_closed_click", "setting");
        }
        startActivity(AdBlockSettingActivity.createIntent(AdBlockActivity.this));
      }
    });

    blockList.setLayoutManager(new LinearLayoutManager(this));
    blockList.setAdapter(adapter);
    // Inflated without a parent, so its layout params are set by hand to full width and 76 dp
    // height before it is added as the adapter header.
    headerView = LayoutInflater.from(this).inflate(R.layout.block_block_list_header, null, false);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 76));
    headerView.setLayoutParams(lp);
    adapter.addHeaderView(headerView);

    notWorkingLayout = headerView.findViewById(R.id.block_ll_not_working);
    workingView = headerView.findViewById(R.id.block_tv_block_working);
    blockSumText = (TextView) headerView.findViewById(R.id.block_tv_block_sum);

    // The header starts in its not-working form until the combined stream reports changed records.
    workingView.setVisibility(View.GONE);

    // Collapse runs the warning-to-loading transition: each progress step fades the caution views
    // out and the loading views in by the same fraction. For example, at 0.25 the caution image
    // alpha is (int)(0.75*255)=191 and the loading image alpha is 63, while text alpha uses the
    // fraction directly.
    warningView.setCollapseListener(new BlockWarningView.AnimationListener() {
      @Override
      public void onProgress(float fraction) {
        if (openNowText == null) {
          return;
        }

        openNowText.setAlpha(1 - fraction);
        cautionIcon.setImageAlpha((int) ((1 - fraction) * 255));
        cautionBgAnim.setImageAlpha((int) ((1 - fraction) * 255));
        cautionText.setAlpha(1 - fraction);

        loadingIcon.setImageAlpha((int) (fraction * 255));
        loadingBgAnim.setImageAlpha((int) (fraction * 255));

        loadingText.setAlpha(fraction);
        vpnLoadingText.setAlpha(fraction);
      }

      @Override
      public void onAnimationStart() {

        if(openNowText == null) {
          return;
        }

        //动效展示
        AdBlockManager.logEvent("intercept_page_opening_show");
        // From here on, back exits directly and a second tap on open is ignored; the next opened
        // state resets this.
        exitAllowed = true;

        Logger2.getInstance().v("AdBlockActivity", "Collapse#onAnimationStart()");

        openNowText.setVisibility(View.VISIBLE);

        openingView.setVisibility(View.VISIBLE);
        openingView.setOpening(true);

        // Loading views become visible at zero alpha so that onProgress can fade them in.
        loadingText.setAlpha(0f);
        loadingText.setVisibility(View.VISIBLE);

        loadingIcon.setImageAlpha(0);
        loadingIcon.setVisibility(View.VISIBLE);

        loadingBgAnim.setImageAlpha(0);
        loadingBgAnim.setVisibility(View.VISIBLE);
        loadingBgAnim.playAnimation();

        vpnLoadingText.setAlpha(0);
        vpnLoadingText.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd() {

        if(openNowText == null) {
          return;
        }

        Logger2.getInstance().v("AdBlockActivity", "Collapse#onAnimationEnd()");

        // Caution views are hidden and their alphas restored, so a later showExpandedWarning
        // starts from known values; the bar is reset to 0 before startLoading drives it.
        warningView.setVisibility(View.GONE);

        openNowText.setVisibility(View.GONE);
        openNowText.setAlpha(1f);

        cautionText.setVisibility(View.GONE);
        cautionIcon.setVisibility(View.INVISIBLE);
        cautionText.setAlpha(1f);

        cautionBgAnim.setVisibility(View.GONE);
        cautionBgAnim.setImageAlpha(1);
        cautionBgAnim.cancelAnimation();

        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        startLoading();
      }
    });

    // Expand is the reverse transition: the caution views fade back in while the opened icon,
    // countdown and opened text fade out, and at the end the opened views are hidden with their
    // alpha restored.
    warningView.setExpendListener(new BlockWarningView.AnimationListener() {
      @Override
      public void onProgress(float fraction) {
        if(openNowText == null) {
          return;
        }

        openNowText.setAlpha(fraction);
        cautionIcon.setImageAlpha((int) (fraction * 255));
        cautionBgAnim.setImageAlpha((int) (fraction * 255));
        cautionText.setAlpha(fraction);

        openedIcon.setImageAlpha((int) ((1 - fraction) * 255));
        vpnCountdownText.setAlpha(1 - fraction);
        openedText.setAlpha(1 - fraction);
      }

      @Override
      public void onAnimationStart() {
        if(openNowText == null) {
          return;
        }
      }

      @Override
      public void onAnimationEnd() {
        if(openNowText == null) {
          return;
        }

        cautionBgAnim.playAnimation();

        openedIcon.setImageAlpha(1);
        vpnCountdownText.setAlpha(1);
        openedText.setAlpha(1);
        openedIcon.setVisibility(View.INVISIBLE);
        vpnCountdownText.setVisibility(View.GONE);
        openedText.setVisibility(View.GONE);
      }
    });

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Acts only while the warning is expanded and no opening is in progress, so repeated taps
        // during the collapse do not call connectVpn twice.
        if (!warningView.isCollapsed() && !exitAllowed) {
          //点击后开启
          AdBlockManager.logEvent("intercept_page_closed_click", "remove");
          connectVpn();
          // viewModel.cleanRecord runs right after connectVpn has been started.
          viewModel.cleanRecord(AdBlockActivity.this);
        }
      }
    };

    openNowText.setOnClickListener(listener);
    cautionIcon.setOnClickListener(listener);
    // A tap on the opened icon only logs an event.
    openedIcon.setOnClickListener(v -> AdBlockManager.logEvent("intercept_page_opened_click"));

    // distinctUntilChanged drops repeated states and throttleLatest passes at most one state per
    // 250 ms (the newest), so quick flips give one layout switch. States 2 and 6 show the closed
    // layout, 0 only clears showAnim, and any other value is treated as opened.
    disposables.add(viewModel.vpnStateSubject.distinctUntilChanged().throttleLatest(250, TimeUnit.MILLISECONDS).observeOn(
          AndroidSchedulers.mainThread())
          .subscribe(integer -> {
            Logger2.getInstance().d("AdBlockActivity", "onChanged() called with: integer = [" + integer + "]");
            if (integer != 6 && integer != 2) {
              if (integer == 0) {
                showAnim = false;
              } else {
                exitAllowed = false;
                // Example: with showAnim still true from the start, an opened state passes
                // animate=false and jumps straight to the opened layout; after state 0 clears
                // showAnim, the next opened state passes animate=true so completeProgress can
                // finish the bar.
                boolean animate = !showAnim;
                showAnim = true;
                onAdBlockOpened(animate);
              }
            } else {
              // Closing animates only if the previous state was opened; onAdBlockClose uses the
              // flag only for logging.
              boolean animate = showAnim;
              showAnim = false;
              onAdBlockClose(animate);
            }
          }));

    disposables.add(viewModel.countdownSubject
          .map(new Function<Long, String>() {
            @Override
            public String apply(@NonNull Long aLong) throws Exception {
              // Zero or negative remaining time shows all zeros; otherwise the Long is narrowed
              // with intValue before formatting.
              if (aLong <= 0) {
                return "00:00:00";
              }
              return TimeUtils.formatDuration(aLong.intValue());
            }
          })
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
              vpnCountdownText.setText(getString(R.string.block_ad_countdown_format, s));
            }
          }));

    // combineLatest emits only after both the working flag and the record list have emitted, then
    // again on every change of either; the constructor reference builds the object whose changed
    // flag and records fill the header and list.
    disposables.add(Observable.combineLatest(viewModel.workingObservable, viewModel.blockRecordsObservable, LuckyPanManager::new)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe( oo -> {
            if (oo.changed) {
              workingView.setVisibility(View.VISIBLE);
              notWorkingLayout.setVisibility(View.GONE);

              // Records are applied through a diff callback, and the sum text gets the highlight
              // span through a pattern matching runs of digits.
              adapter.setNewDiffData(new AdBlockDiffCallback(this, oo.records));
              blockSumText
                    .setText(SpanUtils.highlight(getResources().getString(R.string.block_ad_sum_format, oo.records.size()),
                          Pattern.compile("\\d+"),
                          new TextAppearanceSpan(this, R.style.block_list_sum)));
            } else {
              workingView.setVisibility(View.GONE);
              notWorkingLayout.setVisibility(View.VISIBLE);
              // When not working, the list is cleared and the sum shows randomBlockCount in the
              // unblock style instead of a real record count.
              adapter.setNewData(null);
              blockSumText
                    .setText(SpanUtils.highlight(getResources().getString(R.string.block_ad_sum_format, randomBlockCount),
                          Pattern.compile("\\d+"),
                          new TextAppearanceSpan(this, R.style.block_unblock_list_sum)));
            }
          })
    );
    // The increment happens after randomBlockCount was read, so only the next instance reads the
    // updated value.
    BlockPrefs.increaseRandomBlock();
    // Home and recent presses call advanceToNextState, so leaving the app while an ad is showing
    // still starts the service; the listener is removed in onDestroy.
    HomeWatcherReceiver.addHomePressListeners(homePressListener);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    HomeWatcherReceiver.removeHomePressListener(homePressListener);
    // The load timeout may still be pending; disposing it stops startService from firing after
    // destroy.
    if (loadTimeout != null) {
      loadTimeout.dispose();
    }
    // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which would
    // otherwise call showAdInner or playSwitchAnimation on a destroyed screen.
    if (loadAnimator != null) {
      loadAnimator.removeAllUpdateListeners();
      loadAnimator.removeAllListeners();
      loadAnimator.cancel();
    }
    disposables.dispose();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Returning from a full-screen ad resumes this activity; if adShowing is still set, the
    // service starts here even when no dismiss event arrives.
    advanceToNextState();
  }

  /**
   * Called when ad blocking is closed.
   */
  public final void onAdBlockClose(boolean showAnim) {
    AdBlockManager.logEvent("intercept_page_closed_show");
    Logger2.getInstance().d("AdBlockActivity", "onAdBlockClose() showAnim = [" + showAnim + "]");
    showExpandedWarning();
  }

  /**
   * Called when ad blocking is opened.
   */
  public final void onAdBlockOpened(boolean showAnim) {
    AdBlockManager.logEvent("intercept_page_opened_show");
    Logger2.getInstance().d("AdBlockActivity", "onAdBlockOpened() showAnim = [" + showAnim + "]");

    // animate is true only when an opened state follows a state that cleared showAnim (0, 2 or 6).
    // Together with a collapsed warning, which means the user went through the loading flow, the
    // bar is completed and then switched; otherwise the opened layout is set without animation.
    if (showAnim && warningView.isCollapsed()) {
      completeProgress();
    } else {
      showCollapsedWarning();
    }
  }

  /**
   * Runs when the collapse ends. The bar goes from 0 to 95 over 6300 ms, about 66 ms per percent,
   * while an ad is requested; a timer of the same 6300 ms starts the service at 97% if no ad event
   * came first.
   */
  public final void startLoading() {
    Logger2.getInstance().d("AdBlockActivity", "load");

    // Animate loading over 6.3s
    loadAnimator = ValueAnimator.ofInt(0, 95).setDuration(6300);
    loadAnimator.addUpdateListener(animation -> {
      if (progressBar != null) {
        progressBar.setProgress((int) animation.getAnimatedValue());
        vpnLoadingText.setText(animation.getAnimatedValue() + "%");
      }
    });
    loadAnimator.start();

    // Fall back to starting the service when the wait times out
    loadTimeout = Observable.timer(6300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
      Logger2.getInstance().w("AdBlockActivity", "wait timeout");
      // pendingShow is cleared so that a late ad event cannot show an ad after the service was
      // started.
      progressBar.setProgress(97);
      pendingShow = false;
      startService(AdVpnService.createStartIntent(this));
    });

    // Set before the load request so that an event delivered during loadAd is still accepted.
    pendingShow = true;

    // Ask ad system to preload
    AppAdManager.getInstance().loadAd(AdBlockManager.getCacheMode());
  }

  /**
   * Logs which phase a home or recent press interrupted, and only during opening: progress up to
   * 95 counts as the ad phase, 97 or more as the service phase, and 96 logs nothing.
   */
  public final void reportHomeClick() {
    if (homeHandled) {
      return;
    }
    if (exitAllowed) {
      if (progressBar.getProgress() <= 95) {
        AdBlockManager.logEvent("intercept_page_opening_homeclick", "ad");
      } else if (progressBar.getProgress() >= 97) {
        AdBlockManager.logEvent("intercept_page_opening_homeclick", "vpn");
      }
    }
  }

  /**
   * Takes the cached ad for the cache mode, preferring a reward video over a full-screen video,
   * and cleans the cache entry when the wrapper holds neither. If nothing was shown, adShowing is
   * set and advanceToNextState runs at once, starting the service without an ad. If an ad was
   * shown, a dismissal, resume or home press completes the step.
   */
  public final void showAdInner() {
    Logger2.getInstance().d("AdBlockActivity", "showAdInner()");
    IAdWrapper wrapper = AppAdManager.getInstance().adShown(AdBlockManager.getCacheMode());
    if (wrapper != null) {
      if (wrapper.optTikTokRewardVideo() != null) {
        adShowing = true;
        wrapper.optTikTokRewardVideo().show(this);
      } else if (wrapper.optTikTokFullScreenVideoAd() != null) {
        adShowing = true;
        wrapper.optTikTokFullScreenVideoAd().show(this);
      } else {
        AppAdManager.getInstance().clean(AdBlockManager.getCacheMode());
      }
    }

    if (!adShowing) {
      adShowing = true;
      advanceToNextState();
    }
  }

  /**
   * Starts the VPN service once an ad has been shown or could not be shown.
   */
  public final void advanceToNextState() {
    Logger2.getInstance().d("AdBlockActivity", "onNextState() : " + adShowing);

    // The first of onResume, dismissal, home press or showAdInner after adShowing is set starts
    // the service; progress 97 then marks the service phase for reportHomeClick.
    if (adShowing) {
      adShowing = false;
      progressBar.setProgress(97);
      startService(AdVpnService.createStartIntent(this));
    }
  }

  /**
   * Cancels any earlier switch, then crossfades from the loading group to the opened group over
   * 1000 ms. At fraction 0.4 the loading texts are at alpha 0.6 and the opened icon is at
   * (int)(0.4*255)=102; at the end the loading background fades out in 250 ms.
   */
  public final void playSwitchAnimation() {
    if (switchAnimator != null) {
      switchAnimator.removeAllUpdateListeners();
      switchAnimator.removeAllListeners();
      switchAnimator.cancel();
    }

    switchAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
    switchAnimator.addUpdateListener(animation -> {
      if (openedText == null) {
        return;
      }

      loadingText.setAlpha(1 - animation.getAnimatedFraction());
      progressBar.setAlpha(1 - animation.getAnimatedFraction());
      vpnLoadingText.setAlpha(1 - animation.getAnimatedFraction());

      loadingIcon.setImageAlpha((int) ((1 - animation.getAnimatedFraction()) * 255));
      openedText.setAlpha(animation.getAnimatedFraction());

      vpnCountdownText.setAlpha(animation.getAnimatedFraction());

      openedIcon.setImageAlpha((int) (animation.getAnimatedFraction() * 255));

    });
    switchAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (loadingBgAnim != null) {
          loadingBgAnim.animate().alpha(0).setDuration(250).start();
        }
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        vpnCountdownText.setAlpha(0);
        openedIcon.setImageAlpha(0);
        openedText.setAlpha(0);
        openedText.setVisibility(View.VISIBLE);
        vpnCountdownText.setVisibility(View.VISIBLE);
        openedIcon.setVisibility(View.VISIBLE);
        openingView.setOpening(false);
      }
    });
    switchAnimator.start();

    // Icon flip: the loading icon shrinks to zero width over the first 500 ms and is then hidden
    // with its scale reset, and the opened icon grows from zero over the second 500 ms, matching
    // the 1000 ms crossfade.
    loadingIcon.setScaleX(1);
    loadingIcon.animate().scaleX(0).setDuration(500).withEndAction(new Runnable() {
      @Override
      public void run() {
        if (loadingIcon != null) {
          loadingIcon.setVisibility(View.INVISIBLE);
          loadingIcon.setScaleX(1);
        }
      }
    }).start();
    openedIcon.setScaleX(0);
    openedIcon.animate().scaleX(1).setStartDelay(500).setDuration(500).start();
  }

  /**
   * Called on the first matching ad event; drops the slow load animation and the timeout, then
   * quickly finishes the bar to 95 and shows the ad when that run ends.
   */
  public final void scheduleShowAd() {
    pendingShow = false;
    Logger2.getInstance().d("AdBlockActivity", "pendingShowAd()");
    if (loadAnimator != null) {
      loadAnimator.removeAllUpdateListeners();
      loadAnimator.removeAllListeners();
      loadAnimator.cancel();
    }

    if (loadTimeout != null) {
      loadTimeout.dispose();
    }

    // Example: at progress 40, max(96, 40)=96, so speed = (int)(96/95*6300) = 6366, which is at
    // least 2000, giving delta = 800 ms to go from 40 to 95.
    int speed = (int) (Math.max(96, progressBar.getProgress()) / 95f * 6300f);

    int delta;
    if (speed >= 2000) {
      delta = 800;
    } else {
      delta = Math.min(1000, 2000 - speed);
    }

    loadAnimator = ValueAnimator.ofInt(progressBar.getProgress(), 95).setDuration(delta);
    loadAnimator.addUpdateListener(animation -> {
      if (progressBar != null) {
        progressBar.setProgress((int) animation.getAnimatedValue());
        vpnLoadingText.setText(animation.getAnimatedValue() + "%");
      }
    });
    loadAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (cautionText == null) {
          return;
        }

        // showAdInner runs only when this short run ends, not when the original 6300 ms run would
        // have ended.
        showAdInner();
      }
    });
    loadAnimator.start();
  }

  public final void connectVpn() {
    Logger2.getInstance().w("AdBlockActivity", "Attempting to connect");

    // prepare returns an intent while the user still has to consent, and that dialog's answer
    // comes back as request code 1. A null intent means consent exists, so the OK branch is called
    // directly with an "intercept" intent that suppresses the permission-success log.
    Intent intent = VpnService.prepare(this);
    if (intent != null) {
      startActivityForResult(intent, 1);
      AdBlockManager.logEvent("intercept_page_closed_permissionapply");
    } else {
      onActivityResult(1, RESULT_OK, new Intent("intercept"));
    }
  }

  /**
   * Replaces any running load animation with a 500 ms run from the current value to 100 (for
   * example 97 to 100), then plays the switch to the opened layout.
   */
  public final void completeProgress() {
    if (loadAnimator != null) {
      loadAnimator.removeAllUpdateListeners();
      loadAnimator.removeAllListeners();
      loadAnimator.cancel();
    }

    loadAnimator = ValueAnimator.ofInt(progressBar.getProgress(), 100).setDuration(500);
    loadAnimator.addUpdateListener(animation -> {
      if (progressBar != null) {
        progressBar.setProgress((int) animation.getAnimatedValue());
        vpnLoadingText.setText(animation.getAnimatedValue() + "%");
      }
    });

    loadAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (progressBar == null) {
          return;
        }

        playSwitchAnimation();
      }
    });
    loadAnimator.start();
  }

  public final void showExpandedWarning() {
    // Does nothing unless the warning is collapsed, so repeated closed states do not restart the
    // caution animation; otherwise every view is reset to the closed layout.
    if (!warningView.isCollapsed()) {
      return;
    }

    warningView.setVisibility(View.VISIBLE);
    warningView.setExpend(progressContainer);

    cautionBgAnim.setImageAlpha(255);
    cautionBgAnim.setVisibility(View.VISIBLE);
    if (!cautionBgAnim.isAnimating()) {
      cautionBgAnim.playAnimation();
    }

    cautionIcon.setImageAlpha(255);
    cautionIcon.setVisibility(View.VISIBLE);

    cautionText.setAlpha(1.f);
    cautionText.setVisibility(View.VISIBLE);

    openNowText.setAlpha(1f);
    openNowText.setVisibility(View.VISIBLE);

    loadingIcon.setImageAlpha(255);
    loadingIcon.setVisibility(View.INVISIBLE);

    openingView.setVisibility(View.VISIBLE);
    openingView.setOpening(false);

    loadingBgAnim.setVisibility(View.GONE);
    loadingBgAnim.cancelAnimation();
    loadingBgAnim.setImageAlpha(255);

    loadingText.setVisibility(View.GONE);

    progressBar.setVisibility(View.GONE);
    // Alpha is restored here because playSwitchAnimation fades the bar to 0.
    progressBar.setAlpha(1f);

    vpnLoadingText.setVisibility(View.GONE);

    openedIcon.setVisibility(View.INVISIBLE);

    vpnCountdownText.setVisibility(View.GONE);

    openedText.setVisibility(View.GONE);
  }

  public final void showCollapsedWarning() {
    // Jumps to the opened layout without animation, for example when the service is already on as
    // the screen opens; it returns at once if the warning is already collapsed.
    if (warningView.isCollapsed()) {
      return;
    }

    warningView.setCollapse(progressContainer);
    warningView.setVisibility(View.INVISIBLE);

    openingView.setOpening(false);

    openNowText.setVisibility(View.INVISIBLE);

    cautionBgAnim.setVisibility(View.GONE);
    cautionBgAnim.cancelAnimation();

    cautionIcon.setVisibility(View.INVISIBLE);

    cautionText.setVisibility(View.GONE);

    loadingBgAnim.setVisibility(View.GONE);
    loadingBgAnim.cancelAnimation();

    loadingIcon.setVisibility(View.GONE);

    loadingText.setVisibility(View.GONE);

    progressBar.setVisibility(View.GONE);

    vpnLoadingText.setVisibility(View.GONE);

    openedIcon.setVisibility(View.VISIBLE);

    openedText.setVisibility(View.VISIBLE);

    vpnCountdownText.setVisibility(View.VISIBLE);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, AdBlockActivity.class);
  }

  /**
   * advanceToNextState runs before reportHomeClick, so a press while an ad is showing first sets
   * progress to 97 and is then logged as the vpn phase.
   */
  public final HomeWatcherReceiver.HomePressListener homePressListener = new HomeWatcherReceiver.AvoidRecentPressListener() {
    @Override
    public void onHomePressed() {
      super.onHomePressed();
      advanceToNextState();
      reportHomeClick();
    }

    @Override
    public void onRecentPressed() {
      super.onRecentPressed();
      advanceToNextState();
      reportHomeClick();
    }
  };
}
