package com.alnolix.magictest.ui.simple;

import app.lottery.callback.LotteryCallback;

import kotlin.jvm.internal.Intrinsics;

import storage.prefs.local.core.PrefsStore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.core.common.data.cache.CacheManager;
import app.secret.keys.SecretPresenter;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseFragmentMVPActivity;
import com.alnolix.magictest.event.RefreshLotteryListEvent;
import com.alnolix.magictest.event.RefreshUserData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single-fragment host: fragments[0] is always the IndexSimpleFragment from createFragments, and
 * the swipe-to-refresh spinner reflects presenter work.
 */
public final class MainSimpleActivity extends BaseFragmentMVPActivity<SecretPresenter> implements LotteryCallback {

    public HashMap _$_findViewCache;

    /**
     * Caches views by id; a null lookup is stored but tried again next call, because get returns
     * null for it.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.optimizer_activity_main_simple;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * The flag is not read; the spinner always stops.
     */
    @Override
    public void endProgress(boolean z) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefresh");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void startProgress() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefresh");
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void checkAndRefresh() {
        // Any other fragment type, or none yet, makes this a no-op.
        Fragment fragment = this.fragments[0];
        if (!(fragment instanceof IndexSimpleFragment)) {
            fragment = null;
        }
        IndexSimpleFragment indexSimpleFragment = (IndexSimpleFragment) fragment;
        if (indexSimpleFragment != null) {
            indexSimpleFragment.refreshData();
        }
    }

    @Override
    public Fragment[] createFragments() {
        return new Fragment[]{new IndexSimpleFragment()};
    }

    /**
     * The flag defaults to false, so with no stored value a game sync is run.
     */
    public final void refreshUserState() {
        // The stored flag decides between a plain user refresh and a game sync
        Boolean bool = PrefsStore.get("IS_SYNC_GAME", false);
        Intrinsics.checkExpressionValueIsNotNull(bool, "isFirstTime");
        if (bool.booleanValue()) {
            getPresenter().refreshUserData();
        } else {
            getPresenter().syncGameData();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the value is in place when the base setup runs.
        setDefaultPosition(0);
        super.onCreate(bundle);
        getPresenter().generateSecretKeys();
        refreshData();
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh)).setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.dp23));
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                MainSimpleActivity.this.refreshData();
            }
        });
        // Registered after the first refresh and swipe setup; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshData() {
        refreshUserState();
        // Cache refresh runs after the user-state request on every pull-to-refresh.
        CacheManager.INSTANCE.refreshDataStatic(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshLotteryData(RefreshLotteryListEvent refreshLotteryListEvent) {
        Intrinsics.checkParameterIsNotNull(refreshLotteryListEvent, "event");
        CacheManager.INSTANCE.refreshDataStatic(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshUserData(RefreshUserData refreshUserData) {
        Intrinsics.checkParameterIsNotNull(refreshUserData, "refreshUserData");
        // A network refresh goes back through the presenter; otherwise only the fragment reloads
        // its data.
        if (refreshUserData.isNetworkRefresh()) {
            refreshUserState();
        } else {
            checkAndRefresh();
        }
    }

    @Override
    public SecretPresenter createPresenter() {
        return new SecretPresenter();
    }
}
