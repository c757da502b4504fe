/*
 * Shows a reward popup after a round of play. After a 100 ms delay it spins a light and pops a red
 * packet. When the packet animation ends, a reward panel slides in, a countdown runs before the
 * close icon appears, and the action buttons chosen by rewardType are shown. The caller sets the
 * public fields before showing the dialog. Ad load results arrive through EventBus subscriptions
 * filtered by adIndex; a loaded ad fills frame_ad and lifts the title, and a dislike removes it
 * and lowers the title. Timers live in one CompositeDisposable cleared on dismiss.
 */
package com.alnolix.magictest.ui.dialog

import app.callback.RewardCloseListener
import app.callback.RewardDoubleListener
import app.common.util.MoneyFormatter
import app.lottery2.UserDataProvider
import app.stats.StatsTracker

import lib.common.ui.util.DensityUtil

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutCompat
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout

import com.alnolix.magictest.R
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdiomRewardDialog : BaseDialog(), View.OnClickListener {

    companion object {
        /**
         * These are the values showRewardPanel compares rewardType against; any other value
         * reveals no button, so the dialog can then only be left through iv_dismiss after the
         * countdown.
         */
        const val TYPE_NEXT = "TYPE_NEXT"
        const val TYPE_888 = "TYPE_888"
        const val TYPE_DOUBLE = "TYPE_DOUBLE"
    }

    /**
     * Holds the opening delay timer and the countdown so that dismiss can stop their pending view
     * updates.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only shown, in tv_add_gold, when rewardType is TYPE_NEXT.
     */
    var addGoldText: String = ""
    /**
     * Shown verbatim in tv_gold_count and also parsed as a float to add to the stored point total
     * shown in tv_gold.
     */
    var goldText: String = ""
    var dismissCallback: RewardCloseListener? = null
    var doubleClickCallback: RewardDoubleListener? = null
    /**
     * A value of 0 skips ad loading in showRewardPanel; it is also matched against incoming ad
     * events so that events for other ad slots are ignored.
     */
    var adIndex: Int = 0
    var rewardType: String = ""


    override fun getMainView(): Int {
        return R.layout.dialog_idiom_reward
    }

    override fun cancelable(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = requireView()

        view.findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener(this)
        view.findViewById<View>(R.id.view_bt_double).setOnClickListener(this)

        // All reward buttons start hidden, with INVISIBLE keeping their layout space, and are
        // revealed only after the panel animation ends.
        view.findViewById<View>(R.id.view_bt_double).visibility = View.INVISIBLE
        view.findViewById<LinearLayoutCompat>(R.id.linear_888).visibility = View.INVISIBLE
        view.findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.INVISIBLE
        view.findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.INVISIBLE

        // Observable.timer emits once and then completes, so doOnComplete runs both animations
        // once on the main thread after the delay; the red packet animation goes on to drive the
        // rest of the sequence.
        val disposable= Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete{
                showLightAnim()
                showRedPacketAnim()
            }
            .subscribe()
        disposables.add(disposable)

        val goldCountView = view.findViewById<AppCompatTextView>(R.id.tv_gold_count)
        goldCountView.text = this.goldText

        // Example: with 120 stored points and goldText "30", gold becomes 150.0, giving "150.0"
        // for the first format argument and the MoneyFormatter result for the second.
        val userInfo = UserDataProvider.getUserInfo()
        var gold = userInfo.point.toFloat()
        // If goldText is not a valid float, toFloat throws and is caught here, so tv_gold shows
        // the stored points without the new reward.
        try {
            gold = gold.plus(goldText.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val value = view.findViewById<AppCompatTextView>(R.id.tv_gold)
        val textFormat = context?.getString(R.string.current_gold)
        value.text = MessageFormat.format(textFormat, gold.toString(), MoneyFormatter.formatMoney(gold))
    }

    /**
     * Clearing after super.dismiss disposes the delay timer and the countdown, so neither updates
     * views once the dialog is closed.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }


    /**
     * Runs when the user dislikes the ad in this dialog's slot. It empties and collapses frame_ad,
     * then slides cl_title back down from the offset set by showAnimatorGoldAndTitle. Example:
     * with a 200 px title and 10 dp as 30 px, it moves from -130 to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aDislikeClickEvent(event: AdDislikeClickEvent) {
        if (event.adIndex == adIndex) {
            requireView().findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.frame_ad).visibility = View.GONE

            val height = requireView().findViewById<ConstraintLayout>(R.id.cl_title).height / 2F

            // When the fragment has no context, the extra 10 dp offset falls back to 0.
            val dp10 = context?.run { DensityUtil.dp2px(this, 10f) } ?: 0
            val animator2 = ObjectAnimator.ofFloat(
                requireView().findViewById<ConstraintLayout>(R.id.cl_title),
                "translationY",
                -height - dp10,
                0F
            )
            animator2.duration = 400L
            animator2.start()
        }
    }

    /**
     * Ending the red packet animation is what calls showRewardPanel, so if that animator fails to
     * load, the panel, countdown and buttons never appear. The gold icon runs the same animator
     * resource at the same time.
     */
    private fun showRedPacketAnim() {
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.delayanim_big_visible)
        if (animator != null) {
            animator.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_hong_bao))
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    showRewardPanel()
                }
            })
            animator.start()
        }

        val giftAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.delayanim_big_visible) ?: return
        giftAnimator.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_gold))
        giftAnimator.start()
    }

    /**
     * Runs after an ad view is bound. The alpha animator is built on iv_gold but retargeted to
     * cl_ad before it starts, so cl_ad is what fades in over 500 ms. The title is then raised by
     * half its height plus 10 dp to make room for the ad.
     */
    private fun showAnimatorGoldAndTitle() {
        // Returns early when the view is gone, since the requireView calls below would throw.
        view?.findViewById<AppCompatImageView>(R.id.iv_gold) ?: return
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatImageView>(R.id.iv_gold),
            "alpha",
            0F,
            1F
        )
        animator.duration = 500L
        animator.target = requireView().findViewById<ConstraintLayout>(R.id.cl_ad)
        animator.start()

        val height = requireView().findViewById<ConstraintLayout>(R.id.cl_title).height / 2F

        val dp10 = context?.run { DensityUtil.dp2px(this, 10f) } ?: 0
        val animator2 = ObjectAnimator.ofFloat(
            requireView().findViewById<ConstraintLayout>(R.id.cl_title),
            "translationY",
            0F,
            -height - dp10
        )
        animator2.duration = 400L
        animator2.start()
    }

    /**
     * Starts the rotating light behind the red packet.
     */
    private fun showLightAnim() {
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_light_rotate) ?: return
        animator.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_light))
        animator.start()
    }

    /**
     * Used for TYPE_DOUBLE. It pulses the double button, its text, the video icon and tv_x2. When
     * the tv_x2 pulse ends, it starts a second animator, anim_2, on tv_x2.
     */
    private fun showDoubleButtonAnim() {
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animator != null) {
            animator.setTarget(view?.findViewById<View>(R.id.view_bt_double))
            animator.start()
        }

        val animatorText =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animatorText != null) {
            animatorText.setTarget(view?.findViewById<AppCompatTextView>(R.id.tv_add_gold))
            animatorText.start()
        }

        val animatorVideo =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animatorVideo != null) {
            animatorVideo.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_video))
            animatorVideo.start()
        }

        // If this animator fails to load, the method returns without starting the follow-up
        // animation on tv_x2.
        val animatorLight=AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse) ?: return
        animatorLight.setTarget(view?.findViewById<AppCompatImageView>(R.id.tv_x2))
        animatorLight.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Exits quietly if the dialog has been detached by the time the pulse ends.
                val ctx = this@IdiomRewardDialog.context ?: return
                val animatorLight=AnimatorInflater.loadAnimator(ctx, R.animator.anim_2)
                animatorLight.setTarget(view?.findViewById<AppCompatImageView>(R.id.tv_x2))
                animatorLight.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        animatorLight.start()

    }

    /**
     * Used for TYPE_888; it pulses the double button together with the linear_888 row.
     */
    private fun showLinear888Anim() {
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animator != null) {
            animator.setTarget(view?.findViewById<View>(R.id.view_bt_double))
            animator.start()
        }

        val animatorText =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse) ?: return
        animatorText.setTarget(view?.findViewById<LinearLayoutCompat>(R.id.linear_888))
        animatorText.start()
    }

    /**
     * Used for TYPE_NEXT; it pulses the double button, the add gold text and the video icon.
     */
    private fun showDoubleAnim() {
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animator != null) {
            animator.setTarget(view?.findViewById<View>(R.id.view_bt_double))
            animator.start()
        }

        val animatorText =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse)
        if (animatorText != null) {
            animatorText.setTarget(view?.findViewById<AppCompatTextView>(R.id.tv_add_gold))
            animatorText.start()
        }

        val animatorVideo =
            AnimatorInflater.loadAnimator(context, R.animator.idiom_reward_button_pulse) ?: return
        animatorVideo.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_video))
        animatorVideo.start()
    }

    /**
     * cl_2 is made visible before the context check, so it appears even if the slide-in animation
     * cannot be loaded. In that case the ad load, countdown and buttons are all skipped.
     */
    private fun showRewardPanel() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_2).visibility = View.VISIBLE
        val context = context ?: return
        val animator =
            AnimatorInflater.loadAnimator(context, R.animator.reward_dialog_in_out) ?: return
        // The AnticipateOvershootInterpolator makes the panel pull back briefly, then overshoot
        // and settle.
        animator.interpolator = AnticipateOvershootInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The ad is requested only once the panel has finished moving, and only for a
                // nonzero slot with ads enabled. Its result comes back through onSpalshAdLoadFail
                // or onSpalshAdLoadSuccess.
                if (adIndex != 0 && UserDataProvider.isAdEnabled()) {
                    // The point holds 300 as x and 0 as y.
                    val point = Point()
                    point.set(300, 0)
                    val normalSizeMap = SparseArray<Any>()
                    // key 2 carries the requested ad size
                    normalSizeMap.put(2, point)
                    AppAdManager.getInstance().loadAd(adIndex, normalSizeMap)
                }

                // The countdown starts whether or not an ad is requested, so the close icon always
                // appears after it.
                startCountdown()
                // There is no else branch, so an unknown rewardType leaves every button hidden.
                when (rewardType) {
                    TYPE_888 -> {
                        requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayoutCompat>(R.id.linear_888).visibility = View.VISIBLE
                        showLinear888Anim()
                    }
                    TYPE_NEXT -> {
                        requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.tv_add_gold).text=addGoldText
                        showDoubleAnim()
                    }
                    TYPE_DOUBLE -> {
                        requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatImageView>(R.id.iv_video).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatImageView>(R.id.tv_x2).visibility = View.VISIBLE
                        showDoubleButtonAnim()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator.setTarget(view?.findViewById<ConstraintLayout>(R.id.cl_reward))
        animator.start()
    }

    /**
     * A failed load for this slot hides the whole ad container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        if (event.id == adIndex) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    /**
     * A successful load for this slot shows the ad container and binds the ad view into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        if (event.id == adIndex) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showAdView()
        }
    }

    /**
     * Registers as soon as the dialog is shown, so ad events that arrive before onStart are still
     * received.
     */
    override fun showInActivity(activity: AppCompatActivity?) {
        super.showInActivity(activity)
        // Ad events are received from showing until onStop, and again from each onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so this check guards against
        // both showInActivity and onStart registering it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onStop() {
        super.onStop()
        // Events that arrive while stopped are not delivered to this dialog.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Only a TikTok native express ad is bound. For any other kind of ad, the slot is cleaned and
     * the title and gold animation is skipped. If adShown returns null, nothing happens.
     */
    private fun showAdView() {
        val wrapper = AppAdManager.getInstance().adShown(adIndex) ?: return
        when {
            wrapper.optTikTokNativeExpressAd() != null -> {
                val wrapper = (wrapper.optTikTokNativeExpressAd())
                // Hooks the ad's dislike action to this slot, which later produces the
                // AdDislikeClickEvent handled above.
                activity?.let { AdUtils.bindDislike(wrapper, adIndex, it, false) }
                var adView = wrapper.expressView
                // A view can have only one parent, so it is detached from any earlier container
                // first; otherwise addView would throw.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }

                requireView().findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
            }

            else -> {
                AppAdManager.getInstance().clean(adIndex)
                return
            }
        }
        showAnimatorGoldAndTitle()
    }


    /**
     * intervalRange emits 0 to 3, the first immediately and then every 1433 ms, showing 3s, 2s, 1s
     * and 0s. It completes after the last tick at about 4.3 s, which hides tv_count and reveals
     * iv_dismiss.
     */
    private fun startCountdown() {
        view?.findViewById<AppCompatTextView>(R.id.tv_count)?.visibility = View.VISIBLE
        val d = Flowable.intervalRange(0, 4, 0, 1433, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view?.findViewById<AppCompatTextView>(R.id.tv_count)
                    ?.text = "${3 - it}s"
            }
            .doOnComplete {
                view?.findViewById<AppCompatTextView>(R.id.tv_count)?.visibility = View.GONE
                view?.findViewById<AppCompatImageView>(R.id.iv_dismiss)?.visibility = View.VISIBLE
            }
            .subscribe()
        // Keeping the subscription lets dismiss stop the countdown.
        if (d != null) {
            disposables.add(d)
        }
    }

    /**
     * Matches the clicked view by comparing it with freshly looked-up views. Both branches dismiss
     * first and then run their callback, and the close branch also uploads a stats action.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_dismiss) -> {
                dismiss()
                StatsTracker.uploadAction(ProtocolActionEntity("Popup_click").setTab("0"))
                dismissCallback?.onClose()
            }
            requireView().findViewById<View>(R.id.view_bt_double) -> {
                dismiss()
                //领取双倍
                doubleClickCallback?.onDouble()
            }
        }
    }

    /**
     * Dropping the callbacks releases the caller's listeners once the dialog's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        doubleClickCallback = null
        dismissCallback = null
    }
}
