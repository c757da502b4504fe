package com.alnolix.magictest.ui;

import app.callback.RewardCloseListener;
import app.callback.RewardDoubleListener;
import app.clean.scan.AppExtensionsKt;
import app.common.util.TimeUtils;
import app.core.common.data.cache.CacheManager;
import app.enter.tip.EnterFunctionTipProxy;
import app.enter.tip.rx.NewUserRewardController;
import app.enter.tip.rx.SignInProxy;
import app.launcher.runtime.LauncherModel;
import app.lottery.callback.LotteryCallback;
import app.lottery2.UserDataProvider;
import app.receiver.HomeKeyWatcher;
import app.secret.keys.SecretPresenter;
import app.startup3.PrivacyPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import storage.prefs.local.core.PrefsStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseFragmentMVPActivity;
import com.alnolix.magictest.event.HomeUpEvent;
import com.alnolix.magictest.event.LotteryListResultEvent;
import com.alnolix.magictest.event.RefreshLotteryListEvent;
import com.alnolix.magictest.event.RefreshUserData;
import com.alnolix.magictest.event.TimeChangeEvent;
import com.alnolix.magictest.ui.game.idiom.IdiomGameFragment;
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardFragment;
import com.alnolix.magictest.ui.index.IndexFragment;
import com.alnolix.magictest.ui.me.MeFragment;
import com.alnolix.magictest.ui.signin.SignInFragment;
import com.alnolix.magictest.ui.simple.MainSimpleActivity;
import com.alnolix.magictest.ui.splash.Splash2Activity;
import com.alnolix.magictest.ui.splash.SplashDialog;
import com.alnolix.magictest.widget.bottom_bar.BottomBarTab;
import com.eltetix.commerce.adhelper.AppAdManager;
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent;
import com.eltetix.commerce.adhelper.evnet.AdSucEvent;
import com.eltetix.commerce.commercelib.result.IAdWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher and main tab host: five tabs (Wi-Fi home, scratch cards, earn/sign-in, idiom game,
 * me/withdraw) in one container under a swipe-to-refresh, switched by the bottom bar. The
 * fragments are hidden and shown, never removed, so each keeps its state.
 *
 * On a first run the consent dialog comes first; agreeing stores key_agree_privacy, which
 * PrivacyPrefs reads. Every start with consent opens the splash ad over this screen (when ads are
 * on), then the new-user red package or, once that is done, the daily sign-in dialog.
 *
 * It owns the new-user reward flow, the sign-in proxy and the tab-entry tips, and posts what the
 * tabs wait for: the lottery list result (through CacheManager), TimeChangeEvent when the system
 * clock changes, and HomeUpEvent when the home key is pressed.
 */
public final class MainActivity extends BaseFragmentMVPActivity<SecretPresenter> implements LotteryCallback {

    public static final int TAB_HOME = 0;
    public static final int TAB_SCRATCH_CARD = 1;
    public static final int TAB_SIGN_IN = 2;
    public static final int TAB_IDIOM = 3;
    public static final int TAB_ME = 4;

    /**
     * Set by SafeActivity when it brings this screen back after a speed test.
     */
    public static final String EXTRA_SPEED_HOME_BACK = "is_speed_home_back";

    public BottomBarTab[] tabs;
    public SignInProxy signInProxy;
    public NewUserRewardController newUserRewardController;
    public EnterFunctionTipProxy enterFunctionTipProxy;

    /**
     * True while a bubble reward video is being watched, so its draw result is shown as a video
     * result rather than offered for doubling.
     */
    public boolean watchingRewardVideo;

    /**
     * The reward video that showVideoAdOrLoad asked to load; shown when its AdSucEvent arrives.
     * -1 when none is pending.
     */
    public int pendingVideoAdId = -1;

    /**
     * The home key during the new-user reward video is the cue for NewUserRewardController to
     * bring this screen back and draw the reward.
     */
    public final HomeKeyWatcher.HomeKeyListener homeKeyListener = new HomeKeyWatcher.HomeKeyListener() {
        @Override
        public void onHomeKey() {
            EventBus.getDefault().post(new HomeUpEvent());
        }
    };

    /**
     * A changed system clock or zone is announced with whether the device time still agrees with
     * the server time.
     */
    public final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new TimeChangeEvent(TimeUtils.INSTANCE.isWithin20Hours()));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * The order is the tab order; index 4 is the me/withdraw tab that selectTab(4) opens.
     */
    @Override
    public Fragment[] createFragments() {
        return new Fragment[]{
                new IndexFragment(),
                ScratchCardFragment.Companion.newInstance(false),
                new SignInFragment(),
                IdiomGameFragment.Companion.newInstance(false),
                new MeFragment()
        };
    }

    @Override
    public SecretPresenter createPresenter() {
        return new SecretPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getPresenter().generateSecretKeys();
        initTabs();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.dp23));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MainActivity.this.refreshData();
            }
        });

        signInProxy = new SignInProxy(this);
        signInProxy.attach();
        enterFunctionTipProxy = new EnterFunctionTipProxy(this);
        enterFunctionTipProxy.initLastEnterTimes();
        newUserRewardController = new NewUserRewardController(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MainActivity.this.requestSignIn();
                return Unit.INSTANCE;
            }
        });
        newUserRewardController.registerEventBus();
        HomeKeyWatcher.registerListener(homeKeyListener);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangeReceiver, timeFilter);
        EventBus.getDefault().register(this);

        // Nothing is fetched before the user has agreed.
        if (PrivacyPrefs.hasAgreedPrivacy()) {
            refreshData();
            // A recreated activity has been through the start already.
            if (bundle == null) {
                startAppFlow();
            }
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Agreeing stores the consent and goes on as every later start does; refusing goes on in the
     * simple mode instead, and the dialog comes again on the next start.
     */
    public final void showPrivacyDialog() {
        new SplashDialog()
                .setClickNext(new RewardDoubleListener() {
                    @Override
                    public void onDouble() {
                        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
                        MainActivity.this.refreshData();
                        MainActivity.this.startAppFlow();
                    }
                })
                .setClickDismiss(new RewardCloseListener() {
                    @Override
                    public void onClose() {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, MainSimpleActivity.class));
                        MainActivity.this.finish();
                    }
                })
                .showInActivity(this);
    }

    /**
     * The splash ad finishes itself; the dialogs shown here wait under it.
     */
    public final void startAppFlow() {
        if (UserDataProvider.INSTANCE.isAdEnabled()) {
            startActivity(new Intent(this, Splash2Activity.class));
        }
        if (newUserRewardController.shouldShowRedPackage()) {
            // Closing the red package offers the retain dialog; giving up there goes on to sign-in.
            newUserRewardController.showRewardFlow(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    newUserRewardController.showRetainDialog(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            MainActivity.this.requestSignIn();
                            return Unit.INSTANCE;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            }, null, null, null, null);
        } else {
            requestSignIn();
        }
    }

    /**
     * Opens the daily sign-in dialog unless today is signed already.
     */
    public final void requestSignIn() {
        if (signInProxy == null || isFinishing() || signInProxy.isSignedToday()) {
            return;
        }
        signInProxy.setDismissCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        });
    }

    public final SignInProxy getSignInProxy2() {
        return signInProxy;
    }

    public final void initTabs() {
        tabs = new BottomBarTab[]{
                (BottomBarTab) findViewById(R.id.tab_home),
                (BottomBarTab) findViewById(R.id.tab_scratch_card),
                (BottomBarTab) findViewById(R.id.tab_sign_in),
                (BottomBarTab) findViewById(R.id.tab_idiom),
                (BottomBarTab) findViewById(R.id.tab_me)
        };
        tabs[TAB_HOME].setIconResources(R.drawable.ic_tab_wifi_s, R.drawable.ic_tab_wifi_n);
        tabs[TAB_HOME].setTitle("WiFi");
        tabs[TAB_SCRATCH_CARD].setIconResources(R.drawable.ic_tab_card_s, R.drawable.ic_tab_card_n);
        tabs[TAB_SCRATCH_CARD].setTitle("刮刮卡");
        tabs[TAB_SIGN_IN].setIconResources(R.drawable.ic_tab_money_s_coin, R.drawable.ic_tab_money_n);
        tabs[TAB_SIGN_IN].setTitle("赚钱");
        tabs[TAB_IDIOM].setIconResources(R.drawable.ic_tab_word_s, R.drawable.ic_tab_word_n);
        tabs[TAB_IDIOM].setTitle("成语");
        tabs[TAB_ME].setIconResources(R.drawable.ic_tab_personal_s, R.drawable.ic_tab_personal_n);
        tabs[TAB_ME].setTitle("我的");
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].tabPosition = i;
            tabs[i].setSelected(i == currentPosition);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.selectTab(position);
                }
            });
        }
    }

    /**
     * Shows the tab at position (4 is the me/withdraw tab). The fragments learn it through their
     * visibility hint; the home, earn and me tabs may show their entry tip.
     */
    public final void selectTab(int position) {
        if (fragments == null || position < 0 || position >= fragments.length) {
            return;
        }
        int previous = currentPosition;
        if (!showFragment(position)) {
            return;
        }
        if (previous >= 0) {
            fragments[previous].setUserVisibleHint(false);
        }
        fragments[position].setUserVisibleHint(true);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        // The pull-down refresh is given back; a scrolling list tab takes it away while scrolled.
        findViewById(R.id.swipeRefresh).setEnabled(true);
        if (position == TAB_HOME) {
            enterFunctionTipProxy.showTipForEnter("0");
        } else if (position == TAB_SIGN_IN) {
            enterFunctionTipProxy.showTipForEnter("1");
        } else if (position == TAB_ME) {
            enterFunctionTipProxy.showTipForEnter("2");
        }
    }

    public final boolean isFromRewardVideo() {
        return watchingRewardVideo;
    }

    public final void setWatchingRewardVideo(boolean watching) {
        this.watchingRewardVideo = watching;
    }

    /**
     * Shows the reward video of adId if it is loaded; otherwise loads it and shows it once it
     * arrives.
     */
    public final void showVideoAdOrLoad(int adId) {
        if (AppAdManager.getInstance().getAd(adId) != null) {
            pendingVideoAdId = -1;
            showRewardVideo(adId);
        } else {
            pendingVideoAdId = adId;
            AppAdManager.getInstance().loadAd(adId);
        }
    }

    public final void showRewardVideo(int adId) {
        AppExtensionsKt.showRewardAd(this, adId, new Function1<IAdWrapper, Unit>() {
            @Override
            public Unit invoke(IAdWrapper adWrapper) {
                return Unit.INSTANCE;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        if (event.id == pendingVideoAdId) {
            pendingVideoAdId = -1;
            showRewardVideo(event.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        if (event.id == pendingVideoAdId) {
            pendingVideoAdId = -1;
            watchingRewardVideo = false;
        }
    }

    /**
     * The stored flag decides between a plain user refresh and a first game sync.
     */
    public final void refreshUserState() {
        Boolean synced = PrefsStore.get("IS_SYNC_GAME", false);
        if (synced != null && synced) {
            getPresenter().refreshUserData();
        } else {
            getPresenter().syncGameData();
        }
    }

    /**
     * The user and the lottery list from the server; the pull-down spinner shows meanwhile.
     */
    public final void refreshData() {
        refreshUserState();
        CacheManager.INSTANCE.refreshDataStatic(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshLotteryData(RefreshLotteryListEvent event) {
        CacheManager.INSTANCE.refreshDataStatic(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshUserData(RefreshUserData event) {
        if (event.isNetworkRefresh()) {
            refreshUserState();
        } else {
            checkAndRefresh();
        }
    }

    /**
     * The tabs redraw coins and missions from the stored user and lottery list.
     */
    @Override
    public void checkAndRefresh() {
        EventBus.getDefault().post(new LotteryListResultEvent(LotteryListResultEvent.TYPE_SUC));
    }

    public void onUserInfoUpdated() {
        checkAndRefresh();
    }

    public void startProgress() {
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(true);
    }

    /**
     * The spinner always stops; a progress dialog opened through getModel closes too.
     */
    @Override
    public void endProgress(boolean success) {
        super.endProgress(success);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).setRefreshing(false);
    }

    /**
     * HOME_BACK (the new-user reward flow pulled the app back) and is_speed_home_back (the speed
     * test ended) both return to the home tab.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra(NewUserRewardController.getHomeBackKey(), false)
                || intent.getBooleanExtra(EXTRA_SPEED_HOME_BACK, false)) {
            selectTab(TAB_HOME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        enterFunctionTipProxy.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        signInProxy.onResume();
        newUserRewardController.onResumeHook();
    }

    @Override
    public void onPause() {
        super.onPause();
        signInProxy.onPause();
        newUserRewardController.onPauseHook();
    }

    @Override
    public void onStop() {
        super.onStop();
        enterFunctionTipProxy.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        HomeKeyWatcher.unregisterListener(homeKeyListener);
        unregisterReceiver(timeChangeReceiver);
        signInProxy.detach();
        newUserRewardController.unregister();
        enterFunctionTipProxy.dispose();
        super.onDestroy();
    }
}
