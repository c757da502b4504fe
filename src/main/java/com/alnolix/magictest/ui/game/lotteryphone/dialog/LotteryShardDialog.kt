/*
 * Shows a lottery result dialog: a phone-shard prize with its image, name and the collected shard
 * count, a double-reward button and a close icon. The close icon only appears after a countdown.
 * Showing the dialog registers it on EventBus and, when ads are enabled, requests an ad for slot
 * adIndex. Ad load, dismiss and dislike events for that slot then show, hide or remove the express
 * ad in frame_ad and move cl_reward up or back. dismiss releases the ad objects and stops the
 * countdown.
 */
package com.alnolix.magictest.ui.game.lotteryphone.dialog

import app.callback.RewardDoubleListener
import app.lottery2.UserDataProvider
import app.lottery.data.ActionReporter
import app.lottery.data.LotteryPrefs

import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alnolix.magictest.R
import com.alnolix.magictest.bean.LotteryPhoneBean
import com.alnolix.magictest.ui.dialog.BaseDialog
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdDismissEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LotteryShardDialog : BaseDialog() {
    /**
     * phoneBean, callback and type are set by the caller before the dialog is shown, because
     * onActivityCreated reads them once to fill the view.
     */
    var phoneBean: LotteryPhoneBean? = null
    var callback: RewardDoubleListener? = null
    /**
     * Holds the countdown subscription so dismiss can stop it before the fragment goes away.
     */
    val cd = CompositeDisposable()
    /**
     * Compared against TYPE_NORMAL and TYPE_DOUBLE; an empty or unknown value gets the same button
     * text as TYPE_DOUBLE.
     */
    var type = ""

    override fun getMainView(): Int = R.layout.dialog_shard_lottery
    override fun cancelable(): Boolean = false

    override fun dismiss() {
        // Both ad fields are released here, whichever of them was filled.
        AdUtils.adDestroy(expressAdWrapper)
        AdUtils.adDestroy(nativeAdView)
        cd.clear()
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.let {
            // Loads the prize image from the bean; a null bean gives Glide a null model.
            Glide.with(it).load(phoneBean?.lotteryImage).into(view?.findViewById<AppCompatImageView>(R.id.iv_logo)!!)
        }
        view!!.let { it ->
            it.findViewById<AppCompatTextView>(R.id.tv_add_gold).text = when (type) {
                TYPE_NORMAL -> "奖励翻倍"
                TYPE_DOUBLE -> "继续抽奖"
                else -> "继续抽奖"
            }
            // The four gift codes pick the prize name and which stored shard counter is shown
            // against the total of 50. The _COUNT codes also make tv_count visible. A null or
            // unknown gift leaves these views as the layout defines them.
            when (phoneBean?.gift) {
                GIFT_PHONE_30 -> {
                    it.findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "华为P30 pro碎片1个"
                    it.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                    it.findViewById<AppCompatTextView>(R.id.tv_collect).text = MessageFormat.format(context?.getString(R.string.already_collect_message), LotteryPrefs.huaweiShardCount, 50)
                }
                GIFT_PHONE_30_COUNT -> {
                    it.findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "华为P30 pro碎片3个"
                    it.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
                    it.findViewById<AppCompatTextView>(R.id.tv_collect).text = MessageFormat.format(context?.getString(R.string.already_collect_message), LotteryPrefs.huaweiShardCount, 50)

                }
                GIFT_PHONE_11 -> {
                    it.findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "iPhone11 pro碎片1个"
                    it.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.GONE
                    it.findViewById<AppCompatTextView>(R.id.tv_collect).text = MessageFormat.format(context?.getString(R.string.already_collect_message), LotteryPrefs.iphoneShardCount, 50)

                }
                GIFT_PHONE_11_COUNT -> {
                    it.findViewById<AppCompatTextView>(R.id.tv_lottery_name).text = "iPhone11 pro碎片3个"
                    it.findViewById<AppCompatTextView>(R.id.tv_count).visibility = View.VISIBLE
                    it.findViewById<AppCompatTextView>(R.id.tv_collect).text = MessageFormat.format(context?.getString(R.string.already_collect_message), LotteryPrefs.iphoneShardCount, 50)

                }
            }
            // Calls onDouble before dismiss, because dismiss itself does not touch callback. The
            // report value tells this tap apart from the close icon's "1".
            it.findViewById<View>(R.id.view_bt_double).setOnClickListener {
                callback?.onDouble()
                dismiss()
                ActionReporter.reportRawTab("0")
            }
            it.findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
                dismiss()
                ActionReporter.reportRawTab("1")
            }
            // The close icon only shows once this countdown completes.
            startCountDown()
            val li = AnimationUtils.loadAnimation(context, R.anim.cycle_anim)
            it.findViewById<ConstraintLayout>(R.id.cl_reward).startAnimation(li)
        }

    }

    fun startCountDown() {
        view?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.VISIBLE
        // Emits 0, 1, 2 and 3 at 0, 1433, 2866 and 4299 ms, so the label reads 3s, 2s, 1s and then
        // 0s. Completion comes about 4.3 s after start. observeOn moves the ticks onto the main
        // thread, since the interval runs on a background scheduler.
        val obs = Flowable.intervalRange(0L, 4L, 0L, 1433L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view?.findViewById<TextView>(R.id.tv_count_down)?.text = "${3 - it}s"
            }
            .doOnComplete {
                view?.findViewById<TextView>(R.id.tv_count_down)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.iv_dismiss)?.visibility = View.VISIBLE
            }.subscribe()
        obs?.let { cd.add(it) }
    }

    /**
     * Ad slot used for loading and for matching incoming events; a caller that wants another slot
     * sets it before showing.
     */
    var adIndex = 0
    private var expressAdWrapper: TikTokExpressAdWrapper? = null
    private var nativeAdView: NativeExpressADView? = null

    fun loadAd6() {
        val selfRenderSize = Point()
        selfRenderSize[300] = 0
        val extraParams = android.util.SparseArray<Any>()
        // key 2 carries the requested ad size
        extraParams.put(2, selfRenderSize)
        AppAdManager.getInstance().loadAd(adIndex, extraParams)
    }

    fun showExpressAd() {
        // Asks the manager for the loaded ad of this slot; null means nothing to show, and the
        // method does nothing.
        val adWrapper = AppAdManager.getInstance().adShown(adIndex)
        if (adWrapper != null) {
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                expressAdWrapper = adWrapper.optTikTokNativeExpressAd()
                AdUtils.bindDislike(expressAdWrapper, adIndex, activity, false)
                val expressView = expressAdWrapper?.expressView
                // A View can have only one parent, so it is detached first; otherwise addView
                // below would throw.
                if (expressView?.parent != null)
                    (expressView.parent as ViewGroup).removeView(expressView)
                view?.findViewById<ConstraintLayout>(R.id.cl_ad)?.alpha = 0F
                view?.findViewById<ConstraintLayout>(R.id.cl_ad)?.animate()?.alpha(1F)?.setDuration(400)?.start()


                view!!.findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                view!!.findViewById<FrameLayout>(R.id.frame_ad).addView(expressView)

                // Shifts the reward panel up by half its height to make room for the ad. For
                // example, a 600 px panel moves to translationY -300.
                view?.findViewById<ConstraintLayout>(R.id.cl_reward)?.animate()?.translationY(-view!!.findViewById<ConstraintLayout>(R.id.cl_reward).height / 2f)?.setDuration(400)?.start()
            } else {
                // A loaded ad that is not an express ad is cleaned from the slot instead of shown.
                AppAdManager.getInstance().clean(adIndex)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeAd(event: AdDislikeClickEvent) {
        if (event.adIndex == adIndex) {
            view!!.findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            view!!.findViewById<FrameLayout>(R.id.frame_ad).visibility = View.GONE

            // Animates from the -height/2 offset set in showExpressAd back to 0. Without a context
            // the start value is 0F, so the panel does not move.
            ObjectAnimator.ofFloat(view?.findViewById<ConstraintLayout>(R.id.cl_reward), "translationY", -(context?.let { view!!.findViewById<ConstraintLayout>(R.id.cl_reward).height / 2f }
                    ?: 0F), 0F)?.apply {
                duration = 400L
            }?.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        // Events carry a slot id; only this dialog's slot is handled, since other screens' ads
        // post the same event types.
        if (event.id == adIndex) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showExpressAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        if (event.id == adIndex) {
            // A failed load hides the whole ad area, so the reward panel stays where it is.
            view!!.findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDismissEvent) {
        if (event.id == adIndex) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE

        }
    }

    override fun showInActivity(activity: AppCompatActivity) {
        super.showInActivity(activity)
        // Registered on every show, again in onStart after a stop, and unregistered in onStop. Ad
        // events arriving after stop are not received.
        EventBus.getDefault().register(this)
        // No ad is requested when ads are disabled, so none of the ad event handlers will match.
        if (UserDataProvider.isAdEnabled()) {
            loadAd6()
        }
    }

    override fun onStart() {
        super.onStart()
        // Guards against registering twice, since showInActivity has already registered before the
        // first onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener reference once the view is gone; the click listeners that use it go
        // with the view.
        callback = null
    }

    companion object {
        /**
         * Gift codes compared with phoneBean.gift as strings. The _COUNT variants stand for the
         * three-shard prize of the same phone.
         */
        const val GIFT_PHONE_30 = "1"
        const val GIFT_PHONE_30_COUNT = "2"
        const val GIFT_PHONE_11 = "3"
        const val GIFT_PHONE_11_COUNT = "4"
        const val TYPE_NORMAL = "TYPE_NORMAL"
        const val TYPE_DOUBLE = "TYPE_DOUBLE"
    }
}
