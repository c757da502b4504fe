/*
 * Runs a junk scan-and-clean screen. On view creation it builds an AnimConfig presenter, registers
 * with the application event bus, builds the title bar, list, bottom bar and clean button, and
 * asks the presenter to reset and rescan. Scan progress and results arrive through the
 * onEventMainThread handlers, which update the button label, the progress and the list. When the
 * scan reports it has finished, empty results open CleanDoneActivity, and any other result resets
 * the views and may start an automatic clean. The paused and scanFinished flags are shared by
 * lifecycle and event code, so the auto clean waits until both the finished scan and a resumed
 * fragment are present, whichever comes last.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import app.clean.scan.AppExtensionsKt;
import app.analytics2.Analytics;
import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.accessibility2.ServiceIntents;
import app.boost.main.module.clean.accessibility.service.task.event.AccessibilityCleanEvent;
import app.scan.overlay.SweepFinishedEvent;
import app.function.ad.model.AdListener;
import app.ui.common.ViewFactory;
import app.clean.ui.junk.expand.ScanCallback;
import app.clean.memory.AnimConfig;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.ScanResultEvent;
import app.clean.scan.cache.event.done.model.ScanEventBase;
import app.clean.scan.cache.event.done.model.CacheSizeEventType;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.clean.scan.cache.event.done.model.ScanCompleteEvent;
import app.clean.scan.cache.event.done.model.ScanStateEvent;
import app.boost.eventbus.model.ScanProgressEvent;
import app.boost.main.module.clean.junk.event.CacheDoneEvent;
import app.clean.residue.AppItemInfo;
import app.boost.main.module.clean.junk.presenter.CoverAdapter;

import app.boost.main.module.clean.junk.view.BottomBar;
import app.launcher.runtime.LauncherModel;
import app.ui.dialog.util.ExpandStateAdapter;
import app.packages.StatusBarHeight;
import app.packages.StatusBarUtil;
import app.boost.main.module.util.first.FirstEnterChecker;
import app.packages.image.ImageLoader2;
import app.widget.provider.WidgetPolicy;
import storage.prefs.local.core.PrefsStore;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.activity.fragment.BaseFragment;
import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.common.ui.CommonTitle;
import com.alnolix.magictest.clean.common.ui.ProcessRoundButton;
import com.alnolix.magictest.clean.common.ui.floatlistview.FloatingGroupExpandableListView;
import com.alnolix.magictest.clean.view.list.ListCoverView;
import com.alnolix.magictest.event.RefreshIndexCleanBean;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment serves as its own scan callback, title-bar back and extra listener, and click
 * listener, so the presenter, adapter and title bar all call straight back into it.
 */
public class CleanMainFragment extends BaseFragment implements ScanCallback, CommonTitle.OnBackClickListener, View.OnClickListener, CommonTitle.OnExtraClickListener {
    public View contentView;
    public boolean showBack = true;
    public ProcessRoundButton cleanButton;
    public AnimConfig presenter;
    public BottomBar bottomBar;
    public FloatingGroupExpandableListView listView;
    /**
     * This is a different class from the presenter's AnimConfig. It is built in initViews from the
     * presenter's group list, so the presenter must exist before initViews runs.
     */
    public app.clean.ui.junk.expand.AnimConfig adapter;
    public CommonTitle titleBar;
    public CoverAdapter coverAdapter;
    /**
     * Read from the arguments in initViews. It is set false once startAutoClean actually starts
     * the clean, so later resumes or scan-finish events do not start it again.
     */
    public boolean autoClean;

    /**
     * The two keys are read back in separate places: "IS_SHOW_BACK" in onCreate and "auto_clean"
     * in initViews.
     */
    public static CleanMainFragment newInstance(boolean isShowBack, boolean isAutoClean) {
        CleanMainFragment f = new CleanMainFragment();
        Bundle b = new Bundle();
        b.putBoolean("IS_SHOW_BACK", isShowBack);
        b.putBoolean("auto_clean", isAutoClean);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The actions are reported only when arguments exist. Without arguments, or without the
        // key, showBack keeps its default of true.
        if (getArguments() != null) {
            AppExtensionsKt.reportAction(new ProtocolActionEntity("WiFi_clear"));
            AppExtensionsKt.submitAction(new ProtocolActionEntity("WiFi_clear"));
            this.showBack = getArguments().getBoolean("IS_SHOW_BACK", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created first because initViews builds the list adapter from
        // presenter.getGroups(). Registration on the bus also comes before resetAndRescan, so the
        // subscriber is in place before the scan begins.
        this.presenter = new AnimConfig(getActivity(), this);
        ZBoostApplication.getEventBus().register(this);
        initViews(inflater, container);
        this.presenter.resetAndRescan();
        this.presenter.setFinishOnLaunch(this.showBack);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarDark(true);
    }

    public final void initViews(LayoutInflater inflater, ViewGroup container) {
        Bundle b = getArguments();
        if (b != null) {
            // getBoolean with no default returns false, so a missing key leaves auto clean off.
            this.autoClean = b.getBoolean("auto_clean");
        }
        if (FirstEnterChecker.isFirstEnter()) {
            Analytics.onEvent("garbage_cleanup_first_enter");
        }
        this.contentView = inflater.inflate(R.layout.fragment_list_cover, container, false);
        ListCoverView coverView = (ListCoverView) this.contentView.findViewById(R.id.view_cleansh_cover);
        StatusBarUtil.addHeight(coverView);
        this.coverAdapter = new CoverAdapter();
        coverView.setAttachListener(this.coverAdapter);
        this.titleBar = (CommonTitle) this.contentView.findViewById(R.id.commont_title);
        // The same showBack flag also decides whether onBackClick and showDoneActivity close the
        // host activity.
        if (!this.showBack) {
            this.titleBar.setBackIconVisible(false);
        }
        this.titleBar.setTitleName(R.string.clean_reset);
        this.titleBar.setExtraBtn(R.drawable.icon_black);
        this.titleBar.setExtraColorFilter(getResources().getColor(R.color.color_288dfe), PorterDuff.Mode.SRC_ATOP);
        this.titleBar.setTitleColor(getResources().getColor(R.color.white));
        this.titleBar.setColorFilter(getResources().getColor(R.color.color_288dfe));
        this.titleBar.hideTopBars();
        this.titleBar.setOnBackListener(this);
        this.titleBar.setOnExtraListener(this);
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.scan_indicator_background));
        this.bottomBar = new BottomBar(getActivity(), this.contentView.findViewById(R.id.junk_clean_bottom_panel));
        this.bottomBar.setBackground(getResources().getColor(R.color.scan_indicator_background));
        this.listView = (FloatingGroupExpandableListView) this.contentView.findViewById(R.id.lv_clean);
        this.listView.setGroupIndicator(null);
        this.listView.addFooterView(ViewFactory.createSpacerView(getActivity()));
        // The value 2 is View.OVER_SCROLL_NEVER.
        this.listView.setOverScrollMode(2);
        this.adapter = new app.clean.ui.junk.expand.AnimConfig(this.presenter.getGroups(), this);
        this.listView.setAdapter(new ExpandStateAdapter(this.adapter));
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        this.cleanButton = (ProcessRoundButton) this.contentView.findViewById(R.id.btn_clean_white);
        this.cleanButton.secondaryText.setText("清理");
        this.cleanButton.setOnClickListener(this);
        this.cleanButton.setBtnBg(R.drawable.btn_green_bg);
        // The value 8 is View.GONE. It hides the extra button, which opens CleanIgnoreActivity,
        // whenever AnimConfig.isCleanEnabled() returns true.
        if (AnimConfig.isCleanEnabled()) {
            this.titleBar.setExtraVisibility(8);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZBoostApplication.getEventBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // startAutoClean reads this flag, so no clean starts while the fragment is in the
        // background.
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceIntents.setOverlayVisible(false);
        this.paused = false;
        // This covers a scan that finished while paused. The call from the scan-finished handler
        // does nothing while paused is true, so the attempt is repeated here on the next resume.
        if (this.scanFinished) {
            startAutoClean();
        }
    }

    public final void startAutoClean() {
        if (this.autoClean && !this.paused) {
            // The count is raised before the pin request. If requestPinWidget returns true, the
            // count is raised again and the method returns with autoClean still true, so one such
            // call adds 2 and a later resume may try again.
            WidgetPolicy.incrementCleanCount();
            if (WidgetPolicy.requestPinWidget(getActivity(), 4)) {
                WidgetPolicy.incrementCleanCount();
                return;
            }
            // The flag is cleared before startClean so this branch runs at most once per fragment.
            this.autoClean = false;
            this.presenter.startClean();
            ZBoostApplication.getEventBus().post(new AdListener());
        }
    }

    /**
     * The isAdded check keeps getActivity() from being used after detach. commitAllowingStateLoss
     * lets the removal go through even when an event arrives after the activity state has been
     * saved.
     */
    public final void removeFragment() {
        if (isAdded()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimConfig.isCleanEnabled();
        // Clears the "key_first_install_open_clean" flag whenever this fragment is destroyed.
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_first_install_open_clean", false);
        ImageLoader2.clearMemory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ZBoostApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(LowMemoryEvent lowMem) {
        // The refresh always happens. Hiding and then showing the bottom bar, refreshing the list
        // and switching to light status-bar icons happen only when LowMemoryEvent.isLowMemory() is
        // true.
        this.presenter.onCleanRefresh();
        if (LowMemoryEvent.isLowMemory()) {
            hideBottomBar();
            notifyAdapterChanged();
            this.bottomBar.show();
            setStatusBarDark(false);
        }
    }

    public void onEventMainThread(ScanResultEvent ev) {
        // The button is enabled only for the NOT_NOTE value, and every other value disables it.
        this.cleanButton.setEnabled(ev == ScanResultEvent.NOT_NOTE);
    }

    public void onEventMainThread(ScanProgressEvent event) {
        this.presenter.onScanStateChanged();
    }

    public boolean sdCardScanned = false;

    public void onEventMainThread(ScanCompleteEvent event) {
        // Example: if SDCard arrives and then SysCache, the label stays on SDCard's text. If
        // SysCache arrives first, its label is shown until SDCard replaces it. Any other event
        // value always sets the label.
        if (event.equals(ScanCompleteEvent.SDCard)) {
            sdCardScanned = true;
        } else if(event.equals(ScanCompleteEvent.SysCache)) {
            // Keep the SD card label once the SD card scan has been reported
            if (sdCardScanned) {
                return;
            }
        }
        this.cleanButton.primaryText.setText(event.getLabel());
    }

    public boolean scanFinished = false;

    public void onEventMainThread(ScanEventBase event) {
        // Completion is read from the static ScanEventBase state, not from the event argument, and
        // markHandled is called at the end of both branches.
        if (ScanEventBase.isScanFinished()) {
            if (FirstEnterChecker.isFirstEnter()) {
                Analytics.onEvent("garbage_cleanup_first_scan_finish");
            }
            this.scanFinished = true;
            // Syncing must come before removeEmptyGroups, and both before notifyDataSetChanged, so
            // the list redraws only the pruned groups.
            this.presenter.syncFromCache();
            boolean isEmpty = this.presenter.removeEmptyGroups();
            this.adapter.notifyDataSetChanged();
            // A true result means nothing is left to clean, so the done screen opens with type 1
            // instead of the list.
            if (isEmpty) {
                showDoneActivity(1);
            } else {
                resetViews();
                startAutoClean();
            }
            ScanEventBase.markHandled();
        }
    }

    public void onEventMainThread(CacheSizeEvent cacheEvent) {
        hideBottomBar();
    }

    public void onEventMainThread(CacheSizeEventType cacheSizeEventType) {
        notifyAdapterChanged();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader2.clearMemory();
    }

    public void onEventMainThread(CacheDoneEvent doneEvent) {
        AnimConfig.isCleanEnabled();
        removeFragment();
    }

    public void onEventMainThread(SweepFinishedEvent finished) {
        removeFragment();
    }

    /**
     * Called from onCancel so that a cancelled clean does not leave a half-finished gesture on the
     * list.
     */
    public final void cancelListTouch() {
        long now = SystemClock.uptimeMillis();
        // Send ACTION_CANCEL so the list drops any touch in progress
        this.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0));
        this.presenter.onListCancelled();
    }

    /**
     * Groups are refreshed, expanded and fully selected before updateCleanButton, so the enabled
     * state reflects the full selection. The adapter is notified last, after all the changes.
     */
    public final void resetViews() {
        this.presenter.refreshGroups();
        this.presenter.expandAllGroups();
        this.presenter.selectAllForDelete();
        this.cleanButton.showProgressState();
        updateCleanButton();
        notifyAdapterChanged();
    }

    public final void resetPresenterState() {
        this.presenter.clearResults();
        this.presenter.resetFlags();
    }

    public final void notifyAdapterChanged() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The guard avoids touching a null activity window when this runs after detach, for example
     * from the low-memory handler.
     */
    public final void setStatusBarDark(boolean isDark) {
        if (!isAdded()) {
            return;
        }
        StatusBarHeight.setDarkIcons(getActivity().getWindow(), isDark);
    }

    public final void showDoneActivity(int doneType) {
        Intent intent = new Intent(getActivity(), CleanDoneActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing CleanDoneActivity instance and finishes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("done_activity_intent_extra", doneType);
        startActivity(intent);
        // The host is closed only when showBack is true. CleanMainActivity goes through
        // onBackPressed so its own back handling runs, and any other host is simply finished.
        if (this.showBack && getActivity() != null) {
            if (getActivity() instanceof CleanMainActivity) {
                getActivity().onBackPressed();
            } else {
                getActivity().finish();
            }
        }
    }

    public void refreshCleanState() {
        // The presenter exists only after onCreateView, so calls that come earlier are ignored.
        if (this.presenter != null) {
            this.presenter.loadState();
            this.presenter.onScanStateChanged();
        }
    }

    @Override
    public void onProgress(float progress) {
        this.cleanButton.setProcess(progress);
    }

    @Override
    public void onFileCount(int count) {
        // The count received is used directly as the group position to expand.
        this.listView.expandGroup(count);
    }

    /**
     * The clean has deleted the chosen files: on to the result screen.
     */
    @Override
    public void onStart2() {
        this.presenter.startDeleteOrFinish();
    }

    @Override
    public void onFinish() {
        notifyAdapterChanged();
    }

    @Override
    public void onCancel() {
        AnimConfig.isCleanEnabled();
        // The touch is cancelled before the presenter results and flags are cleared.
        cancelListTouch();
        resetPresenterState();
    }

    @Override
    public void onError() {
        // Request code 899 comes back to onActivityResult, which reacts only when the result code
        // is 643.
        startActivityForResult(new Intent(getActivity(), CleanAccessibilityRecommendActivity.class), 899);
    }

    public boolean paused = false;

    public final void hideBottomBar() {
        this.bottomBar.hide();
    }

    public final void updateCleanButton() {
        this.cleanButton.setEnabled(!this.presenter.isNoneSelected());
    }

    /**
     * Static accessor used by the anonymous subscriber in onActivityResult to reach the presenter
     * at the time the event arrives.
     */
    public static AnimConfig getPresenter(CleanMainFragment fragment) {
        return fragment.presenter;
    }

    public void onEventMainThread(AccessibilityCleanEvent accessibilityCleanEvent) {
    }

    public void onCleanStarted() {
        // Starts the clean the same way as a button tap, but without the analytics and preference
        // updates. It is ignored before the presenter exists.
        if (this.presenter != null) {
            this.presenter.startClean();
            ZBoostApplication.getEventBus().post(new AdListener());
        }
    }

    @Override
    public void onBackClick() {
        // Pressing back during deletion only cancels. The fragment stays registered and the screen
        // stays open.
        if (this.presenter.isDeleting()) {
            this.presenter.cancelScan();
            return;
        }
        ZBoostApplication.getEventBus().unregister(this);
        if (this.showBack && getActivity() != null) {
            if (getActivity() instanceof CleanMainActivity) {
                getActivity().onBackPressed();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onExtraClick() {
        startActivity(CleanIgnoreActivity.createIntent(getActivity(), 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 898) {
            // The package name held by the adapter is consumed once: it is cleared before the
            // presenter update, and a null or empty name skips the whole branch.
            String pkgName = this.adapter.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                this.adapter.setPackageName((String) null);
                AppItemInfo appItem = new AppItemInfo();
                appItem.setPackageName(pkgName);
                this.presenter.updateAppInfo(appItem);
                // One-shot subscriber: hands the next scan state to the presenter, then unregisters
                ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<ScanStateEvent>() {
                    @Override
                    public void onEventMainThread(ScanStateEvent event) {
                        // Unregistering first makes this subscriber handle only the first
                        // ScanStateEvent it receives.
                        ZBoostApplication.getEventBus().unregister(this);
                        CleanMainFragment.getPresenter(CleanMainFragment.this).applyCleanEvent(event);
                    }
                });
            }
        } else if (requestCode == 899 && resultCode == 643) {
            this.presenter.onScanStateChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the clean button is handled, and clicks from any other view are ignored.
        if (view.equals(this.cleanButton)) {
            AppExtensionsKt.reportAction(new ProtocolActionEntity("WiFi_clear_start"));
            AppExtensionsKt.submitAction(new ProtocolActionEntity("WiFi_clear_start"));
            // The first-clean preference is cleared before the clean starts, on every tap.
            PrefsStore.putValue("SP_IS_FIRST_CLEAN", false);
            this.presenter.startClean();
            ZBoostApplication.getEventBus().post(new AdListener());
            // This event goes to the default EventBus, not the application bus used everywhere
            // else in this class.
            EventBus.getDefault().post(new RefreshIndexCleanBean());
        }
    }
}
