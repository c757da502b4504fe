/*
 * Shows the user's point balance, a three-column grid of withdrawal goods, a banner ad and, for a
 * limited window, a new-user withdrawal card with a countdown. onActivityCreated sets up the
 * views, loads goods through the presenter, registers with EventBus and requests the ad. Ad load
 * and click events come back through the @Subscribe handlers, which call showAd or loadAd8 again.
 * The balance text is refreshed from UserDataProvider in onResume and whenever the fragment is
 * shown again. A withdrawal tap checks the daily flag in PrefsStore and the balance, then
 * re-fetches goods to confirm stock before opening SubmitWithDrawInfoActivity.
 */
package com.alnolix.magictest.ui.me

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewStub

import app.ad.setup.UniqueIdRegistry
import app.analytics2.Analytics
import app.clean.scan.showToast
import lib.common.ui.util.DensityUtil
import storage.prefs.local.core.PrefsStore
import lib.base.common.utils.ToastHelper
import app.common.util.DurationFormatter
import app.common.util.MoneyFormatter
import app.common.util.StatusBarHelper
import app.common.util.TimeUtils
import app.exchange.GoodsPresenter
import app.lottery2.LotteryRepository
import app.lottery2.UserDataProvider

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.alnolix.magictest.R
import com.alnolix.magictest.adapter.WithdrawAdapter
import com.alnolix.magictest.base.BaseMVPFragment
import com.alnolix.magictest.bean.GoodsBean
import com.alnolix.magictest.bean.UserInfoBean
import com.alnolix.magictest.event.RefreshWithdrawEvent
import com.alnolix.magictest.ui.dialog.NotEnoughMoneyBalanceDialog
import com.alnolix.magictest.ui.dialog.NotStockDialog
import com.alnolix.magictest.ui.dialog.UnLockNewWithdrawDialog
import com.alnolix.magictest.ui.me.setting.SettingActivity
import com.alnolix.magictest.ui.me.withdraw.SubmitWithDrawInfoActivity
import com.alnolix.magictest.ui.me.withdraw.WithdrawRecordActivity
import com.alnolix.magictest.ui.web.ArticleActivity
import com.alnolix.magictest.widget.NativeBannerView
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdClickEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_me.*
import kotlinx.android.synthetic.main.layout_me_withdraw.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseMVPFragment<GoodsPresenter>(R.layout.fragment_me), View.OnClickListener {

    private var nativeExpressADView: NativeExpressADView? = null
    private var ttNativeExpressAd: TTNativeExpressAd? = null
    /**
     * Holds the running countdown so that a later onActivityCreated can dispose the old one before
     * starting a new one, and so that onDestroyView can stop it.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Stays null until the view stub is inflated, and stays null whenever the card is not shown,
     * so every use goes through ?.
     */
    private var withdrawView: ConstraintLayout? = null

    /**
     * Created once per fragment instance and starts empty; loadGoodsList fills it.
     */
    private val withdrawAdapter: WithdrawAdapter = WithdrawAdapter(arrayListOf())

    companion object {
    }

    override fun createPresenter(): GoodsPresenter {
        return GoodsPresenter()
    }

    /**
     * Fetches goods and keeps only those whose group is 0, removing the rest in place through the
     * iterator; a list with groups 0, 1, 0 leaves two items. Failures go to NoOpCallback and leave
     * the grid as it was.
     */
    fun loadGoodsList() {
        if (rootView == null) {
            return
        }
        presenter.loadGoods({ goodsList ->
            val iterator = goodsList.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().group != 0) {
                    iterator.remove()
                }
            }
            withdrawAdapter.replaceData(goodsList)
        }, NoOpCallback)
    }

    /**
     * Writes the cached point count and its money form into the header. It returns early when no
     * view exists, because the synthetic view properties would not resolve then.
     */
    fun refreshBalance() {
        if (view == null) {
            return
        }
        val userDataBean: UserInfoBean = UserDataProvider.getUserInfo()
        tv_point.text = "${userDataBean.point}"
        tv_money.text = MoneyFormatter.formatMoney(userDataBean.point)
    }

    /**
     * When ads are enabled, requests a new ad for the getIdSlot41 slot with a width derived from
     * the screen width less 40dp and a height of 0. Otherwise it only shows whatever ad is already
     * held for the slot. A successful load comes back as AdSucEvent, which calls showAd.
     */
    fun loadAd8() {
        if (UserDataProvider.isAdEnabled()) {
            val pair = Point().apply {
                set(
                        DensityUtil.px2dp(
                                context,
                                (DensityUtil.screenWidth(context) - DensityUtil.dp2px(
                                        context, 40f
                                ))
                        ), 0
                )

            }
            val map = SparseArray<Any>()
            // 模版广告尺寸：宽为dp，高为0
            map.put(2, pair)
            AppAdManager.getInstance().loadAd(UniqueIdRegistry.getIdSlot41(), map)
        } else {
            showAd()
        }
    }

    /**
     * Takes the held ad for the slot and shows it in one of two containers. An express ad's view
     * goes into frame_ad, and a native ad is rendered through an inflated NativeBannerView in
     * cv_ad_native. With neither, the slot's entry is cleaned. A null wrapper changes nothing.
     */
    fun showAd() {
        val wrapper = AppAdManager.getInstance().adShown(UniqueIdRegistry.getIdSlot41())
        wrapper?.apply {
            if (wrapper.optTikTokNativeExpressAd() != null) {
                val expressAd = wrapper.optTikTokNativeExpressAd()
                AdUtils.bindDislike(expressAd, UniqueIdRegistry.getIdSlot41(), activity, true)
                val expressView = expressAd?.expressView
                // A view can have only one parent, so the express view is detached from any
                // earlier container before it is added here.
                if (expressView?.parent != null) {
                    (expressView.parent as ViewGroup).removeView(expressView)
                }
                frame_ad.removeAllViews()
                frame_ad.addView(expressView)
                frame_ad.visibility = VISIBLE
                cv_ad_native.visibility = GONE
                return
            }
            if (wrapper.optTikTokNativeAd() != null) {
                frame_ad.visibility = GONE
                cv_ad_native.visibility = VISIBLE
                val view = LayoutInflater.from(context).inflate(R.layout.native_template_style_banner_custom, null)
                cv_ad_native.removeAllViews()
                cv_ad_native.addView(view)
                val nativeBannerView = view as NativeBannerView
                nativeBannerView.render(UniqueIdRegistry.getIdSlot41(), wrapper.optTikTokNativeAd(), activity)
            } else {
                AppAdManager.getInstance().clean(UniqueIdRegistry.getIdSlot41())
            }
        }
    }

    /**
     * Styles the new-user card's button and sets its click path. Already withdrawn today shows a
     * toast. Below 3000 points opens the not-enough-balance dialog. Otherwise a fixed GoodsBean
     * priced at 3000 points with value 0.3 is built and SubmitWithDrawInfoActivity is opened. When
     * ads are enabled, that opening waits for UnLockNewWithdrawDialog's result callback.
     */
    @SuppressLint("SetTextI18n")
    fun setupWithdrawButton() {
        tv_new_withdraw.text = "立即提现"
        tv_new_withdraw.setTextColor(Color.WHITE)
        tv_new_withdraw.background = ContextCompat.getDrawable(context!!, R.drawable.planet_btn_red)
        tv_new_withdraw.setOnClickListener {
            val isWithdraw = PrefsStore.get("TODAY_IS_WITHDRAW", false)
            if (isWithdraw) {
                context?.showToast("今天已提现，请明天再来")
                return@setOnClickListener
            }
            //判断金币
            if (UserDataProvider.getUserInfo().point < 3000) {
                val dialog = NotEnoughMoneyBalanceDialog()
                dialog.showInActivity(activity as? AppCompatActivity)
            } else {
                val goods = GoodsBean(LotteryRepository.getSlotCodeD(),
                        0,
                        "新手兑换0.3元", "", "0.3", 3000, "3000金币", 1, 1, 1, true
                )
                val bundle = Bundle()
                bundle.putSerializable("data", goods)
                bundle.putBoolean("isGetNewWithdraw", true)
                // 开关控制是否要解锁
                if (UserDataProvider.isAdEnabled()) {
                    val dialog = UnLockNewWithdrawDialog()
                    dialog.setResultCallback {
                        openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                    }
                    dialog.showInActivity(activity as? AppCompatActivity)
                } else {
                    openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val params = tv_title.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title down by the status bar height.
        params.topMargin = StatusBarHelper.getStatusBarHeight(context)
        recycler_withdraw.layoutManager = GridLayoutManager(recycler_withdraw.context, 3)
        recycler_withdraw.isNestedScrollingEnabled = false
        withdrawAdapter.bindToRecyclerView(recycler_withdraw)
        // Logs the click with key1 3, then checks the daily flag and compares the item's
        // point_price with the current balance before going further.
        withdrawAdapter.setOnItemClickListener { _, _, position ->
            val event = Analytics.Builder("mypage_click")
            event.put("key1", "3")
            event.send()
            val isWithdraw = PrefsStore.get("TODAY_IS_WITHDRAW", false)
            if (isWithdraw) {
                ToastHelper.show(context, "今天已提现，请明天再来")
                return@setOnItemClickListener
            }
            val userDataBean = UserDataProvider.getUserInfo()
            val itemData = withdrawAdapter.getItem(position) ?: return@setOnItemClickListener
            if (userDataBean.point < itemData.point_price) {
                if (activity != null) {
                    val dialog = NotEnoughMoneyBalanceDialog()
                    dialog.showInActivity(activity as? AppCompatActivity)
                }
                return@setOnItemClickListener
            }
            // Goods are fetched again instead of using the adapter item, so the stock count is
            // current. The item is matched by id. Stock 0 shows NotStockDialog, and either no
            // match or a failed load shows the data-error toast.
            presenter.loadGoods({ list ->
                var isFind = false
                for (data in list) {
                    if (data.id == itemData.id) {
                        isFind = true
                        if (data.stock == 0) {
                            if (activity != null) {
                                val dialog = NotStockDialog()
                                dialog.showInActivity(activity as? AppCompatActivity)
                            }
                            break
                        }
                        val bundle = Bundle()
                        bundle.putSerializable("data", data)
                        bundle.putInt("position", position)
                        openActivity(SubmitWithDrawInfoActivity::class.java, bundle)
                        break
                    }
                }
                if (!isFind) {
                    showToast(getString(R.string.data_error))
                }
            }, {
                showToast(getString(R.string.data_error))
            })
        }
        linear_withdraw_desc.setOnClickListener(this)
        linear_record.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        loadGoodsList()
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this)

        loadAd8()

        // The card is considered only when the server time falls on the same day as the device
        // clock and the money has not yet been claimed.
        val sameDay = TimeUtils.isSameDay(UserDataProvider.getServerTime(), System.currentTimeMillis())
        val withdrawConfig = UserDataProvider.getWithdrawConfig()
        //同一天且还未领取，则显示
        if (sameDay && !withdrawConfig.isGetMoney) {
            view!!.findViewById<ViewStub>(R.id.viewstub_withdraw).inflate()
            withdrawView = findView<ConstraintLayout>(R.id.constraint_withdraw) as ConstraintLayout?
            if (withdrawConfig.firstShowTime == 0L) {
                withdrawConfig.firstShowTime = System.currentTimeMillis()
                UserDataProvider.saveWithdrawConfig(withdrawConfig)
            }
            //48小时内显示
            val max = 48 * 60 * 60 * 1000L

            //未过期
            if (System.currentTimeMillis() < (withdrawConfig.firstShowTime + max)) {
                val firstShowTime = withdrawConfig.firstShowTime
                val endTime: Long = firstShowTime + max
                // Remaining whole seconds; with firstShowTime 47 hours ago this is 3600.
                val countDownTime = (endTime - System.currentTimeMillis()) / 1000
                setupWithdrawButton()
                withdrawView?.visibility = VISIBLE

                // Stops any earlier countdown so that two timers never write to the same label.
                if (countdownDisposable?.isDisposed == false) {
                    countdownDisposable?.dispose()
                }

                // Emits 0 up to countDownTime minus 1, one value per second and starting at once.
                // The label shows countDownTime minus the tick, so with 3600 it counts from 3600
                // seconds down to 1. On completion the card is hidden.
                countdownDisposable = Flowable.intervalRange(0, countDownTime, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { remaining ->
                            tv_time_out.text = "${DurationFormatter.formatDuration((countDownTime - remaining) * 1000)}后过期"
                        }
                        .doOnComplete {
                            withdrawView?.visibility = GONE
                        }
                        .subscribe()
                // Also tracked in the base class's disposables.
                disposables.add(countdownDisposable!!)
            } else {
                withdrawView?.visibility = GONE
            }
        }
    }

    /**
     * Each of the three header entries opens its screen and logs mypage_click, with key1 set to 2,
     * 1 or 0.
     */
    override fun onClick(v: View?) {
        when {
            v == linear_withdraw_desc -> {
                val bundle = Bundle()
                bundle.putString("title", getString(R.string.withdraw_desc))
                bundle.putString(
                        "content",
                        "http://download.example/resources/com.alnolix.magictest/html/WithdrawPolicy.html"
                )
                openActivity(ArticleActivity::class.java, bundle)

                val event = Analytics.Builder("mypage_click")
                event.put("key1", "2")
                event.send()
            }
            v == linear_record -> {
                openActivity(WithdrawRecordActivity::class.java)
                val event = Analytics.Builder("mypage_click")
                event.put("key1", "1")
                event.send()
            }
            v == iv_setting -> {
                openActivity(SettingActivity::class.java)
                val event = Analytics.Builder("mypage_click")
                event.put("key1", "0")
                event.send()
            }
        }
    }

    /**
     * Unregisters from EventBus, destroys both ad references and stops the countdown if it is
     * still running.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        AdUtils.adDestroy(nativeExpressADView)
        AdUtils.adDestroy(ttNativeExpressAd)
        if (countdownDisposable?.isDisposed == false) {
            countdownDisposable?.dispose()
        }
    }

    /**
     * Refreshes the balance when the fragment is shown again, because hide and show transactions
     * do not call onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshBalance()
        }
    }

    /**
     * A click on this slot's ad calls loadAd8, so a new ad is requested or the held one is shown
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdClick(event: AdClickEvent) {

        if (event.id == UniqueIdRegistry.getIdSlot41()) {
            loadAd8()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadFail(event: AdFailedEvent) {
        if (event.id == UniqueIdRegistry.getIdSlot41()) {
        }
    }

    /**
     * Shows the ad once the manager reports a successful load for this slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInfoAdLoadSuccess(event: AdSucEvent) {
        if (event.id == UniqueIdRegistry.getIdSlot41()) {
            showAd()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshBalance()
    }

    /**
     * Hides the new-user card when a RefreshWithdrawEvent is posted; this has no effect if the
     * card was never inflated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWithdrawEvent(event: RefreshWithdrawEvent) {
        withdrawView?.visibility = GONE
    }
}
