/*
 * Drives paging for a SmartRefreshLayout: pull-down resets the page to 1 and reports it to a
 * caller's callback, while pull-up advances the page until it reaches maxPage, after which it
 * marks the list as having no more data and shows a toast. The layout is held weakly, so every
 * step re-reads the reference and does nothing once the view is gone. Callers wire callbacks with
 * setOnRefresh and setOnLoadMore, keep maxPage current from their responses, and call
 * finishRefreshAndLoad when a load ends.
 */
package app.common.util;

import com.alnolix.magictest.R;
import app.clean.scan.AppExtensionsKt;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RefreshController {

    public final WeakReference<SmartRefreshLayout> layoutRef;

    /**
     * Current 1-based page; setPage keeps it at least 1.
     */
    public int page;
    public int maxPage;

    public RefreshController(final SmartRefreshLayout smartRefreshLayout) {
        page = 1;
        maxPage = 1;
        layoutRef = new WeakReference<>(smartRefreshLayout);
        // Both gestures start disabled and are only enabled when the matching callback setter
        // finds the layout still alive.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        // Zero or negative values are clamped to 1, e.g. setPage(0) leaves page at 1.
        this.page = page <= 0 ? 1 : page;
    }

    public final RefreshController setMaxPage(final int maxPage) {
        this.maxPage = maxPage;
        return this;
    }

    /**
     * Ends both the refresh and load-more indicators; the load listener calls it when no page is
     * left, and callers use it when a fetch completes.
     */
    public final void finishRefreshAndLoad() {
        final SmartRefreshLayout smartRefreshLayout1 = layoutRef.get();
        if (smartRefreshLayout1 != null) {
            smartRefreshLayout1.finishRefresh();
        }

        final SmartRefreshLayout smartRefreshLayout2 = layoutRef.get();
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.finishLoadMore();
        }
    }

    public final void resetToFirstPage() {
        setPage(1);
        final SmartRefreshLayout smartRefreshLayout = layoutRef.get();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(false);
        }
    }

    /**
     * Returns this for chaining; if the layout has already been collected, no listener or header
     * is installed.
     */
    public final RefreshController setOnRefresh(final Function2<? super RefreshLayout, ? super Integer, Unit> onRefresh) {
        final SmartRefreshLayout smartRefreshLayout = layoutRef.get();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(true);
            //刷新事件
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public final void onRefresh(RefreshLayout refreshlayout) {
                    // A refresh always restarts from page 1 and re-enables load-more before the
                    // callback receives that page.
                    setPage(1);
                    smartRefreshLayout.setNoMoreData(false);
                    final SmartRefreshLayout smartRefreshLayout1 = layoutRef.get();
                    if (smartRefreshLayout1 != null) {
                        smartRefreshLayout1.setNoMoreData(false);
                    }
                    onRefresh.invoke(refreshlayout, getPage());
                }
            });
            //配置下拉刷新头布局
            final com.scwang.smartrefresh.layout.header.ClassicsHeader ballPulseHeader = new com.scwang.smartrefresh.layout.header.ClassicsHeader(smartRefreshLayout.getContext());
            ballPulseHeader.setTextSizeTitle(14f);
            ballPulseHeader.setArrowDrawable(ContextCompat.getDrawable(smartRefreshLayout.getContext(), R.drawable.ic_refresh_arrow_down));
            smartRefreshLayout.setRefreshHeader(ballPulseHeader);
            smartRefreshLayout.setHeaderInsetStart(0);
        }
        return this;
    }

    public final RefreshController setOnLoadMore(final Function3<? super RefreshLayout, ? super Integer, ? super Boolean, Unit> onLoadMore) {
        final SmartRefreshLayout smartRefreshLayout = layoutRef.get();
        if (smartRefreshLayout != null) {
            //是否启用加载
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout refreshLayout) {
                    boolean isLoadOk = false;
                    // Example: with maxPage 3, pulls from page 1 report pages 2 and 3 with
                    // isLoadOk true; a further pull keeps page 3, closes the loading state and
                    // reports false.
                    if (maxPage > page) {
                        setPage(page + 1);
                        isLoadOk = true;
                    } else {
                        //上拉刷新完成
                        finishRefreshAndLoad();
                        smartRefreshLayout.setNoMoreData(true);
                        final SmartRefreshLayout smartRefreshLayout1 = layoutRef.get();
                        if (smartRefreshLayout1 != null) {
                            smartRefreshLayout1.setNoMoreData(true);
                        }
                        Context context=smartRefreshLayout.getContext();
                        AppExtensionsKt.showToastWithDefaults(context, smartRefreshLayout.getContext().getString(R.string.no_more_data), 0, 2, null);
                    }
                    // The callback runs in both branches, so it receives isLoadOk to tell a new
                    // page from the end of data.
                    onLoadMore.invoke(refreshLayout, getPage(), isLoadOk);
                }
            });

            //配置加载尾布局
            smartRefreshLayout.setFooterInsetStart(0);
            // The footer mirrors the header's 14sp title and arrow setup, with an upward arrow.
            ClassicsFooter cacheManager = new ClassicsFooter(smartRefreshLayout.getContext());
            cacheManager.setTextSizeTitle(14f);
            cacheManager.setArrowDrawable(ContextCompat.getDrawable(smartRefreshLayout.getContext(), R.drawable.ic_refresh_arrow_up));
            smartRefreshLayout.setRefreshFooter(cacheManager);
        }
        return this;
    }
}
