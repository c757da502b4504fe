/*
 * Shows a paged list of recent draw items, reloads it on refresh or synchronize-time events, and
 * updates each visible row's countdown text every second. loadData asks the presenter for the
 * refresh controller's current page. Its first callback replaces the list for page 1 and appends
 * for later pages. Its second callback steps the page back after a failed later page and stops the
 * refresh and load indicators. EventBus registration in initData must stay paired with the
 * unregister in onDestroy.
 */
package com.alnolix.magictest.ui.treasure

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import app.lottery.activity.ActItemListPresenter
import app.common.util.DurationFormatter
import app.common.util.RefreshController
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.RecentResultAdapter
import com.alnolix.magictest.base.BaseMVPActivity
import com.alnolix.magictest.event.RefreshTreasureEvent
import com.alnolix.magictest.event.TimeChangeEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentResultActivity : BaseMVPActivity<ActItemListPresenter>() {
    /**
     * The lazy delegate defers the view lookup until first use.
     */
    private val smartRefreshUtils: RefreshController by lazy {
        RefreshController(
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        )
    }
    private val recentResultAdapter by lazy {
        RecentResultAdapter(
            arrayListOf()
        )
    }

    override fun createPresenter(): ActItemListPresenter {
        return ActItemListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recent_result
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }

    override fun onOverlayClick() {
        loadData()
    }


    private fun loadData() {
        // The first callback gets the page, the page count and the rows; the second gets the page
        // and whether the request succeeded.
        presenter.fetchActItems(smartRefreshUtils.page, { page, maxPage, data ->
            if (page == 1) {
                smartRefreshUtils.maxPage = maxPage
                recentResultAdapter.data.clear()
                // the list is told, or the rows added next count against rows it still holds
                recentResultAdapter.notifyDataSetChanged()
            }
            recentResultAdapter.addData(data)
        }, { page, success ->
            if (page != 1 && !success) {
                smartRefreshUtils.page = smartRefreshUtils.page - 1
            }
            // Runs on success and on failure alike, so the indicators stop either way.
            smartRefreshUtils.finishRefreshAndLoad()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData; without it the bus would keep delivering events
        // to a destroyed screen.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: RefreshTreasureEvent) {
        // Resetting first sends the next load down the page 1 path, which clears the old rows.
        smartRefreshUtils.resetToFirstPage()
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(timeChangeEvent: TimeChangeEvent) {
        // Other time changes leave the list as it is.
        if (timeChangeEvent.isSynchronize) {
            smartRefreshUtils.resetToFirstPage()
            loadData()
        }
    }

    override fun initData(bundle: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "近期结果"
        EventBus.getDefault().register(this)
        recentResultAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerList))
        smartRefreshUtils.setOnRefresh { _, _ ->
            loadData()
        }
        // When shouldLoad is false, no request is made.
        smartRefreshUtils.setOnLoadMore { _, _, shouldLoad ->
            if (shouldLoad) {
                loadData()
            }
        }
        recentResultAdapter.setOnItemClickListener { _, _, position ->
            val item = recentResultAdapter.getItem(position)!!
            TreasureDetailActivity.start(getContext(), item)
        }
        loadData()
        // Updates each visible item's countdown / result text once per second.
        val disposable = Flowable.interval(
            1,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            for (i in 0 until recentResultAdapter.itemCount) {
                // Rows with no item or no bound view are skipped, so only bound rows change.
                val item = recentResultAdapter.getItem(i) ?: continue
                val view =
                    recentResultAdapter.getViewByPosition(i, R.id.tv_resultRule) ?: continue
                val textView = view as AppCompatTextView
                // The countdown is in milliseconds; for example, openTime 5000 ms ahead gives
                // 5000, so the text is yellow with a formatted countdown, and at 0 or below it
                // turns gray.
                val countDown = item.openTime - System.currentTimeMillis()
                if (countDown > 0) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.colorYellow
                        )
                    )
                    textView.text =
                        "${DurationFormatter.formatDuration(countDown)}后开奖"
                } else {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.colorGray
                        )
                    )
                    // A gainedNum of 0 picks the first text; any other value picks the second.
                    textView.text = if (item.gainedNum == 0) "未参与" else "未中奖"
                }
            }
        }, PrintErrorConsumer)
        // The timer is added only when disposables is not null.
        disposables?.add(disposable)
    }

    /**
     * The timer's error handler only prints the stack trace; in RxJava an error ends the stream,
     * so the per-second updates stop.
     */
    object PrintErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
        }

    }
}
