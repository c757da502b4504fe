/*
 * Shows a lottery reward popup and drives it through a chain of animations. Shortly after the view
 * is created, the light and red-envelope animations play. The envelope's end reveals the reward
 * panel, and the panel's end starts a close-button countdown and the buttons chosen by rewardType.
 * In parallel it can preload an express ad for adIndex and, through EventBus events matching that
 * index, insert the ad, hide it on failure or dislike, and move the title up or back down to make
 * room. The public fields must be set before the view is created, since onActivityCreated and the
 * animation callbacks read them.
 */
package com.alnolix.magictest.ui.dialog

import com.alnolix.magictest.R
import com.qq.e.ads.nativ.NativeExpressADView
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.commercelib.result.TikTokExpressAdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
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
import android.support.v7.widget.LinearLayoutCompat
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckPanRewardDialog : BaseDialog(), View.OnClickListener {

    private var disposables = CompositeDisposable()
    /**
     * Shown as-is in tv_gold_count and read once in onActivityCreated, so a change after the view
     * exists is not displayed.
     */
    var luckPanCount = "0"
    /**
     * Selects the widgets revealed after the panel animation: TYPE_888, TYPE_DOUBLE or TYPE_NEXT.
     * Any other value reveals none of them, though the countdown still runs and the dismiss icon
     * still appears.
     */
    var rewardType = "TYPE_888"
    var closeListener: RewardCloseListener? = null
    var doubleListener: RewardDoubleListener? = null
    /**
     * Ad slot id. A value of 0 skips the preload in showRewardPanel, and ad events are acted on
     * only when their id equals this value.
     */
    var adIndex = 0
    /**
     * Put into tv_add_gold for TYPE_NEXT only.
     */
    var nextText = ""
    /**
     * Held so dismiss can pass the shown ad to AdUtils.adDestroy.
     */
    private var tikTokAdWrapper : TikTokExpressAdWrapper? = null
    private var nativeAdView : NativeExpressADView? =null
    /**
     * Set only by showInActivity, and lets onStart register the dialog again after onStop
     * unregistered it.
     */
    private var adEventsWanted = false

    companion object

    /**
     * Distance the title moves up when an ad appears: half of cl_title's height plus
     * DensityUtil.dp2px of 10, or plus 0 without a context. For example, a 200px title with 10dp
     * giving 30px yields 130px; onAdDismiss recomputes it to animate back to 0.
     */
    private fun getTitleOffset(): Float {
        return requireView().findViewById<ConstraintLayout>(R.id.cl_title).height / 2f + (context?.let { DensityUtil.dp2px(it, 10f) } ?: 0)
    }

    /**
     * Called when the envelope animation ends. It reveals cl_2 and runs luck_animator_2 on
     * cl_reward with an anticipate-overshoot interpolator, and only when that finishes does the
     * rest of the sequence start.
     */
    private fun showRewardPanel() {
        view?.findViewById<ConstraintLayout>(R.id.cl_2)?.visibility = View.VISIBLE
        context?.let {
            val animator = AnimatorInflater.loadAnimator(it, R.animator.luck_animator_2)
            animator?.interpolator = AnticipateOvershootInterpolator()
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // Preload the express ad shown below the reward panel
                    if (UserDataProvider.isAdEnabled() && adIndex != 0) {
                        val point = Point()
                        point.set(300, 0)
                        val array = SparseArray<Any>()
                        array.put(2, point)
                        // The result arrives later as AdSucEvent or AdFailedEvent, which reach
                        // this dialog only if it was registered through showInActivity.
                        AppAdManager.getInstance().loadAd(adIndex, array)
                    }
                    // The countdown starts for every rewardType, including unknown ones.
                    startCountdown()
                    // Each branch makes its widgets visible before animating them, because
                    // onActivityCreated left them INVISIBLE.
                    when (rewardType) {
                        "TYPE_888" -> {
                            requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayoutCompat>(R.id.linear_888).visibility = View.VISIBLE
                            playButtons()
                        }
                        "TYPE_DOUBLE" -> {
                            requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.tv_x2).visibility = View.VISIBLE
                            playDoubleX2()
                        }
                        "TYPE_NEXT" -> {
                            requireView().findViewById<View>(R.id.view_bt_double).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_add_gold).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_add_gold).text = nextText
                            playDoubleGold()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
            animator?.setTarget(view?.findViewById<ConstraintLayout>(R.id.cl_reward))
            animator?.start()
        }
    }

    // Counts down 3..0 before the close button becomes visible
    private fun startCountdown() {
        view?.findViewById<TextView>(R.id.tv_count)?.visibility = View.VISIBLE
        // intervalRange emits 0 to 3 at 0, 1433, 2866 and 4299 ms, so the label reads 3s, 2s, 1s,
        // 0s. Completion follows the last value and swaps the label for the dismiss icon about 4.3
        // s after the panel animation ends.
        val disposable = Flowable.intervalRange(0, 4, 0, 1433, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                requireView().findViewById<TextView>(R.id.tv_count).text = "${3 - it}s"
            }
            .doOnComplete {
                view?.findViewById<TextView>(R.id.tv_count)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.iv_dismiss)?.visibility = View.VISIBLE
            }
            .subscribe()
        // Kept in disposables so dismiss or onDestroyView stops the ticks before they touch a view
        // that is gone.
        disposables.add(disposable)
    }

    /**
     * Runs after showExpressAd has inserted an ad; it returns early if either view is missing.
     */
    private fun animateGoldTitle() {
        if (view?.findViewById<ImageView>(R.id.iv_gold) == null || view?.findViewById<ConstraintLayout>(R.id.cl_title) == null) {
            return
        }
        // Built on iv_gold, but setTarget below moves the alpha fade to cl_ad, so cl_ad fades from
        // 0 to 1 over 500 ms.
        val expr = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_gold), "alpha", 0f, 1f)
            ?.apply {
                duration = 500
                setTarget(requireView().findViewById<ConstraintLayout>(R.id.cl_ad))
            }
        expr?.start()
        // The title slides up by getTitleOffset over 400 ms; onAdDismiss reverses this movement.
        ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_title), "translationY", 0f, -getTitleOffset())
            ?.apply {
                duration = 400
            }?.start()
    }

    /**
     * Each view gets its own inflated copy of luck_animator_4, because one Animator instance
     * drives a single target. The x2 badge then runs luck_animator_x2 after its entrance ends.
     */
    private fun playDoubleX2() {
        context?.apply {
            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<View>(R.id.view_bt_double))
            }?.start()

            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<TextView>(R.id.tv_add_gold))
            }?.start()

            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<ImageView>(R.id.tv_x2))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        // Context is checked again here because the dialog may be detached by the
                        // time the first animation ends.
                        context?.let {
                            val start =
                                AnimatorInflater.loadAnimator(it, R.animator.luck_animator_x2)
                                    ?.apply {
                                        setTarget(view?.findViewById<ImageView>(R.id.tv_x2))
                                    }
                            start?.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
            }?.start()
        }
    }

    private fun playButtons() {
        context?.apply {
            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<View>(R.id.view_bt_double))
            }?.start()

            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<LinearLayoutCompat>(R.id.linear_888))
            }?.start()
        }
    }

    /**
     * Only the envelope's animation end triggers showRewardPanel. The gold icon runs the same
     * animator alongside it, but nothing waits for it.
     */
    private fun playHongBaoAnim() {
        context?.apply {
            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_3)?.apply {
                setTarget(view?.findViewById<ImageView>(R.id.iv_hong_bao))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        showRewardPanel()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {}
                })
            }?.start()

            AnimatorInflater.loadAnimator(this, R.animator.luck_animator_3)?.apply {
                setTarget(view?.findViewById<ImageView>(R.id.iv_gold))
            }?.start()
        }
    }

    private fun playLightAnim() {
        context?.let {
            AnimatorInflater.loadAnimator(it, R.animator.luck_animator_1).apply {
                setTarget(view?.findViewById<ImageView>(R.id.iv_light))
            }.start()
        }
    }

    /**
     * Used for TYPE_NEXT: the same entrance as playDoubleX2 without the x2 badge.
     */
    private fun playDoubleGold() {
        context?.let {
            AnimatorInflater.loadAnimator(it, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<View>(R.id.view_bt_double))
            }?.start()

            AnimatorInflater.loadAnimator(it, R.animator.luck_animator_4)?.apply {
                setTarget(view?.findViewById<TextView>(R.id.tv_add_gold))
            }?.start()
        }
    }

    override fun getMainView(): Int = R.layout.luck_dialog_reward

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener(this)
        requireView().findViewById<View>(R.id.view_bt_double).setOnClickListener(this)
        with(requireView()) {
            // INVISIBLE rather than GONE keeps these widgets' layout space until showRewardPanel
            // reveals them.
            findViewById<View>(R.id.view_bt_double).setVisibility(View.INVISIBLE)
            findViewById<View>(R.id.linear_888).setVisibility(View.INVISIBLE)
            findViewById<View>(R.id.tv_add_gold).setVisibility(View.INVISIBLE)
        }

        // A 100 ms timer delays the first animations. It sits in disposables so an early dismiss
        // cancels it.
        disposables.add(
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    playLightAnim()
                    playHongBaoAnim()
                }
                .subscribe()
        )

        with(requireView()) {
            findViewById<TextView>(R.id.tv_gold_count).text = luckPanCount
            // tv_gold shows the user's point balance through the coin_equal_cash pattern, with the
            // point as argument 0 and MoneyFormatter's text for the same point as argument 1.
            UserDataProvider.getUserInfo().point.let { point ->
                findViewById<TextView>(R.id.tv_gold).text = MessageFormat.format(
                    this@LuckPanRewardDialog.context?.getString(R.string.coin_equal_cash),
                    point.toString(),
                    MoneyFormatter.formatMoney(point)
                )
            }
        }
    }

    override fun cancelable(): Boolean = false

    /**
     * Views are matched by reference against those in this dialog's view. Only the close path
     * uploads the Popup_click action. Both paths notify their listener before dismiss, because
     * onDestroyView later nulls the listeners.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<ImageView>(R.id.iv_dismiss)) {
            StatsTracker.uploadAction(ProtocolActionEntity("Popup_click").setTab("0"))
            closeListener?.onClose()
            dismiss()
        } else if (v == requireView().findViewById<View>(R.id.view_bt_double)) {
            doubleListener?.onDouble()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the listeners leaves the dialog holding no callers once its view is gone.
        // CompositeDisposable.clear, unlike dispose, leaves the container usable for a later view.
        closeListener = null
        doubleListener = null
        disposables.clear()
    }

    override fun dismiss() {
        // Ads are destroyed before the dialog closes, and clearing here stops the countdown and
        // start timer at once.
        AdUtils.adDestroy(nativeAdView)
        AdUtils.adDestroy(tikTokAdWrapper)
        disposables.clear()
        super.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        // Reacts only to the load for this dialog's adIndex: it reveals the ad container and fills
        // it.
        if (event.id == adIndex) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.VISIBLE
            showExpressAd()
        }
    }

    private fun showExpressAd() {
        // adShown may return null, in which case the container stays visible but empty.
        val adWrapper = AppAdManager.getInstance().adShown(adIndex)
        if (adWrapper != null) {
            if (adWrapper.optTikTokNativeExpressAd() != null) {
                tikTokAdWrapper = adWrapper.optTikTokNativeExpressAd()
                val adView = tikTokAdWrapper?.expressView
                AdUtils.bindDislike(tikTokAdWrapper, adIndex, activity,false)
                // An Android View can have only one parent, so the express view is detached from
                // any earlier container before frame_ad adds it.
                val parent = adView?.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(adView)
                }
                requireView().findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.frame_ad).addView(adView)
            } else {
                // Without a TikTok express ad, the slot is cleaned and nothing is shown.
                AppAdManager.getInstance().clean(adIndex)
                return
            }
            // Reached only after a TikTok express view was added.
            animateGoldTitle()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        // On failure the container is hidden. The title was never moved, so nothing needs undoing.
        if (event.id == adIndex) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
        }
    }

    override fun showInActivity(activity: AppCompatActivity) {
        super.showInActivity(activity)
        // The dialog registers for ad events only when shown through showInActivity, onStop
        // unregisters it and onStart registers it again.
        adEventsWanted = true
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        // isRegistered prevents a second registration, which EventBus treats as an error.
        if (adEventsWanted && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering on every stop means ad events are ignored while the dialog is not started.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDismiss(event: AdDislikeClickEvent) {
        // Undoes showExpressAd when the user dislikes this slot's ad. It hides and empties the ad
        // frame and slides the title from -getTitleOffset back to 0 over 400 ms.
        if (event.adIndex == adIndex) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ad).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.frame_ad).removeAllViews()
            requireView().findViewById<FrameLayout>(R.id.frame_ad).visibility = View.GONE

            ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.cl_title), "translationY", -getTitleOffset(), 0f)
                ?.apply {
                    duration = 400
                }?.start()
        }
    }
}
