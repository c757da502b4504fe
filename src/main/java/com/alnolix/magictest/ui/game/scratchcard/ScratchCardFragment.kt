/*
 * Shows a list of scratch cards under a header with the title, coin and cash balance, a rules link
 * and a scrolling list of win records, and puts a rewarded video ad in front of the detail page of
 * cards that have a play limit. Card data come from UserDataProvider, are filtered and sorted in
 * reloadCards, and are reloaded when RefreshScratchCard or synchronized TimeChangeEvent events
 * arrive over EventBus. A card click starts an ad load and a 3 s timer, and whichever of the ad
 * events or the timer arrives first shows the ad. Ad events count only when the request's stored
 * activity name matches the host activity. Dismissing the ad opens the detail page for selectedId.
 */
package com.alnolix.magictest.ui.game.scratchcard

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.ScratchCardAdapter
import com.alnolix.magictest.adapter.ScratchCardMarqueeAdapter
import com.alnolix.magictest.base.BaseActivity
import com.alnolix.magictest.base.BaseFragment
import com.alnolix.magictest.bean.RefreshScratchCard
import com.alnolix.magictest.bean.ScratchItemBean
import com.alnolix.magictest.event.TimeChangeEvent
import com.alnolix.magictest.ui.MainActivity
import com.alnolix.magictest.ui.dialog.RuleDialog
import com.alnolix.magictest.widget.AutoScrollRecyclerView
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdRewardEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.controller.AdRequestParam
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ads.loader.DataStringAdLoader
import app.ad.setup.UniqueIdRegistry
import app.common.util.ApiUrls
import app.common.util.MoneyFormatter
import app.common.util.TimeUtils
import app.lottery2.UserDataProvider
import app.clean.scan.reportAction
import app.clean.scan.showRewardAd
import app.clean.scan.showToast
import storage.prefs.local.core.PrefsStore
import lib.common.android.util.decoration.LineDividerDecoration

/**
 * 刮刮卡
 */
class ScratchCardFragment : BaseFragment(R.layout.fragment_scratch_card), ScratchCardAdapter.CardClickListener {
    /**标题相关控件*/
    private lateinit var titleView: View
    private lateinit var backView: View
    private lateinit var titleText: AppCompatTextView
    private lateinit var marqueeView: AutoScrollRecyclerView//跑马灯
    private lateinit var iconImage: AppCompatImageView
    private lateinit var ruleText: AppCompatTextView
    private lateinit var coinText: AppCompatTextView
    private lateinit var cashText: AppCompatTextView

    /**模块广告加载控制*/
    private var adLoading = false//广告结果是否已处理（防止3s定时器和广告加载回调重复执行）

    /**
     * The flag is stored in the arguments and read in onActivityCreated to show or hide the title
     * bar; a missing argument reads as false.
     */
    companion object {
        fun newInstance(isShowTitle: Boolean): ScratchCardFragment {
            val bundle = Bundle()
            bundle.putBoolean("isShowTitle", isShowTitle)
            val fragment = ScratchCardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**广告请求数据中记录来源页面的key*/
    private val activityTag = "ACTIVITY_TAG"

    /**
     * The adapter gets this fragment as its CardClickListener, so item clicks arrive in
     * onCardClick.
     */
    private val adapterLazy: Lazy<ScratchCardAdapter> = lazy { ScratchCardAdapter(ArrayList(), this) }

    private val adapter: ScratchCardAdapter
        get() = adapterLazy.value

    override val statusLayoutResId: Int get() {
        return 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        /*标题相关控件*/
        val headView = layoutInflater.inflate(R.layout.scratch_card_head_layout, null, false)
        adapter.addHeaderView(headView)
        titleView = headView.findViewById(R.id.include_title)
        backView = headView.findViewById(R.id.include_title)
        titleText = headView.findViewById(R.id.tv_title)
        iconImage = headView.findViewById(R.id.iv_1)
        ruleText = headView.findViewById(R.id.tv_rule)
        cashText = headView.findViewById(R.id.tv_cash)
        coinText = headView.findViewById(R.id.tv_coin)
        marqueeView = headView.findViewById(R.id.marquee_view)

        /*状态栏*/
        titleView.setBackgroundColor(Color.TRANSPARENT)
        // In ScratchCardActivity the activity is finished only when tryShowQuitReward("1") returns
        // true, otherwise it stays open; any other host activity is finished directly.
        backView.setOnClickListener {//返回按钮
            val activity = activity
            if (activity != null && activity is ScratchCardActivity) {
                if (activity.helper.tryShowQuitReward("1")) {
                    activity.finish()
                }
                return@setOnClickListener
            }
            activity?.finish()
        }
        val isShowTitle = arguments?.getBoolean("isShowTitle") ?: false
        // INVISIBLE, not GONE, keeps the title's space in the header layout.
        titleView.visibility = if (isShowTitle) View.VISIBLE else View.INVISIBLE
        /*标题*/
        titleText.text = "幸运刮刮卡"
        iconImage.setColorFilter(ContextCompat.getColor(context!!, R.color.white_text))

        /*卡片列表*/
        (rootView as RecyclerView).apply {
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            isNestedScrollingEnabled = false
            // The divider is added only when none exists, so running this again on the same
            // RecyclerView does not stack a second gap.
            if (this.itemDecorationCount == 0) {
                val builder = LineDividerDecoration.Builder(context!!)
                builder.marginResId(0)
                builder.sizeResId(R.dimen.qb_px_10)
                addItemDecoration(builder.build())
            }
            this@ScratchCardFragment.adapter.bindToRecyclerView(this)
            // Inside MainActivity, the activity's swipeRefresh is enabled only when the list is
            // empty or its first child's top is at or below 0, that is, scrolled to the top, so
            // pulling mid-list scrolls instead of refreshing.
            if (activity is MainActivity) {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val activity = activity
                        if (activity != null) {
                            val refreshLayout: SwipeRefreshLayout? = activity.findViewById(R.id.swipeRefresh)
                            refreshLayout?.isEnabled = (recyclerView.childCount == 0) || (recyclerView.getChildAt(0).top >= 0)
                        }
                    }
                })
            }
        }

        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this)
        updateCoinDisplay()

        // The marquee gets an adapter only when win records exist; otherwise it stays empty.
        val winInfoList = UserDataProvider.getWinInfoList()
        if (!winInfoList.isNullOrEmpty()) {
            marqueeView.layoutManager = LinearLayoutManager(activity)
            marqueeView.adapter = ScratchCardMarqueeAdapter(winInfoList)
        }

        ruleText.setOnClickListener(View.OnClickListener {
            val dialog = RuleDialog()
            dialog.setUrl(ApiUrls.guaguakaRuleUrl)
            dialog.showInActivity(activity as? AppCompatActivity)
        })

        //加载卡片列表数据
        reloadCards()

        // page_show is reported once per calendar day: the stored timestamp of the last report is
        // compared with now, and the default 0 makes the first entry ever report.
        val currentTime = System.currentTimeMillis()
        val lastTime = PrefsStore.get("TODAY_FIRST_ENTER_SCRATCH_CARD", 0L)
        if (!TimeUtils.isSameDay(lastTime, currentTime)) {
            PrefsStore.put("TODAY_FIRST_ENTER_SCRATCH_CARD", currentTime)
            ProtocolActionEntity("page_show").setTab("1").reportAction()
        }

        // The height is only known after layout, hence post; each scroll step then moves one full
        // view height every 3000 ms.
        marqueeView.setPeriod(3000L)
        marqueeView.post(Runnable { marqueeView.setDy(marqueeView.height) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the adapter's timer and ends event delivery together with the view, because the
        // handlers touch views.
        adapter.cancelTimer()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // The marquee scrolls only between onStart and onStop, so it does not run while the
        // fragment is not visible.
        marqueeView.startAutoScroll()
    }

    override fun onStop() {
        super.onStop()
        marqueeView.stopAutoScroll()
    }

    /**
     * 视频广告加载失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadFail(event: AdFailedEvent) {
        // Only events for timeLimitAdId matter; a failed load still goes through showAdOrToast,
        // which may show an already cached ad or a network error toast.
        if (event.id == UniqueIdRegistry.timeLimitAdId) {
            showAdOrToast()
        }
    }

    /**
     * 广告未就绪时提示网络错误
     */
    private fun showAdOrToast() {
        // adLoading is shared with showAd and the timer in onCardClick and reset there; the first
        // caller after a click sets it, and later calls for the same click return here.
        if (adLoading) {
            return
        }
        adLoading = true
        (activity as BaseActivity).closeProgress()
        // With no cached ad the user gets the net_error toast; with one, it is shown only if it
        // was requested from this activity.
        val adWrapper = AppAdManager.getInstance().getAd(UniqueIdRegistry.timeLimitAdId)
        if (adWrapper == null) {
            val msg = getString(R.string.net_error)
            showToast(msg)
            return
        }
        val param = (adWrapper as? AdWrapper ?: return).adRequestParam
        if (!matchesCurrentActivity(param)) {
            return
        }
        // The callback reports VideoAD_start once the ad object is an AdWrapper.
        showRewardAd(activity ?: return, UniqueIdRegistry.timeLimitAdId,
                { adObj -> (adObj as? AdWrapper)?.let { reportAdStart(it) } })
    }

    /**
     * 视频广告加载成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdLoadSuccess(event: AdSucEvent) {
        if (event.id == UniqueIdRegistry.timeLimitAdId) {
            showAd()
        }
    }

    /**
     * 展示激励视频广告
     */
    private fun showAd() {
        // Same once-per-click guard as showAdOrToast, but with no ad available it returns silently
        // instead of showing a toast.
        if (adLoading) {
            return
        }
        adLoading = true
        (activity as BaseActivity).closeProgress()

        val adWrapper = AppAdManager.getInstance().getAd(UniqueIdRegistry.timeLimitAdId) ?: return
        val param = (adWrapper as AdWrapper).adRequestParam
        if (!matchesCurrentActivity(param)) {
            return
        }
        showRewardAd(activity ?: return, UniqueIdRegistry.timeLimitAdId,
                { adObj -> (adObj as? AdWrapper)?.let { reportAdStart(it) } })
    }


    /**
     * 视频广告奖励回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdReward(event: AdRewardEvent) {
        // The reward is only reported here as VideoAD_finish with the request's module id and the
        // loader's ad id; no coins are granted in this method.
        if (event.id == UniqueIdRegistry.timeLimitAdId) {
            val adWrapper = event.adObject
            val param = adWrapper.adRequestParam
            if (!matchesCurrentActivity(param)) {
                return
            }
            val moduleId = param.moduleId
            val adId = adWrapper.loaderParam.adId
            ProtocolActionEntity("VideoAD_finish").setTab(moduleId.toString()).setEntry(adId).reportAction()
        }
    }

    /**
     * 视频广告关闭后跳转详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoAdSkip(event: AdDismissEvent) {
        // Closing the rewarded ad is what opens the detail page, using the id stored by
        // onCardClick.
        if (event.id == UniqueIdRegistry.timeLimitAdId) {
            val adWrapper = event.adObject
            val param = adWrapper.adRequestParam
            if (!matchesCurrentActivity(param)) {
                return
            }
            (activity as BaseActivity).closeProgress()
            val bundle = Bundle()
            bundle.putString("id", selectedId)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
        }
    }

    /**
     * 刷新金币和卡片数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: RefreshScratchCard) {
        // coinCount is added to the stored balance for display only, see updateCoinDisplay.
        reloadCards()
        updateCoinDisplay(event.coinCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun timeChange(event: TimeChangeEvent) {
        // A synchronized time reloads the cards; otherwise the list is emptied until a later event
        // reloads it.
        if (event.isSynchronize) {
            reloadCards()
        } else {
            //清空列表数据
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新刮刮卡列表
     */
    private fun reloadCards() {
        // Returns early without a view, or when TimeUtils.isWithin20Hours is false, leaving the
        // current list as it is.
        if (view == null) return
        if (!TimeUtils.isWithin20Hours()) {
            return
        }

        val scratchCards = UserDataProvider.getScratchCards()
        val receiveType = PrefsStore.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")
        // getScratchCards must not return null, or !! throws. The loop runs backwards so removeAt
        // does not shift indices not yet visited. Only cards of the last received type are
        // dropped: with maxPlayCount 3 and playCount 3 a card goes, and with maxPlayCount 0 any
        // playCount above 0 removes it.
        for (i in scratchCards!!.indices.reversed()) {
            if (scratchCards[i].type != receiveType) {
                continue
            }
            if (scratchCards[i].maxPlayCount > 0) {
                if (scratchCards[i].maxPlayCount <= scratchCards[i].playCount) {
                    scratchCards.removeAt(i)
                }
            } else {
                if (scratchCards[i].playCount > 0) {
                    scratchCards.removeAt(i)
                }
            }
        }
        // Cards of receiveType move to the front; sortWith is stable, so the order inside each
        // group stays as provided.
        scratchCards.sortWith(TypeComparator(receiveType))
        adapter.data.clear()
        adapter.addData(scratchCards)
        adapter.notifyDataSetChanged()
    }

    /**
     * A null argument throws NullPointerException through !!.
     */
    class TypeComparator(private val type: String) : Comparator<ScratchItemBean> {
        override fun compare(o1: ScratchItemBean?, o2: ScratchItemBean?): Int {
            // An argument of the given type compares as smaller than one of another type; two
            // arguments that both match or both differ compare as equal.
            return (o2!!.type == type).compareTo(o1!!.type == type)
        }

    }

    /**
     * With tempCoin 0 the stored point is shown unchanged; otherwise the sum is shown, e.g. point
     * 100 with tempCoin 20 displays 120, and cash is formatted from the same sum.
     */
    private fun updateCoinDisplay(tempCoin: Float = 0f) {
        if (view == null) {
            return
        }
        val userInfoBean = UserDataProvider.getUserInfo()
        coinText.text = if (tempCoin != 0f) (userInfoBean.point + tempCoin).toString() else userInfoBean.point.toString()
        cashText.text = MoneyFormatter.formatMoney(userInfoBean.point + tempCoin)
    }

    /**当前选中的刮刮卡id*/
    private var selectedId: String = "0"
    /**
     * Item里的刮刮卡点击事件
     */
    override fun onCardClick(pos: Int, item: ScratchItemBean) {
        ProtocolActionEntity("ScrapingCard").setTab(item.data.cash)
                .setEntry(if (item.maxPlayCount > 0) "1" else "0").reportAction()
        // Cards with a play limit go through the rewarded ad when ads are enabled; cards without
        // one open the detail page directly with their own id.
        if (item.maxPlayCount > 0) {
            selectedId = item.id
            if (UserDataProvider.isAdEnabled()) {
                val bundle = Bundle()
                // The host activity's name travels with the ad request, so ad events raised for
                // another page are ignored by matchesCurrentActivity.
                bundle.putString(activityTag, activity?.javaClass?.simpleName)
                val customData = SparseArray<Any>()
                customData.append(DataStringAdLoader.customDataKey(), bundle)
                AppAdManager.getInstance().loadAd(UniqueIdRegistry.timeLimitAdId, customData)
                (activity as BaseActivity).showProgress()
                // Reset after the request so that one later ad event or the timer can show the ad
                // for this click.
                adLoading = false
                // After 3000 ms, on the main thread, showAdOrToast runs on both the value and
                // error paths; the subscription is kept in disposables.
                Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Long> { showAdOrToast() }, Consumer<Throwable> { showAdOrToast() }).let {
                    disposables.add(it)
                }

            } else {
                // With ads disabled the detail page for selectedId opens at once.
                openDetailAfterAd(UniqueIdRegistry.timeLimitAdId)
            }
            ProtocolActionEntity("Card_Click").setEntry("1").reportAction()
        } else {
            //打开新页面
            val bundle = Bundle()
            bundle.putString("id", item.id)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
            ProtocolActionEntity("Card_Click").setEntry("0").reportAction()
        }
    }

    /**
     * Opens the detail page only for the timeLimitAdId slot; any other id does nothing.
     */
    private fun openDetailAfterAd(slotId: Int) {
        if (slotId == UniqueIdRegistry.timeLimitAdId) {
            val bundle = Bundle()
            bundle.putString("id", selectedId)
            openActivity(ScratchCardDetailActivity::class.java, bundle)
        }
    }

    /**
     * Also returns true when both names are null, e.g. no stored bundle while the fragment has no
     * activity.
     */
    private fun matchesCurrentActivity(param: AdRequestParam): Boolean {
        val customData = param.extra
        val bundle = customData.getBundle(DataStringAdLoader.customDataBundleKey())
        return bundle?.getString(activityTag) == activity?.javaClass?.simpleName
    }

    /**
     * Reports VideoAD_start with the module id of the request and the loader's ad id, the same
     * pair used for VideoAD_finish.
     */
    private fun reportAdStart(adObject: AdWrapper) {
        val adRequestParam = adObject.adRequestParam
        val moduleId = adRequestParam.moduleId
        val loaderParam = adObject.loaderParam
        val adId = loaderParam.adId
        ProtocolActionEntity("VideoAD_start").setTab(moduleId.toString()).setEntry(adId).reportAction()
    }
}
