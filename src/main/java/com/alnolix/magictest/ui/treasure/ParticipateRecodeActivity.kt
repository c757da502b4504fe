/*
 * Shows a paged list of the user's participation records for the tab that is selected. Each load
 * asks ActItemPagePresenter for the current RefreshController page and tabType, then fills
 * RecentResultAdapter. Pull-to-refresh, switching tabs, a RefreshTreasureEvent and a synchronized
 * TimeChangeEvent all reset to the first page and reload. Load-more asks for later pages. A
 * one-second timer rewrites each row's state label, showing either a countdown to its draw time or
 * its final status. EventBus registration happens in initData and is undone in onDestroy.
 */
package com.alnolix.magictest.ui.treasure

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import app.lottery.activity.ActItemPagePresenter
import app.common.util.DurationFormatter
import app.common.util.RefreshController
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.RecentResultAdapter
import com.alnolix.magictest.base.BaseMVPActivity
import com.alnolix.magictest.event.RefreshTreasureEvent
import com.alnolix.magictest.event.TimeChangeEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_recorde_activity.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ParticipateRecodeActivity : BaseMVPActivity<ActItemPagePresenter>() {

    /**
     * Lazy, so the synthetic smartRefreshLayout lookup runs on first use, after the layout is
     * inflated, rather than when the activity is constructed.
     */
    private val smartRefreshUtils by lazy { RefreshController(smartRefreshLayout) }
    override fun createPresenter() = ActItemPagePresenter()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        // Reloading starts from the first page, so the page-1 branch of loadRecords replaces the
        // list instead of appending to it.
        smartRefreshUtils.resetToFirstPage()
        loadRecords()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Unsynchronized time changes are ignored and leave the list as it is.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.resetToFirstPage()
            loadRecords()
        }
    }

    override fun getContainerId() = R.id.ll_content

    override fun getLayoutId() = R.layout.activity_recorde_activity

    override fun onOverlayClick() {
        loadRecords()
    }

    /**
     * Passed to the presenter with every load. The first tab sets 1 and the other tabs set 0.
     */
    private var tabType = 1

    private val recentResultAdapter by lazy { RecentResultAdapter(ArrayList()) }

    private fun loadRecords() {
        // The first callback receives a loaded page. Page 1 records maxPage and clears the rows
        // before appending, and any later page appends only.
        presenter.loadActItems(smartRefreshUtils.page, tabType, { page, maxPage, data ->
            if (page == 1) {
                smartRefreshUtils.maxPage = maxPage
                recentResultAdapter.data.clear()
                // the list is told, or the rows added next count against rows it still holds
                recentResultAdapter.notifyDataSetChanged()
            }
            recentResultAdapter.addData(data)

        }, { page, success ->
            if (page != 1) {
                // A failed later page moves the page counter back by one, so the next load-more
                // asks for that page again. A failed page 1 leaves the counter unchanged.
                if (!success) smartRefreshUtils.page--
            }
            // Runs on both success and failure, so the refresh or load-more indicator always
            // stops.
            smartRefreshUtils.finishRefreshAndLoad()

        })
    }

    override fun initData(bundle: Bundle?) {
        iv_back.setOnClickListener { finish() }
        EventBus.getDefault().register(this)
        tv_title.text = "参与记录"
        recentResultAdapter.bindToRecyclerView(recycler)
        recentResultAdapter.setOnItemClickListener { adapter, view, position ->
            val item = recentResultAdapter.getItem(position)!!
            TreasureDetailActivity.start(getContext(), item)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                smartRefreshUtils.resetToFirstPage()
                // Matching is done on the visible tab label, so any change to a tab title in the
                // layout must also be made to these strings.
                when (tab.text.toString()) {
                    "未开奖" -> {
                        tabType = 1
                        smartRefreshUtils.resetToFirstPage()
                        loadRecords()
                    }
                    "未中奖" -> {
                        tabType = 0
                        smartRefreshUtils.resetToFirstPage()
                        loadRecords()
                    }
                    "已中奖" -> {
                        tabType = 0
                        // This tab asks the presenter for nothing and only shows the empty state.
                        stateController?.showEmpty()
                    }
                }
            }

        })
        smartRefreshUtils.setOnRefresh { _, _ ->
            smartRefreshUtils.resetToFirstPage()
            loadRecords()
        }
        // When the controller reports no more pages, no request is made.
        smartRefreshUtils.setOnLoadMore { _, _, hasMore ->
            if (hasMore) {
                loadRecords()
            }
        }
        loadRecords()
        // The ticks are delivered on the main thread because the handler changes views directly.
        val cd = Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            (0 until recentResultAdapter.itemCount).forEach { i ->
                val item = recentResultAdapter.getItem(i) ?: return@forEach
                // Rows whose view is not bound at the moment, for example rows scrolled off
                // screen, return null and are skipped for this tick.
                val tvState =
                    (recentResultAdapter.getViewByPosition(recycler, i, R.id.tvState)
                        ?: return@forEach) as AppCompatTextView
                // For example, an openTime 90000 ms ahead gives a positive remainder, so the row
                // shows a white countdown.
                val openRemainTime = item.openTime - System.currentTimeMillis()
                if (openRemainTime > 0) {//还没到开奖时间
                    tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                    tvState.text = "${DurationFormatter.formatDuration(openRemainTime)}后开奖"
                } else {
                    tvState.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.color_BEBEBE
                        )
                    )
                    // After the draw time, a gainedNum of 0 selects the first label and any other
                    // value selects the second.
                    tvState.text = if (item.gainedNum == 0) "未参与" else "未中奖"
                }
            }
        }, { it.printStackTrace() })
        // The timer is tracked in the base class's disposables.
        disposables?.add(cd)
    }

}
