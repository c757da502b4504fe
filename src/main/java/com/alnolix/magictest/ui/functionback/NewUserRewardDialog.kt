/*
 * Shows a non-cancelable new-user reward dialog whose body appears after a short delay, then loops
 * button and finger animations and, when a matching ad is cached, embeds it and shifts the
 * surrounding views. showInActivity registers a home-key listener, and onActivityCreated registers
 * for EventBus, wires the back key and click handlers, and schedules the reveal; the reveal's
 * scale-in end starts the pulse loop and showAd. AdSucEvent re-runs showAd, and
 * AdDislikeClickEvent removes the ad and moves the views back. dismiss and onDestroyView undo the
 * listener, Rx and EventBus registrations, and the callback setters must be called before showing.
 */
package com.alnolix.magictest.ui.functionback

import a.earn.network.utils.LogUtil
import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatImageView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import app.ad.setup.UniqueIdRegistry
import app.clean.scan.reportAction
import app.clean.scan.submitAction
import app.enter.tip.rx.NewUserRewardController
import lib.common.ui.util.DensityUtil
import com.alnolix.magictest.R
import com.alnolix.magictest.ui.dialog.BaseDialog
import com.alnolix.magictest.widget.SplashButton
import com.eltetix.commerce.adhelper.AdUtils
import com.eltetix.commerce.adhelper.AppAdManager
import com.eltetix.commerce.adhelper.evnet.AdDislikeClickEvent
import com.eltetix.commerce.adhelper.evnet.AdSucEvent
import com.eltetix.commerce.adhelper.receiver.HomeWatcherReceiver
import com.eltetix.commerce.commercelib.result.AdWrapper
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewUserRewardDialog : BaseDialog() {
    /**
     * Runs after the dialog has already been dismissed, when click_view is tapped, so
     * dialogDismissCallback fires before it.
     */
    private var clickNextCallback: (() -> Unit)? = null
    /**
     * Runs before dismissing on the back key or the iv_dismiss tap, so it fires ahead of
     * dialogDismissCallback.
     */
    private var clickDismissCallback: (() -> Unit)? = null
    /**
     * Invoked from dismiss() and cleared in onDestroyView.
     */
    private var dialogDismissCallback: (() -> Unit)? = null
    /**
     * Invoked once at the end of onActivityCreated, synchronously and before the 300 ms reveal, so
     * it has to be set before the dialog is shown.
     */
    private var dialogCreateCallback: (() -> Unit)? = null
    /**
     * Besides this flag, onActivityCreated turns off cancel and outside-touch cancel on the
     * underlying dialog, so the back key is handled only by the key listener there.
     */
    override fun cancelable(): Boolean = false
    override fun getMainView() = R.layout.dialog_newuser_reward
    /**
     * Holds the reveal timer and the pulse-loop interval; clear() in dismiss and onDestroyView
     * stops both and still lets later adds work, unlike dispose().
     */
    private val disposables = CompositeDisposable()
    /**
     * Passed as the pulse loop's error handler so an error from the interval only prints its stack
     * trace instead of going to RxJava's global handler as an unhandled error.
     */
    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    // Alternates each tick between pulsing the button and playing the finger tap animation.
    private fun startPulseLoop() {
        // Captured and mutated by the subscriber: tick 0 fires at once (initial delay 0) and
        // pulses the button, tick 1 at 1500 ms plays the button animation and finger tap, tick 2
        // at 3000 ms pulses again, so each half repeats every 3000 ms.
        var tick = 0

        // interval emits on a background scheduler, so results are moved to the main thread before
        // any view is touched.
        disposables.add(Flowable.interval(0L, 1500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Once the fragment is detached the context is null and nothing animates, but tick
                // still advances.
                context?.let { context ->
                    if (tick % 2 == 0) {
                        // A fresh animator is inflated on every even tick, and its duration is
                        // overridden to 400 ms.
                        val splashButton = AnimatorInflater.loadAnimator(context, R.animator.animate_sign_in_in)
                            ?.apply {
                                duration = 400L
                                setTarget(view?.findViewById<SplashButton>(R.id.splash_button))
                            }
                        splashButton?.start()
                    } else {

                        view?.findViewById<SplashButton>(R.id.splash_button)?.startAnimation(1, 800L) {}
                        // Kept in the field so showAd and the dislike handler can cancel the
                        // running finger tap before they translate the finger.
                        fingerAnimator = AnimatorInflater.loadAnimator(context, R.animator.animate_finger_click)?.also {
                            it.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_finger))
                            it.start()
                        }
                    }
                }
                tick++
            }, ErrorConsumer))
    }
    /**
     * Replaced on each odd pulse tick and at the end of every finger translation, so it always
     * refers to the latest finger animator started.
     */
    var fingerAnimator: Animator? = null
    private val homePressListener = HomeKeyListener()

    /**
     * Registered in showInActivity and removed in dismiss and onDestroyView. A home press reports
     * centre_click with tab "1", alongside tab "0" for back and "2" for the close icon.
     */
    class HomeKeyListener : HomeWatcherReceiver.HomePressListener() {
        override fun onHomePressed() {
            super.onHomePressed()
            val entity = ProtocolActionEntity("centre_click").setTab("1")
            reportAction(entity)
            submitAction(entity)
        }

        override fun onRecentPressed() {
            super.onRecentPressed()

        }
    }

    /**
     * Runs after the scale-in and again on every AdSucEvent. The ad is embedded only when its
     * request extra AD_TAG_STRING equals NewUserRewardController.getNewUserRedTag() and it carries
     * a TikTok native express ad; otherwise the cached ad for the slot is cleaned.
     */
    private fun showAd() {
        if (AppAdManager.getInstance()
                .getAd(UniqueIdRegistry.getIdSlot48()) != null) {
            val ad =
                AppAdManager.getInstance()
                    .adShown(UniqueIdRegistry.getIdSlot48())
            // If the ad isn't an AdWrapper or has no such extra, the right side is null, so isShow
            // is false unless the tag itself is null.
            val isShow = NewUserRewardController.getNewUserRedTag() == ((ad as? AdWrapper)?.adRequestParam?.extra?.getString(
                "AD_TAG_STRING"))
            val optTikTokNativeExpressAd = ad.optTikTokNativeExpressAd()
            if (optTikTokNativeExpressAd != null && isShow) {
                LogUtil.e("UIOIU", "addAdSuc")
                // The spacer under the ad is set to 110 dp to make room, or to 0 when there is no
                // context.
                val lp = view?.findViewById<Space>(R.id.sp_ad_bt)?.layoutParams as? ConstraintLayout.LayoutParams
                lp?.height =
                    context?.let { DensityUtil.dpToPx(it, 110f) } ?: 0
                val expressView = optTikTokNativeExpressAd.expressView
                AdUtils.bindDislike(optTikTokNativeExpressAd, UniqueIdRegistry.getIdSlot48(), activity, false)

                // A repeated call can find expressView still attached to the container, and
                // addView rejects a child that already has a parent, so it is detached and the
                // container emptied first.
                if (expressView != null && expressView.parent != null) {
                    (expressView.parent as ViewGroup).removeView(expressView)
                }
                view?.findViewById<FrameLayout>(R.id.cv_ad)?.removeAllViews()
                view?.findViewById<FrameLayout>(R.id.cv_ad)?.addView(expressView)
                // translationY is absolute: the title moves up 50 dp while the button, description
                // and finger move down 40 dp, each over 200 ms.
                view?.findViewById<ImageView>(R.id.ivTitle)?.animate()?.translationY((context?.let { -DensityUtil.dpToPx(it, 50f) } ?: 0).toFloat())
                    ?.setDuration(200L)?.start()
                view?.findViewById<SplashButton>(R.id.splash_button)?.animate()?.translationY((context?.let { DensityUtil.dpToPx(it, 40f) } ?: 0).toFloat())
                    ?.setDuration(200L)?.start()
                view?.findViewById<TextView>(R.id.tv_desc)?.animate()?.translationY((context?.let { DensityUtil.dpToPx(it, 40f) } ?: 0).toFloat())
                    ?.setDuration(200L)?.start()
                // The looping finger tap is cancelled so it doesn't run against the translation;
                // the listener restarts a finger tap once the finger reaches its new place.
                fingerAnimator?.cancel()
                view?.findViewById<ImageView>(R.id.iv_finger)?.animate()?.translationY((context?.let { DensityUtil.dpToPx(it, 40f) } ?: 0).toFloat())
                    ?.setListener(object :
                        Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator?) {

                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            context?.let { context ->
                                fingerAnimator = AnimatorInflater.loadAnimator(context, R.animator.animate_finger_click)?.also {
                                    it.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_finger))
                                    it.start()
                                }
                            }
                        }

                        override fun onAnimationCancel(p0: Animator?) {

                        }

                        override fun onAnimationRepeat(p0: Animator?) {

                        }
                    })?.setDuration(200L)?.start()
            } else {
                AppAdManager.getInstance()
                    .clean(UniqueIdRegistry.getIdSlot48())
            }
        }
    }

    /**
     * iv_light is made visible before the animator runs, since it starts hidden.
     */
    private fun startLightAnimation() {
        view?.findViewById<ImageView>(R.id.iv_light)?.visibility = View.VISIBLE
        context?.let { context ->
            AnimatorInflater.loadAnimator(context, R.animator.animate_light)?.apply {
                setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_light))
                start()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration happens here, so AdSucEvent and AdDislikeClickEvent are received only from
        // this point until dismiss or onDestroyView.
        EventBus.getDefault().register(this)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true consumes the back key; any other key falls through to the dialog's
        // default handling.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val entity = ProtocolActionEntity("centre_click").setTab("0")
                reportAction(entity)
                submitAction(entity)
                clickDismissCallback?.invoke()
                this@NewUserRewardDialog.dismiss()
                return@OnKeyListener true
            }
            false
        })
        // The order here is dismiss first, then clickNextCallback, unlike the close icon and back
        // key, which call clickDismissCallback before dismissing.
        requireView().findViewById<View>(R.id.click_view).setOnClickListener {
            this@NewUserRewardDialog.dismiss()
            clickNextCallback?.invoke()
        }
        // Besides centre_click with tab "2", this path alone also reports closed_centre, and it
        // does so after the dialog has been dismissed.
        requireView().findViewById<AppCompatImageView>(R.id.iv_dismiss).setOnClickListener {
            val entity = ProtocolActionEntity("centre_click").setTab("2")
            reportAction(entity)
            submitAction(entity)
            clickDismissCallback?.invoke()
            this@NewUserRewardDialog.dismiss()
            val closedEntity = ProtocolActionEntity("closed_centre")
            reportAction(closedEntity)
            submitAction(closedEntity)
        }
        // The body stays invisible but keeps its layout until the 300 ms timer shows it and starts
        // the scale-in.
        requireView().findViewById<ConstraintLayout>(R.id.cl_body).visibility = View.INVISIBLE
        disposables.add(Observable.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                startLightAnimation()
                view?.findViewById<ConstraintLayout>(R.id.cl_body)?.visibility = View.VISIBLE
                context?.let {
                    AnimationUtils.loadAnimation(it, R.anim.scale_in)?.apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                            }

                            // groupList, the pulse loop and the ad wait for the scale-in to end,
                            // so ad-driven translations don't start during the scale.
                            override fun onAnimationEnd(animation: Animation) {
                                requireView().findViewById<Group>(R.id.groupList)
                                    .visibility = View.VISIBLE
                                startPulseLoop()
                                showAd()
                            }

                            override fun onAnimationRepeat(animation: Animation) {
                            }
                        })
                        requireView().findViewById<ConstraintLayout>(R.id.cl_body).startAnimation(this)
                    }
                }
            })

        dialogCreateCallback?.invoke()
    }

    /**
     * Any AdSucEvent re-runs showAd whatever the slot; showAd itself checks the cache, so this can
     * embed the ad even before the reveal finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adSuc(adSucEvent: AdSucEvent) {
        showAd()
    }

    /**
     * Reacts only to dislikes for the same slot as showAd. Because translationY is absolute, the
     * ±2 dp targets replace showAd's -50 dp and +40 dp offsets, returning the views almost to
     * rest, while the container and spacer are set to 100 dp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun aDislikeClickEvent(adDislikeClickEvent: AdDislikeClickEvent) {
        if (adDislikeClickEvent.adIndex == UniqueIdRegistry.getIdSlot48()) {
            view?.findViewById<FrameLayout>(R.id.cv_ad)?.removeAllViews()
            (view?.findViewById<FrameLayout>(R.id.cv_ad)?.layoutParams as? ConstraintLayout.LayoutParams)?.height =
                context?.let { DensityUtil.dpToPx(it, 100f) } ?: 0
            (view?.findViewById<Space>(R.id.sp_ad_bt)?.layoutParams as? ConstraintLayout.LayoutParams)?.height =
                context?.let { DensityUtil.dpToPx(it, 100f) } ?: 0
            view?.findViewById<ImageView>(R.id.ivTitle)?.animate()?.translationY((context?.let { DensityUtil.dpToPx(it, 2f) } ?: 0).toFloat())
                ?.setDuration(200L)?.start()
            view?.findViewById<SplashButton>(R.id.splash_button)?.animate()?.translationY((context?.let { -DensityUtil.dpToPx(it, 2f) } ?: 0).toFloat())
                ?.setDuration(200L)?.start()
            view?.findViewById<TextView>(R.id.tv_desc)?.animate()?.translationY((context?.let { -DensityUtil.dpToPx(it, 2f) } ?: 0).toFloat())
                ?.setDuration(200L)?.start()
            // As in showAd, the running finger tap is cancelled and restarted only after the 200
            // ms move ends.
            fingerAnimator?.cancel()
            view?.findViewById<ImageView>(R.id.iv_finger)?.animate()?.translationY((context?.let { -DensityUtil.dpToPx(it, 2f) } ?: 0).toFloat())
                ?.setListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator?) {

                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        context?.let { context ->
                            fingerAnimator = AnimatorInflater.loadAnimator(context, R.animator.animate_finger_click)?.also {
                                it.setTarget(view?.findViewById<AppCompatImageView>(R.id.iv_finger))
                                it.start()
                            }
                        }
                    }

                    override fun onAnimationCancel(p0: Animator?) {

                    }

                    override fun onAnimationRepeat(p0: Animator?) {

                    }
                })?.setDuration(200L)?.start()
        }
    }

    /**
     * Drops the click and dismiss callbacks so they are not invoked or held after the view is
     * gone, and, as dismiss does, the home listener, the Rx work and the EventBus registration: a
     * screen destroyed while the dialog shows never dismisses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clickNextCallback = null
        clickDismissCallback = null
        dialogDismissCallback = null
        HomeWatcherReceiver.removeHomePressListener(homePressListener)
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * super.dismiss runs first, then the home listener is removed, the dismiss callback fires, Rx
     * work stops and EventBus is unregistered; onDestroyView checks isRegistered because this may
     * already have done it.
     */
    override fun dismiss() {
        super.dismiss()
        HomeWatcherReceiver.removeHomePressListener(homePressListener)
        dialogDismissCallback?.invoke()
        disposables.clear()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Each setter returns this so calls can be chained before showInActivity.
     */
    fun setClickNextCallback(clickNext: () -> Unit): NewUserRewardDialog {
        this.clickNextCallback = clickNext
        return this
    }

    fun setDialogDismissCallback(dialogDismiss: () -> Unit): NewUserRewardDialog {
        this.dialogDismissCallback = dialogDismiss
        return this
    }

    fun setDialogCreateCallback(dialogCreate: () -> Unit): NewUserRewardDialog {
        this.dialogCreateCallback = dialogCreate
        return this
    }

    fun setClickDismissCallback(clickDismiss: () -> Unit): NewUserRewardDialog {
        this.clickDismissCallback = clickDismiss
        return this
    }

    /**
     * The home listener is added only after the dialog has been shown, and it is removed on
     * dismiss or when the view is destroyed.
     */
    override fun showInActivity(activity: AppCompatActivity) {
        super.showInActivity(activity)
        HomeWatcherReceiver.addHomePressListeners(homePressListener)
    }
}
