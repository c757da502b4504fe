/*
 * Runs a layered scan animation built from the children of R.layout.view_safe: a pie on ivDanger
 * shrinks away, ivScan spins and three stars blink, then on request the view flips to a success
 * image and reports back. startAnimations resets every child and starts one AnimatorSet;
 * playSuccessAnimation runs a second set whose end calls the given callback. Children are reached
 * through findView, which caches lookups, and running animators are cancelled on detach so their
 * listeners stop touching the views.
 */
package com.alnolix.magictest.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.alnolix.magictest.R
import java.util.HashMap
import kotlin.math.roundToInt

class SafeView : FrameLayout {

    private var bitmap: Bitmap? = null
    var cutToAni: ValueAnimator? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var progress: Float = 0.toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the current scan animation; it is cancelled and replaced on every start so runs never
     * overlap.
     */
    var set = AnimatorSet()
    private var pulseAni: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.view_safe, this)

        val width = context.resources.getDimension(R.dimen.safe_scan_width).roundToInt()
        val height = context.resources.getDimension(R.dimen.safe_scan_height).roundToInt()
        val destRect = Rect(0, 0, width, height)

        // A ViewGroup skips its own onDraw by default; this turns drawing on.
        setWillNotDraw(false)

        bitmap =
                (ContextCompat.getDrawable(context, R.drawable.fire_bg) as BitmapDrawable).bitmap

        paint.isFilterBitmap = true
        paint.isDither = true

        (findView(R.id.ivDanger) as RotateClipImageView).setBitmapImageRes(R.drawable.danger_pie)

        // Started once here; onDetachedFromWindow cancels it and nothing in this class starts it
        // again.
        startDangerPulse()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update listener that writes into ivDanger after the view leaves the
        // window; startAnimations builds a fresh animator on the next run.
        if (cutToAni != null) {

            if (cutToAni!!.isRunning) {
                cutToAni?.cancel()
            }
        }

        set.cancel()
        cutToAni = null

        pulseAni?.cancel()
        pulseAni = null
        // bitmap is the drawable cache's fire_bg, shared with every view that shows it: it is kept.
    }

    fun startAnimations() {
        resetViews()

        cutToAni?.apply {
            if (isRunning)
                cutToAni?.cancel()
        }

        cutToAni = ValueAnimator.ofFloat(0f, 1f)?.apply {
            interpolator = LinearInterpolator()
            setTarget(progress)
            // progress runs 0 to 1, so setClipRange gets 0 to 360 and the visible pie shrinks from
            // whole to nothing over the 800 ms.
            addUpdateListener { animation ->
                progress = animation.animatedValue as Float

                (findView(R.id.ivDanger) as RotateClipImageView).setClipRange(360 * progress)
                (findView(R.id.ivDanger) as RotateClipImageView).invalidate()
            }
            duration = 800
        }

        val scanRotationAni =
                ObjectAnimator.ofFloat(findView(R.id.ivScan), "rotation", 0f, 360f * 6).apply {
                    duration = 7300
                    interpolator = AccelerateInterpolator()
                    // Waits for the 800 ms pie to finish, then makes six accelerating turns.
                    startDelay = 800
                }

        // Starts at 8100 ms, when the first spin ends at 2160 degrees, a whole number of turns, so
        // restarting from 0 shows no jump; 1200 turns in 730000 ms keeps about 608 ms per turn.
        val scanRotationAni2 =
                ObjectAnimator.ofFloat(findView(R.id.ivScan), "rotation", 0f, 360f * 1200).apply {
                    duration = 730000
                    interpolator = LinearInterpolator()
                    startDelay = 8100
                }

        val star1Ani =
                ObjectAnimator.ofFloat(findView(R.id.ivStar1), "alpha", 0f, 1f, 0f, 1f, 0f).apply {
                    duration = 4000
                    // Each star fades in and out twice over 4 s; the delays stagger them at 1.8,
                    // 2.2 and 2.4 s.
                    startDelay = 1000 + 800
                }

        val star2Ani =
                ObjectAnimator.ofFloat(findView(R.id.ivStar2), "alpha", 0f, 1f, 0f, 1f, 0f).apply {
                    duration = 4000
                    startDelay = 1000 + 1200
                }

        val star3Ani =
                ObjectAnimator.ofFloat(findView(R.id.ivStar3), "alpha", 0f, 1f, 0f, 1f, 0f).apply {
                    duration = 4000
                    startDelay = 1000 + 1400
                }

        set.cancel()
        set = AnimatorSet().apply {
            playTogether(cutToAni, scanRotationAni, scanRotationAni2, star1Ani, star2Ani, star3Ani)
        }

        set.start()
    }

    /**
     * Puts every child back to its starting state so startAnimations can run again after a success
     * animation hid them or scaled the view to zero.
     */
    private fun resetViews() {

        (findView(R.id.ivStar1) as ImageView).alpha = 0f
        (findView(R.id.ivStar2) as ImageView).alpha = 0f
        (findView(R.id.ivStar3) as ImageView).alpha = 0f
        (findView(R.id.ivDangerBg) as ImageView).alpha = 1f

        progress = 0f
        (findView(R.id.ivScan) as ImageView).rotation = 0f
        (findView(R.id.ivScanUp) as ImageView).translationY = 0f
        this.scaleX = 1f
        this.scaleY = 1f

        (findView(R.id.ivWifi) as ImageView).visibility = View.VISIBLE
        (findView(R.id.ivScan) as ImageView).visibility = View.VISIBLE
        (findView(R.id.ivBg) as ImageView).visibility = View.VISIBLE
        (findView(R.id.ivForeground) as ImageView).visibility = View.VISIBLE
        (findView(R.id.ivSuccess) as ImageView).visibility = View.GONE
        (findView(R.id.ivDangerBg) as ImageView).visibility = View.GONE
    }

    private fun startDangerPulse() {
        (findView(R.id.ivDangerBg) as ImageView).post {
            // post defers creation until the view's message queue runs it, after inflation; the
            // alpha then loops 1 to 0 to 1 each second with no end.
            pulseAni = ObjectAnimator.ofFloat(findView(R.id.ivDangerBg), "alpha", 1f, 0f, 1f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    fun playSuccessAnimation(success: () -> Unit) {
        // Lifts ivScanUp by this view's height plus its own height, starting at 800 ms.
        val upAni = ObjectAnimator.ofFloat(
            findView(R.id.ivScanUp),
            "translationY",
            0f,
            -((height + (findView(R.id.ivScanUp) as ImageView).height)).toFloat()
        ).apply {
            duration = 500
            startDelay = 800
        }

        // Here this is the SafeView, so the whole view shrinks to nothing between 1.6 and 1.9 s.
        val scaleXAni = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f).apply {
            duration = 300
            startDelay = 800 + 800
        }

        val scaleYAni = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f).apply {
            duration = 300
            startDelay = 800 + 800
            addListener(object : AnimatorListenerAdapter() {
                // The child swap happens while the view is at zero scale, so ivSuccess appears
                // only as the view grows back from 1.9 to 2.2 s.
                override fun onAnimationEnd(animation: Animator) {
                    (findView(R.id.ivWifi) as ImageView).visibility = View.GONE
                    (findView(R.id.ivScan) as ImageView).visibility = View.GONE
                    (findView(R.id.ivBg) as ImageView).visibility = View.GONE
                    (findView(R.id.ivForeground) as ImageView).visibility = View.GONE
                    (findView(R.id.ivSuccess) as ImageView).visibility = View.VISIBLE
                }
            })
        }

        val inScaleXAni = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f).apply {
            duration = 300
            startDelay = 800 + 800 + 300
        }

        val inScaleYAni = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f).apply {
            duration = 300
            startDelay = 800 + 800 + 300
        }

        val actionAni = AnimatorSet().apply {
            playTogether(upAni, scaleXAni, scaleYAni, inScaleXAni, inScaleYAni, inScaleXAni, inScaleYAni)
            // Inside apply, this is the AnimatorSet, which the listener receives; the callback
            // runs once the whole set ends, about 2.2 s after the call.
            addListener(SuccessAnimatorListener(this, success))
            start()
        }
    }

    // Looks up child views by id and caches the results
    private fun findView(id: Int): View? {
        // A null result is stored too, but a null entry reads the same as a missing one, so
        // lookups that fail are retried on every call.
        if (viewCache == null)
            viewCache = HashMap()

        var view = viewCache!![id]

        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    private class SuccessAnimatorListener(private val set: AnimatorSet, private val success: () -> Unit) :
            AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            set.cancel()
            success.invoke()
        }
    }

    companion object
}
