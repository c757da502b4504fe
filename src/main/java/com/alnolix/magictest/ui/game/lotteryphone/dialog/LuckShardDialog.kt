/*
 * Shows a non-cancelable dialog with the saved iphone and huawei shard counts and, when ads are
 * enabled, loads an express ad into its top area. The ad load is started in showInActivity, and
 * its outcome comes back through EventBus events filtered by adId. A success event makes the ad
 * container visible and calls showAd, which puts the express view into frame_ad and slides cl_top
 * up. A dislike event removes the ad and animates cl_top back down. The bus is registered when the
 * dialog is shown or started and unregistered in onStop.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog

import app.ad.setup.UniqueIdRegistry
import app.lottery.data.LotteryPrefs
import app.lottery2.UserDataProvider

import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.alnolix.magictest.R
import com.alnolix.magictest.ui.dialog.BaseDialog
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper

import kotlinx.android.synthetic.main.fragment_game_lottery_luck_shard.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckShardDialog : BaseDialog() {
    /**
     * Every subscriber compares the event's id against this value, so events for other ad slots
     * are ignored.
     */
    private val adId = UniqueIdRegistry.idSlot17

    private var tikTokAd: TikTokExpressAdWrapper? = null
    private var expressAd: NativeExpressADView? = null

    override fun showInActivity(activity: AppCompatActivity) {
        super.showInActivity(activity)
        EventBus.getDefault().register(this)

        if (UserDataProvider.isAdEnabled()) {
            loadAd7()
        }
    }

    private fun loadAd7() {
        // Asks for a 300-wide ad with height 0, passed to loadAd under key 2 of the SparseArray.
        val size = Point().apply {
            set(300, 0)
        }

        val localExpressSize = SparseArray<Any>()
        localExpressSize.put(2, size)
        AppAdManager.getInstance().loadAd(adId, localExpressSize)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeClickEvent) {
        if (event.adIndex != adId) return
        // 移除广告
        frame_ad.removeAllViews()
        frame_ad.visibility = View.GONE
        // 顶部控件向下平移
        val adAnimator = ObjectAnimator.ofFloat(
            cl_top, "translationY",
            if (context != null) cl_top.height / 2.0F else 0.0F
        )
        // With one value, the animator starts from cl_top's current translation. After showAd set
        // it to -h/2, with h = 200 it goes from -100 to 100, or to 0 when context is null.
        adAnimator?.run {
            duration = 400
            start()
        }
    }

    override fun cancelable(): Boolean {
        return false
    }

    override fun getMainView(): Int {
        return R.layout.fragment_game_lottery_luck_shard
    }

    /**
     * Returns early when adShown has no wrapper for this slot.
     */
    private fun showAd() {
        val iAdWrapper = AppAdManager.getInstance().adShown(adId) ?: return

        if (iAdWrapper.optTikTokNativeExpressAd() != null) {
            tikTokAd = iAdWrapper.optTikTokNativeExpressAd()
            val expressView = tikTokAd?.expressView
            // A view can have only one parent, so it is detached first; otherwise addView below
            // would throw IllegalStateException.
            if (expressView?.parent != null) {
                (expressView.parent as ViewGroup).removeView(expressView)
            }

            //绑定dislike事件监听
            AdUtils.bindDislike(tikTokAd, adId, activity, false)

            cl_ad?.alpha = 0F
            cl_ad?.animate()?.alpha(1F)?.setDuration(400)?.start()
            frame_ad.removeAllViews()
            frame_ad.addView(expressView)

            // Moves cl_top up by half its height, which closeAd later animates back.
            cl_top?.animate()
                ?.translationY(-cl_top.height / 2F)
                ?.setDuration(400)
                ?.start()
            return
        }

        // Reached only when the wrapper has no TikTok express ad; nothing is added to frame_ad.
        AppAdManager.getInstance().clean(adId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismiss() {
        // Ad views are destroyed before the dialog is dismissed.
        AdUtils.adDestroy(tikTokAd)
        AdUtils.adDestroy(expressAd)

        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view_bt_double.setOnClickListener {
            this.dismiss()
        }

        //碎片
        val iphone = LotteryPrefs.iphoneShardCount
        val huawei = LotteryPrefs.huaweiShardCount

        // Fills the string pattern with the stored shard count and the fixed value 50.
        tv13.text = java.text.MessageFormat.format(context?.getString(R.string.tv_fragment_count), iphone, 50)
        tv23.text = java.text.MessageFormat.format(context?.getString(R.string.tv_fragment_count), huawei, 50)

        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_translate_smooth_list)
        // loadAnimation's result is null-checked before it is started on cl_top.
        animation?.let {
            cl_top.startAnimation(it)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDismissEvent) {
        if (event.id == adId) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        if (event.id == adId) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        if (event.id == adId) {
            // The container is made visible before showAd, so its fade-in from alpha 0 can be
            // seen.
            cl_ad.visibility = View.VISIBLE
            showAd()
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked because showInActivity may already have registered this dialog.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // While the dialog is stopped, ad events are not delivered; onStart registers it again.
        EventBus.getDefault().unregister(this)
    }
}
