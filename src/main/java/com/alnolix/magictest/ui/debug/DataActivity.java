/*
 * Debug screen that fetches every lottery configuration through ShopApi and shows only the entries
 * whose group matches the number picked in a spinner. initData wires the back button, title,
 * spinner, divider, adapter and pull-to-refresh, then calls loadData. Picking a spinner entry
 * stores the new group and fetches again, and pulling to refresh also fetches again. The success
 * callback filters the returned list by groupFilter and replaces the adapter's rows. Views are
 * looked up through a per-id cache.
 */
package com.alnolix.magictest.ui.debug;

import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;
import app.net.callback.V3NetCallBack;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import common.ui.base.recycler.decoration.AnimConfig;
import viewstate.ViewStateController;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alnolix.magictest.R;
import com.alnolix.magictest.base.BaseActivity;
import com.alnolix.magictest.bean.LotteryDetailBean;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import com.google.gson.reflect.TypeToken;
import android.widget.AdapterView;

public final class DataActivity extends BaseActivity {
    /**
     * Created in initData; getActionAdapter throws if the adapter is read before that.
     */
    public ActionAdapter adapter;
    /**
     * Map from view id to view, created on first use by findCachedView.
     */
    public HashMap viewCache;
    public final ShopApi requestHolder = new ShopApi();
    /**
     * Group number as text, such as "9"; an entry is kept only when String.valueOf of its group
     * equals this string exactly.
     */
    public String groupFilter = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_data;
    }


    @Override
    public void initData(Bundle bundle) {
        ((AppCompatImageView) findCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                finish();
            }
        });

        AppCompatTextView tv_title = (AppCompatTextView) findCachedView(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(tv_title, "tv_title");
        tv_title.setText("测试数据");



        Spinner spinner = (Spinner) findCachedView(R.id.spinner_simple);
        // Each label begins with the group number before the opening parenthesis, and only that
        // prefix is used for filtering.
        final String[] itemlists = {"9(看创意视频赚金币)", "12(步数气泡奖励)", "13(气泡)", "16(签到)", "17(刮刮卡)", "18(大转盘)", "21(大转盘额外)", "22(成语答题)", "23(领取限时福利)", "24(新手红包)","25(VC4_连续)","26(V4大转盘)","27(抽手机获得金币)"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_data_spinner, itemlists);
        arrayAdapter.setDropDownViewResource(R.layout.item_data_spinner_dropdown);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new ItemSelectedListener(itemlists, this));
        // Splitting "9(看创意视频赚金币)" on "(" gives "9" first, which matches the spinner's initial
        // position 0.
        groupFilter = StringsKt.split(itemlists[0], new String[]{"("}, false, 0).get(0);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
        // The divider is added only when the list has none, so running initData again does not
        // stack decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            AnimConfig animConfig = new AnimConfig(this, 0, R.drawable.divider_data);
            ((RecyclerView) findCachedView(R.id.recycler)).addItemDecoration(animConfig);
        }
        adapter = new ActionAdapter(new ArrayList());
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler");
        ActionAdapter actionAdapter = adapter;
        // The adapter must be attached before loadData runs, because the success callback writes
        // into it.
        if (actionAdapter != null) {
            recyclerView2.setAdapter(actionAdapter);
            ((SwipeRefreshLayout) findCachedView(R.id.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
                public final void onRefresh() {
                    DataActivity.this.loadData();
                }
            });
            // Starts the first fetch at once; loadData turns the refresh indicator on itself.
            loadData();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("actionAdapter");
        throw null;
    }

    public final void loadData() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefresh");
        // Refreshing is switched on only when it is off, so a pull-to-refresh, which already shows
        // the indicator, is left as it is.
        if (!swipeRefreshLayout.isRefreshing()) {
            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) findCachedView(R.id.swipeRefresh);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeRefresh");
            swipeRefreshLayout2.setRefreshing(true);
        }
        // The TypeToken subclass keeps the generic ArrayList<LotteryDetailBean> type at runtime,
        // and that type is passed to the callback as the expected result type.
        final Type type = new LotteryDetailListType().getType();
        // Adapts this activity to the BaseView the callback needs: it supplies the activity's
        // disposables, context and overlay, and maps the progress hooks to showProgress and
        // closeProgressWithDefaults.
        BaseView baseView = new BaseView() {

            @Override
            public CompositeDisposable getClassName2() {
                return DataActivity.this.getDisposables();
            }

            @Override
            public Context detachView() {
                return DataActivity.this;
            }

            @Override
            public ViewStateController createModel() {
                return DataActivity.this.getOverlay();
            }


            @Override
            public void endProgress(boolean z) {
                // The flag z is ignored; progress is always closed with the defaults.
                BaseActivity.closeProgressWithDefaults(DataActivity.this, false, 1, null);
            }

            @Override
            public void getModel() {
                DataActivity.this.showProgress();
            }
        };
        Intrinsics.checkNotNullExpressionValue(type, "type");

        V3NetCallBack<ArrayList<LotteryDetailBean>> r0 = new V3NetCallBack<ArrayList<LotteryDetailBean>>(baseView, type) {


            @Override
            public void onSuccess(ArrayList<LotteryDetailBean> arrayList) {
                ((SwipeRefreshLayout) DataActivity.this.findCachedView(R.id.swipeRefresh)).setRefreshing(false);

                // Only a code of 10000 with a non-null list changes the rows; otherwise the old
                // rows stay, although the indicator has already been turned off.
                if (this.getCode() == 10000 && arrayList != null) {
                    Collection arrayList2 = arrayList;
                    Iterator it = arrayList2.iterator();

                    Intrinsics.checkNotNullExpressionValue(it, "result.iterator()");
                    // Keeps only the entries of the selected group.
                    while (it.hasNext()) {
                        Object next = it.next();
                        Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
                        LotteryDetailBean lotteryDetailBean2 = (LotteryDetailBean) next;
                        // Removing through the iterator avoids ConcurrentModificationException
                        // during the walk; with the filter "17", an entry of group 18 is dropped.
                        if (!Intrinsics.areEqual(String.valueOf(lotteryDetailBean2.getGroup()),
                                DataActivity.getGroupFilter(DataActivity.this))) {
                            it.remove();
                        }
                    }
                    // Clearing before adding replaces the rows instead of appending, so repeated
                    // refreshes do not duplicate entries.
                    DataActivity.getActionAdapter(DataActivity.this).getData().clear();
                    DataActivity.getActionAdapter(DataActivity.this).addData(arrayList2);
                }
            }
        };
        // When getLottery returns null, no request is made.
        Observable lottery = requestHolder.getLottery();
        if (lottery != null) {
            lottery.subscribe(r0);
        }
    }

    /**
     * Looks a view up once and reuses it by id; a null result is stored too, but since get returns
     * null for it, the lookup runs again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * The static accessors below let the listener and the anonymous callbacks reach the activity's
     * fields; this one throws the uninitialized-property exception while the adapter is unset.
     */
    public static final ActionAdapter getActionAdapter(DataActivity dataActivity) {
        ActionAdapter actionAdapter = dataActivity.adapter;
        if (actionAdapter != null) {
            return actionAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("actionAdapter");
        throw null;
    }

    public static final void reload(DataActivity dataActivity) {
        dataActivity.loadData();
    }

    public static final String getGroupFilter(DataActivity dataActivity) {
        return dataActivity.groupFilter;
    }

    public static final void setGroupFilter(DataActivity dataActivity, String filter) {
        dataActivity.groupFilter = filter;
    }

    public static final class LotteryDetailListType extends TypeToken<ArrayList<LotteryDetailBean>> {
    }

    /**
     * Holds the same label array as the spinner, so the selected position indexes the chosen
     * label.
     */
    public static final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
        public final String[] items;

        public final DataActivity activity;

        public ItemSelectedListener(String[] strArr, DataActivity activity) {
            this.items = strArr;
            this.activity = activity;
        }

        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // For example, position 4, "17(刮刮卡)", sets the filter to "17" and fetches the whole
            // list again, which is then filtered.
            DataActivity.setGroupFilter(this.activity, StringsKt.split(this.items[position], new String[]{"("}, false, 0).get(0));
            DataActivity.reload(this.activity);
        }
    }
}
