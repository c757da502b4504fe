/*
 * Shows a reward dialog that plays an entry animation on cl_reward, then runs a countdown before
 * revealing the dismiss and double buttons. When the animation ends, it may also request an ad
 * under this dialog's adId. Ad load results arrive as EventBus events, and only those whose id
 * matches adId show or hide the ad area. Registration with EventBus happens in showInActivity or
 * onStart and ends in onStop. The listeners and the countdown subscription are released in
 * onDestroyView.
 */
package com.alnolix.magictest.ui.dialog

import android.animation.Animator
import android.animation.AnimatorInflater
import android.graphics.Point
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator

import com.alnolix.magictest.R
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdFailedEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent

import app.ad.setup.UniqueIdRegistry
import app.callback.RewardDoubleListener as DoubleRewardListener
import app.callback.RewardCloseListener
import app.common.util.MoneyFormatter
import app.lottery2.UserDataProvider

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.answer_error_dialog_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnswerErrorDialog : BaseDialog(), View.OnClickListener {
    private var dismissListener: RewardCloseListener? = null
    var doubleListener: DoubleRewardListener? = null
    private val disposables = CompositeDisposable()
    /**
     * Generated once per dialog instance, so the load request, the event filters and showExpressAd
     * all refer to the same ad slot, and events for other slots are ignored.
     */
    val adId = UniqueIdRegistry.AdSlot.generateId()
    override fun getMainView(): Int {
        return R.layout.answer_error_dialog_layout
    }

    override fun cancelable(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_dismiss.setOnClickListener(this)
        view_bt_double.setOnClickListener(this)
        // Kept invisible rather than gone, so the layout space stays reserved until the countdown
        // completes and shows it.
        view_bt_double.visibility = View.INVISIBLE
        showRewardAnimation()
        // The point count is passed twice to the string resource's MessageFormat pattern: once as
        // its raw toString form and once through MoneyFormatter.
        val gp = UserDataProvider.getUserInfo().point
        tv_gold.text =
            MessageFormat.format(
                context?.getString(R.string.tv_gold_reward),
                gp.toString(),
                MoneyFormatter.formatMoney(gp)
            )
    }

    private fun showRewardAnimation() {
        cl_2?.visibility = View.VISIBLE
        context?.apply {
            val animator = AnimatorInflater.loadAnimator(this, R.animator.reward_anim)
            animator?.let {
                it.interpolator = AnticipateOvershootInterpolator()
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // The ad is requested only after the animation ends, and the countdown starts
                    // here in either case, so a disabled ad setting never blocks the buttons.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (UserDataProvider.isAdEnabled()) {
                            val point = Point()
                            point.set(300, 0)
                            val array = SparseArray<Any>()
                            array.put(2, point)
                            AppAdManager.getInstance().loadAd(adId, array)
                        }
                        startCountdown()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                it.setTarget(cl_reward)
                it.start()
            }
        }
    }

    // Counts down before the dismiss and double buttons are shown
    private fun startCountdown() {
        val count = 3
        tv_count?.visibility = View.VISIBLE
        // intervalRange(0, 4, 0, 1433 ms) emits 0 immediately, then 1, 2 and 3 at 1433 ms steps,
        // so the label reads 3s, 2s, 1s, 0s over about 4.3 s before completing.
        disposables.add(Flowable.intervalRange(
            0, count.toLong() + 1,
            0, 1333 + 100, TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                tv_count?.text =
                    "${(count - it)}s"
            }
            .doOnComplete {
                tv_count?.visibility = View.GONE
                iv_dismiss?.visibility = View.VISIBLE
                view_bt_double?.visibility = View.VISIBLE

                startCoinAnimations()
            }
            .subscribe())
    }

    /**
     * Each target gets its own animator instance inflated from the same resource, because one
     * animator can drive only one target at a time.
     */
    private fun startCoinAnimations() {
        context?.let { ctx ->
            AnimatorInflater.loadAnimator(
                ctx,
                R.animator.coin_anim
            ).apply {
                setTarget(view_bt_double)
                start()
            }

            AnimatorInflater.loadAnimator(
                ctx,
                R.animator.coin_anim
            )?.apply {
                setTarget(tv_add_gold)
                start()
            }
        }
    }

    /**
     * Clearing the listeners keeps a destroyed dialog from calling back into its caller. Clearing
     * disposables stops a countdown still in progress.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener = null
        doubleListener = null
        disposables.clear()
    }

    /**
     * Each button dismisses the dialog first and then notifies only its own listener, which may be
     * null.
     */
    override fun onClick(v: View?) {
        if (v === iv_dismiss) {
            dismiss()
            dismissListener?.onClose()
        } else if (v === view_bt_double) {
            dismiss()
            doubleListener?.onDouble()
        }
    }

    fun setDismissListener(dismissListener: RewardCloseListener?) {
        this.dismissListener = dismissListener
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadFail(event: AdFailedEvent) {
        // The id check keeps failures for ads requested by other screens from hiding this dialog's
        // ad area.
        if (event.id == adId) {
            cl_ad.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpalshAdLoadSuccess(event: AdSucEvent) {
        if (event.id == adId) {
            cl_ad.visibility = View.VISIBLE
            showExpressAd()
        }
    }

    /**
     * adShown may return null, in which case nothing is displayed. A wrapper without a native
     * express ad is passed to clean instead of being shown.
     */
    private fun showExpressAd() {
        val iAdWrapper = AppAdManager.getInstance().adShown(adId)
        if (iAdWrapper != null) {
            if (iAdWrapper.optTikTokNativeExpressAd() != null) {
                val wrapper = iAdWrapper.optTikTokNativeExpressAd()
                val expressView = wrapper.expressView
                AdUtils.bindDislike(wrapper, adId, activity, true)

                // An Android View can have only one parent, so the express view is detached from
                // any earlier container before addView, which would otherwise throw.
                if (expressView.parent != null) {
                    val parent = expressView.parent as ViewGroup
                    parent.removeView(expressView)
                }
                frame_ad.removeAllViews()
                frame_ad.addView(expressView)
            } else {
                AppAdManager.getInstance().clean(adId)
            }
        }
    }

    override fun showInActivity(activity: AppCompatActivity?) {
        super.showInActivity(activity)
        // Registration happens here and again in onStart after a stop, and is paired with the
        // unregister in onStop.
        EventBus.getDefault().register(this)
    }

    /**
     * EventBus throws when an already registered subscriber registers again, so the check avoids a
     * second registration after showInActivity.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering on stop means ad events that arrive while the dialog is stopped are not
     * delivered to it.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
