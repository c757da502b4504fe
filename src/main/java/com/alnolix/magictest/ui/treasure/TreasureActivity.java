/*
 * Shows a paged, pull-to-refresh list of items under a header with tabs, three navigation buttons
 * and a back button. initData wires everything: it binds the lazily built adapter to the recycler
 * and installs the header. It also hooks up the tab, refresh, load-more and item-click listeners,
 * starts the first load and starts a once-per-second ticker that rewrites countdown labels on
 * visible rows. Every load goes through loadData, which asks the presenter for the
 * RefreshController's current page of the current tabType and feeds the reply back into the
 * adapter and the page state. Tab changes, bus events and the overlay click all re-enter loadData;
 * onDestroy stops the ticker and leaves the event bus.
 */
package com.alnolix.magictest.ui.treasure;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KProperty;

import storage.prefs.local.core.PrefsStore;
import lib.common.android.util.widget.ListDividerDecoration;

import app.clean.scan.AppExtensionsKt;
import app.common.util.DurationFormatter;
import app.common.util.RefreshController;
import app.common.util.TimeUtils;
import app.lottery.activity.ActItemTypePresenter;
import app.lottery.data.ActionReporter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.TreasureAdapter;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.base.BaseMVPActivity;
import com.alnolix.magictest.bean.ActItemBean;
import com.alnolix.magictest.event.RefreshTreasureEvent;
import com.alnolix.magictest.event.TimeChangeEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import a.earn.network.utils.LogUtil;
import java.util.ArrayList;

public final class TreasureActivity extends BaseMVPActivity<ActItemTypePresenter> implements View.OnClickListener {
    /**
     * Property references for the two lazy fields, in the order smartRefreshUtils then
     * treasureAdapter; the getters index 0 and 1 to match.
     */
    public static final KProperty[] delegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TreasureActivity.class), "smartRefreshUtils", "getSmartRefreshUtils()Lcom/alnolix/magictest/utils/SmartRefreshUtils;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TreasureActivity.class), "treasureAdapter", "getTreasureAdapter()Lcom/alnolix/magictest/adapter/TreasureAdapter;"))};
    /**
     * View cache used by _$_findCachedViewById, created on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Selects which list the presenter returns; it starts at "1", is set to "1" again in initData
     * and is changed by tab selection.
     */
    public String tabType = "1";
    /**
     * The once-per-second countdown subscription, kept so onDestroy can dispose it.
     */
    public Disposable refreshDisposable;
    public TabLayout tabLayout;
    /**
     * Built on first access, which must come after the layout is set because the initializer looks
     * up the refresh layout view.
     */
    public final Lazy smartRefreshUtils = LazyKt.lazy(new SmartRefreshUtilsInitializer());
    public final Lazy treasureAdapter = LazyKt.lazy(TreasureAdapterFactory.INSTANCE);

    // Builds the refresh helper lazily, once the layout is in place
    final class SmartRefreshUtilsInitializer extends Lambda<RefreshController> implements Function0<RefreshController> {
        @Override
        public final RefreshController invoke() {
            // Before the content view exists this lookup gives null, and the check below then
            // throws.
            SmartRefreshLayout layout = (SmartRefreshLayout) TreasureActivity.this._$_findCachedViewById(R.id.smart_refresh_layout);
            Intrinsics.checkNotNullExpressionValue(layout, "smart_refresh_layout");
            return new RefreshController(layout);
        }

        public SmartRefreshUtilsInitializer() {
            super(0);
        }
    }

    /**
     * Bit 0 of mask replaces isRefresh with true. For example, loadDataWithDefaults(this, false, 1, null) runs
     * loadData(true), so every caller here that passes false still loads with true.
     */
    public static void loadDataWithDefaults(TreasureActivity treasureActivity, boolean isRefresh, int mask, Object obj) {
        if ((mask & 1) != 0) {
            isRefresh = true;
        }
        treasureActivity.loadData(isRefresh);
    }

    public final TreasureAdapter getTreasureAdapter() {
        Lazy lazy = this.treasureAdapter;
        KProperty property = delegates[1];
        return (TreasureAdapter) lazy.getValue();
    }

    public final RefreshController getSmartRefreshUtils() {
        Lazy lazy = this.smartRefreshUtils;
        KProperty property = delegates[0];
        return (RefreshController) lazy.getValue();
    }

    /**
     * Requests the current page of tabType and merges the reply into the adapter: page 1 replaces
     * the list, and any other page appends to it. loadData only reads the page counter, so callers
     * that want a fresh list call resetToFirstPage first; only the failure path in
     * ProgressCallback lowers the counter.
     */
    public final void loadData(boolean isRefresh) {
        CompositeDisposable disposables = getDisposables();
        if (disposables != null) {
            // Clearing disposes any subscription still held in the activity's container before the
            // new request is made.
            disposables.clear();
        }
        // Receives one page of results: the page number, the total page count and the rows.
        final class ActItemsCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                invoke(((Number) o).intValue(), ((Number) o1).intValue(), (List) o2);
                return Unit.INSTANCE;
            }

            public final void invoke(int page, int pageCount, List<ActItemBean> list) {
                Intrinsics.checkNotNullParameter(list, "list");
                // Page 1 means a fresh list, so the page limit is taken from this reply and the
                // old rows are dropped. Example: a reply (1, 5, rows) sets the max page to 5 and
                // replaces the list, while (2, 5, rows) only appends.
                if (page == 1) {
                    getSmartRefreshUtils().setMaxPage(pageCount);
                    getTreasureAdapter().getData().clear();
                    // the list is told, or the rows added next count against rows it still holds
                    getTreasureAdapter().notifyDataSetChanged();
                }
                getTreasureAdapter().setActivityStage(tabType);
                getTreasureAdapter().addData(list);
            }

            public ActItemsCallback() {
                super(3);
            }
        }
        // Receives the outcome of a load: the page that was requested and whether it succeeded.
        final class ProgressCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                invoke(((Number) o).intValue(), ((Boolean) o1).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int page, boolean success) {
                // a failed load of a later page rolls the page counter back
                if (page != 1 && !success) {
                    RefreshController refreshController = getSmartRefreshUtils();
                    refreshController.setPage(refreshController.getPage() - 1);
                }
                // This runs on every outcome, so the refresh or load-more indicator stops whether
                // or not the load worked. Example: if page 3 fails, the counter is set to 2 before
                // finishing.
                getSmartRefreshUtils().finishRefreshAndLoad();
            }

            public ProgressCallback() {
                super(2);
            }
        }
        // The page and tabType are read at call time, so a later tab switch does not change this
        // request.
        getPresenter().loadActItemsByType(getSmartRefreshUtils().getPage(), this.tabType, isRefresh, new ActItemsCallback(), new ProgressCallback());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_treasure;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public ActItemTypePresenter createPresenter() {
        return new ActItemTypePresenter();
    }

    /**
     * Registers with the bus first, so timeChange and refresh can receive events from here on. It
     * then adds the header, which sits at adapter position 0; the ticker's i - 1 arithmetic
     * depends on that.
     */
    @Override
    public void initData(Bundle bundle) {
        EventBus.getDefault().register(this);
        getTreasureAdapter().bindToRecyclerView((RecyclerView) _$_findCachedViewById(R.id.recycler));
        // Inflated with no parent because the adapter hosts it as its header row.
        View inflate = getLayoutInflater().inflate(R.layout.header_treasure, null);
        inflate.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TreasureActivity.this.finish();
            }
        });
        // The three header buttons share this activity's onClick, which tells them apart by view
        // id.
        inflate.findViewById(R.id.tv_participate).setOnClickListener(this);
        inflate.findViewById(R.id.tv_in_progress).setOnClickListener(this);
        inflate.findViewById(R.id.tv_rule).setOnClickListener(this);
        View findViewById2 = inflate.findViewById(R.id.tab_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "headerTreasure.findViewById(R.id.tab_layout)");
        this.tabLayout = (TabLayout) findViewById2;
        TreasureAdapter treasureAdapter = getTreasureAdapter();
        treasureAdapter.addHeaderView(inflate);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
        // The divider is added only when none exists, so running setup again does not stack
        // several dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            ListDividerDecoration decoration = new ListDividerDecoration(this, 0, R.drawable.divider_treasure_bg);
            ((RecyclerView) _$_findCachedViewById(R.id.recycler)).addItemDecoration(decoration);
        }
        TabLayout tabLayout2 = this.tabLayout;
        // The rest of setup runs only once the tab layout is found; otherwise the method ends by
        // throwing before any listener, load or ticker is created.
        if (tabLayout2 != null) {
            tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // Going back to page 1 makes the next load replace the list instead of
                    // appending to it.
                    getSmartRefreshUtils().resetToFirstPage();
                    // the tab title selects which list is requested
                    String title = String.valueOf(tab.getText());
                    switch (title) {
                        case "\u660e\u65e5\u9884\u544a":
                            tabType = "2";
                            break;
                        case "\u4eca\u65e5\u593a\u5b9d":
                            tabType = "1";
                            break;
                        // Any other title keeps the previous tabType.
                        default:
                            break;
                    }
                    // Passes isRefresh as false, as RefreshCallback and timeChange also do; the
                    // other load paths pass true through loadDataWithDefaults.
                    loadData(false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                }
            });
            // Pull-to-refresh handler: the int argument is ignored, and the current page of
            // tabType is loaded.
            final class RefreshCallback extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((RefreshLayout) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(RefreshLayout refreshLayout, int i) {
                    Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
                    loadData(false);
                }

                public RefreshCallback() {
                    super(2);
                }
            }
            getSmartRefreshUtils().setOnRefresh(new RefreshCallback());
            // Load-more handler: a request is made only when the controller reports isLoadOk as
            // true.
            final class LoadMoreCallback extends Lambda implements Function3 {
                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((RefreshLayout) o, ((Number) o1).intValue(), ((Boolean) o2).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(RefreshLayout refreshLayout, int i, boolean isLoadOk) {
                    if (isLoadOk) {
                        loadDataWithDefaults(TreasureActivity.this, false, 1, null);
                    }
                }

                public LoadMoreCallback() {
                    super(3);
                }
            }
            getSmartRefreshUtils().setOnLoadMore(new LoadMoreCallback());
            getTreasureAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A missing item at the clicked position throws a NullPointerException instead
                    // of opening the detail screen.
                    Object item = getTreasureAdapter().getItem(position);
                    if (item == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(item, "treasureAdapter.getItem(position)!!");
                    ActItemBean bean = (ActItemBean) item;
                    TreasureDetailActivity.Companion.start(TreasureActivity.this.getContext(), bean);
                }
            });
            // Every visit opens on tabType "1", and the first load passes isRefresh as true.
            this.tabType = "1";
            loadDataWithDefaults(this, false, 1, null);
            // Ticks once per second, starting one second after setup. Ticks are delivered on the
            // main thread so views can be changed, and ErrorConsumer prints any error.
            this.refreshDisposable = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public final void accept(Long tick) {
                    LogUtil.e("DDDDD", "treasureAdapter.itemCount : " + getTreasureAdapter().getItemCount());
                    int itemCount = getTreasureAdapter().getItemCount();
                    // position 0 is the header, so adapter position i shows item i - 1
                    for (int i = 0; i < itemCount; i++) {
                        if (i != 0) {
                            ActItemBean item = getTreasureAdapter().getItem(i - 1);
                            if (item != null) {
                                Intrinsics.checkNotNullExpressionValue(item, "treasureAdapter.getItem(i - 1) ?: continue");
                                // getViewByPosition yields null for rows that are not laid out, so
                                // off-screen rows are skipped until they appear.
                                View endView = getTreasureAdapter().getViewByPosition((RecyclerView) _$_findCachedViewById(R.id.recycler), i, R.id.tv_end);
                                if (endView != null && endView.getVisibility() == View.VISIBLE) {
                                    TextView view = (AppCompatTextView) endView;
                                    // Counts down to openTime. Example: an openTime 90,000 ms
                                    // after now gives remaining 90000, formatted by
                                    // DurationFormatter with the suffix appended; once now passes
                                    // openTime, the fixed text replaces it.
                                    long remaining = item.getOpenTime() - System.currentTimeMillis();
                                    if (remaining > 0L) {
                                        view.setText(DurationFormatter.formatDuration(remaining) + "\u540e\u7ed3\u675f");
                                    } else {
                                        view.setText("\u6d3b\u52a8\u5df2\u7ed3\u675f");
                                    }
                                }
                                View countDownView = getTreasureAdapter().getViewByPosition((RecyclerView) _$_findCachedViewById(R.id.recycler), i, com.eltetix.commerce.ad.R.id.tv_count_down);
                                if (countDownView != null && countDownView.getVisibility() == View.VISIBLE) {
                                    TextView view = (AppCompatTextView) countDownView;
                                    // The same countdown runs against getPeriod for the start
                                    // label, and each label is updated only while its view is
                                    // visible.
                                    long remaining = item.getPeriod() - System.currentTimeMillis();
                                    if (remaining > 0L) {
                                        view.setText(DurationFormatter.formatDuration(remaining) + "\u540e\u5f00\u59cb");
                                    } else {
                                        view.setText("\u6d3b\u52a8\u5df2\u5f00\u59cb");
                                    }
                                }
                            }
                        }
                    }
                }
            }, ErrorConsumer.INSTANCE);
            // the page view is reported only on the first visit of a day
            Long l = PrefsStore.get("TODAY_FIRST_ENTER_TREASURE", Long.valueOf(0L));
            long currentTimeMillis = System.currentTimeMillis();
            TimeUtils timeUtils = TimeUtils.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(l, "aLong");
            // A stored 0, the default when nothing was saved, is never the same day as now, so the
            // very first visit is reported. Storing now means a later visit on the same day skips
            // the report, and the next day's first visit reports again.
            if (!timeUtils.isSameDay(l.longValue(), currentTimeMillis)) {
                PrefsStore.put("TODAY_FIRST_ENTER_TREASURE", Long.valueOf(currentTimeMillis));
                ProtocolActionEntity tab = new ProtocolActionEntity("page_show").setTab("4");
                Intrinsics.checkNotNullExpressionValue(tab, "ProtocolActionEntity(\n  \u2026            ).setTab(\"4\")");
                AppExtensionsKt.reportAction(tab);
                ActionReporter.INSTANCE.reportDefault();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        throw null;
    }

    /**
     * Disposing the ticker stops it from touching views of a destroyed activity, and unregistering
     * balances the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.refreshDisposable;
        if (disposable != null) {
            if (disposable == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!disposable.isDisposed()) {
                Disposable disposable2 = this.refreshDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from page 1 only for events flagged as synchronize; other time changes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void timeChange(TimeChangeEvent timeChangeEvent) {
        Intrinsics.checkNotNullParameter(timeChangeEvent, "timeChangeEvent");
        if (timeChangeEvent.isSynchronize()) {
            getSmartRefreshUtils().resetToFirstPage();
            loadData(false);
        }
    }

    /**
     * Reloads from page 1 on every RefreshTreasureEvent, passing isRefresh as true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refresh(RefreshTreasureEvent refreshTreasureEvent) {
        Intrinsics.checkNotNullParameter(refreshTreasureEvent, "event");
        getSmartRefreshUtils().resetToFirstPage();
        loadDataWithDefaults(this, false, 1, null);
    }

    /**
     * A null view or an unmatched id opens nothing.
     */
    @Override
    public void onClick(View view) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.tv_in_progress) {
            BaseActivity.openActivityWithDefaults(this, RecentResultActivity.class, null, 2, null);
        } else if (num != null && num.intValue() == R.id.tv_participate) {
            BaseActivity.openActivityWithDefaults(this, ParticipateRecodeActivity.class, null, 2, null);
        } else if (num != null && num.intValue() == R.id.tv_rule) {
            BaseActivity.openActivityWithDefaults(this, TreasureRuleActivity.class, null, 2, null);
        }
    }

    /**
     * Reloads without resetting the page, so when the counter is past 1 the rows are appended
     * rather than replaced.
     */
    @Override
    public void onOverlayClick() {
        loadDataWithDefaults(this, false, 1, null);
    }

    /**
     * Looks a view up once and reuses it afterwards. A lookup that finds nothing stores null,
     * which the get below treats as a miss, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Builds a new adapter over an empty list; the lazy field calls it only once, so the activity
     * keeps one adapter.
     */
    public static final class TreasureAdapterFactory extends Lambda<TreasureAdapter> implements Function0<TreasureAdapter> {
        public static final TreasureAdapterFactory INSTANCE = new TreasureAdapterFactory();

        public TreasureAdapterFactory() {
            super(0);
        }

        @Override
        public final TreasureAdapter invoke() {
            return new TreasureAdapter(new ArrayList());
        }
    }
}
