/*
 * Shows a prize dialog that cannot be cancelled. A light starts rotating at once, and then three
 * LuckRunView reels start one after another on a Handler timeline. When the third reel's animator
 * ends, the dialog swaps its up and down images, shows the close button, plays a coin animation
 * that hides itself, and moves any held express ad view into the ad container. Closing goes
 * through dismiss(), which destroys the ad and notifies adLoader. onDestroyView cancels every step
 * still waiting on the timeline.
 */
package com.alnolix.magictest.ui.dialog

import app.callback.RewardCloseListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.alnolix.magictest.R
import com.alnolix.magictest.widget.GlideImageView
import com.alnolix.magictest.widget.LuckRunView
import com.eltetix.commerce.adhelper.AdUtils
import android.animation.Animator
import android.animation.AnimatorInflater
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class LuckWinnerDialog : BaseDialog(), View.OnClickListener {

    /**
     * Called through onClose() from dismiss() before the base dismissal, while it is still set;
     * onDestroyView clears it only afterwards.
     */
    var adLoader: RewardCloseListener? = null

    /**
     * Every delayed reel step is posted here, so onDestroyView can drop all of them with one call.
     */
    private val handler = Handler()

    override fun getMainView(): Int {
        return R.layout.dialog_luck_winner_layout
    }

    override fun cancelable(): Boolean {
        return false
    }

    override fun onClick(v: View?) {

    }

    private var expressAd: TTNativeExpressAd? = null
    fun getExpressAd(): TTNativeExpressAd? {
        return expressAd
    }

    /**
     * The ad is destroyed and the listener told before super.dismiss() starts tearing the fragment
     * down.
     */
    override fun dismiss() {
        AdUtils.adDestroy(expressAd)
        adLoader?.onClose()
        super.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startLightAnimation()
        requireView().findViewById<LuckRunView>(R.id.luckRun1)
                .setImage(R.mipmap.icon_mil_bg_1)
        requireView().findViewById<LuckRunView>(R.id.luckRun2)
                .setImage(R.mipmap.icon_mil_bg_2)
        requireView().findViewById<LuckRunView>(R.id.luckRun3)
                .setImage(R.mipmap.icon_mil_bg_3)
        // Inner delays count from when this block runs, so the reels start at 700 ms, 1000 ms and
        // 1200 ms after setup.
        handler.postDelayed({
            requireView().findViewById<GlideImageView>(R.id.iv_up).visibility = View.GONE
            requireView().findViewById<GlideImageView>(R.id.iv_down).visibility = View.VISIBLE
            //先显示第一个
            requireView().findViewById<LuckRunView>(R.id.luckRun1).startAnimation()
            handler.postDelayed({
                requireView().findViewById<LuckRunView>(R.id.luckRun2).startAnimation()
            }, 300)
            handler.postDelayed({
                requireView().findViewById<LuckRunView>(R.id.luckRun3).startAnimation(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // The animator can end after the view is destroyed; requireView() would
                        // then throw IllegalStateException, so the callback stops here.
                        if (view == null) return
                        dialog?.setOnKeyListener(null)
                        requireView().findViewById<GlideImageView>(R.id.iv_up).isEnabled = false
                        requireView().findViewById<GlideImageView>(R.id.iv_up).visibility = View.VISIBLE
                        requireView().findViewById<GlideImageView>(R.id.iv_down).visibility = View.GONE
                        requireView().findViewById<GlideImageView>(R.id.iv_dismiss).visibility = View.VISIBLE

                        triggerCoinAnimation()
                        // With no ad held, the dialog ends with only the coin animation and the
                        // close button.
                        if (getExpressAd() == null) {
                            return
                        }
                        // 把信息流广告放进广告容器
                        val expressVideoAdView = getExpressAd()?.expressAdView
                        if (expressVideoAdView != null) {
                            requireView().findViewById<LinearLayoutCompat>(R.id.cv_ad).visibility = View.VISIBLE
                            // A View can have only one parent, and addView throws if the ad view
                            // is still attached elsewhere, so it is detached first.
                            if (expressVideoAdView.parent != null) {
                                (expressVideoAdView.parent as ViewGroup).removeView(expressVideoAdView)
                            }
                            requireView().findViewById<LinearLayoutCompat>(R.id.cv_ad).addView(expressVideoAdView)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }, 500)
        }, 700)
        // Tapping goes through the overridden dismiss(), so ad cleanup and onClose still run.
        requireView().findViewById<GlideImageView>(R.id.iv_dismiss).setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * 开始灯的动画
     */
    fun startLightAnimation() {
        // Skipped when the fragment has no context; the loaded animator targets iv_light and is
        // started right away.
        context?.let {
            val animation = AnimatorInflater.loadAnimator(it, R.animator.view_rote_infinite)
            animation?.apply {
                this.setTarget(requireView().findViewById<GlideImageView>(R.id.iv_light))
                start()
            }
        }
    }

    /**
     * 显示金币并播放动画，结束后隐藏
     */
    fun triggerCoinAnimation() {
        // The coin is made visible before the animation starts and is hidden again in
        // onAnimationEnd; view?. makes each step a no-op once the view is gone.
        view?.findViewById<GlideImageView>(R.id.iv_coin)?.visibility = View.VISIBLE
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.luck_winner_coin_fly)
            animation?.apply {
                this.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        view?.findViewById<GlideImageView>(R.id.iv_coin)?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
                view?.findViewById<GlideImageView>(R.id.iv_coin)?.startAnimation(this)
            }
        }
    }

    /**
     * Drops the references and pending delayed steps only. Destroying the ad is left to dismiss().
     */
    override fun onDestroyView() {
        // This runs before super so that no queued step can call requireView() after the view is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        adLoader = null
        expressAd = null
    }
}
