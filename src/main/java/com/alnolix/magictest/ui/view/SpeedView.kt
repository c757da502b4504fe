/*
 * Draws an animated gauge of two concentric arcs over a background bitmap, inside an inflated
 * layout of text views, and steps it through stages chosen by assigning `status`. Callers set
 * `score` and `addScore` first. The `status` setter then fills the texts and restarts
 * `mAniProgress1`, whose 0..1 value drives `onDraw` through `invalidate`; `mAniProgress2` does the
 * same for the big arc. Stage 1 chains fades and both arc animations, stage 2 sweeps the arcs out,
 * hides the texts and calls `mSpeedListener`, and stage 3 recolours the small arc and shows the
 * combined score in a ticker. `onSizeChanged` builds the sweep gradients that `onDraw` rotates.
 */
package com.alnolix.magictest.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alnolix.magictest.R
import com.robinhood.ticker.TickerView

import com.robinhood.ticker.TickerUtils
import app.common.util.NetworkUtils

import kotlin.math.roundToInt

class SpeedView : FrameLayout {
    /**
     * Every constructor calls `initView`. The lateinit fields used by `onDraw` are assigned there.
     */
    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView()
    }

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        initView()
    }

    lateinit var mView: View
    /**
     * Stage 1, 2 or 3. Any other value makes the setter only store it, and `onDraw` and
     * `onSizeChanged` then treat it like stage 1.
     */
    var mStatus = 1

    /**
     * Each assignment reruns the stage's side effects, even for the same value. `score` and
     * `addScore` must already be set, because the texts and arcs read them.
     */
    var status: Int
        get() = mStatus
        set(status) {
            mStatus = status
            // The gain in whole percent: 30 on 60 gives 50. A `score` of 0 gives Int.MAX_VALUE, or 0
            // when both are 0, instead of throwing.
            val ratio = (addScore * 100.0 / score).toInt()
            if (mStatus == 1) {
                val s: SpannableString = if (NetworkUtils.isWifiConnected(context)) {
                    SpannableString(context.getString(R.string.wifi_text, ratio.toString()))
                } else {
                    SpannableString(context.getString(R.string.wifi_text_4g, ratio.toString()))
                }

                // Enlarges everything after the first space. With no space, `indexOf` gives -1, so
                // the span starts at 0 and covers the whole string.
                s.setSpan(RelativeSizeSpan(1.7f), s.indexOf(" ") + 1, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tvSpeedBefore).text = s

                findViewById<TextView>(R.id.tvScore).text = score.toString()
                findViewById<TextView>(R.id.tvScore).alpha = 0f
                // Stage 1 chain: tvScore fades in, then `mAniProgress1` grows the small arc. Its
                // end listener fades tvSpeedBefore in, and that fade's start launches
                // `mAniProgress2` for the big arc.
                findViewById<TextView>(R.id.tvScore).animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object: Animator.AnimatorListener {
                            override fun onAnimationRepeat(p0: Animator?) {
                            }

                            override fun onAnimationEnd(p0: Animator?) {
                                // Cancelling first makes a run already in progress restart from 0.
                                // The cancel callback sets `mAniCancelled`, so the interrupted
                                // run's end listener skips its stage work.
                                mAniProgress1?.cancel()
                                mAniProgress1?.start()
                            }

                            override fun onAnimationCancel(p0: Animator?) {

                            }

                            override fun onAnimationStart(p0: Animator?) {
                            }

                        })
                        .start()
            } else if (mStatus == 2) {
                // Stage 2 runs the arcs' sweep-out. Through `mAniProgress1`'s start listener it
                // also fades the texts out, and its end listener then hides them and calls
                // `mSpeedListener`.
                mAniProgress1?.setDuration(500)
                mAniProgress2?.setDuration(500)
                mAniProgress1?.cancel()
                mAniProgress1?.start()
            } else if (mStatus == 3) {
                findViewById<TickerView>(R.id.tickerView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStrength).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivSpeedBg2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSpeedAfter).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStrength).alpha = 1f

                val s = SpannableString(String.format(context.getString(R.string.speed_speed_after), ratio.toString()))
                s.setSpan(RelativeSizeSpan(1.5f), s.indexOf(" ") + 1, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                s.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_speed_after)),
                        s.indexOf(" ") + 1, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                s.setSpan(StyleSpan(Typeface.BOLD), s.indexOf(" ") + 1, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tvSpeedAfter).text = s


                // `onSizeChanged` otherwise runs only on a size change, so it is called directly
                // here to rebuild the small arc's shader with the stage-3 colours. Before the
                // first measure, the normal layout call will build them instead.
                if (measuredWidth > 0) {
                    onSizeChanged(width, height, width, height)
                }
                mAniProgress1?.setDuration(1000)
                mAniProgress2?.setDuration(1000)
                mAniProgress1?.cancel()
                mAniProgress1?.start()

                // The ticker gets its digit list and scroll direction before its text is set to
                // score + addScore.
                findViewById<TickerView>(R.id.tickerView).setCharacterLists(TickerUtils.provideNumberList());
                findViewById<TickerView>(R.id.tickerView).setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);

                findViewById<TickerView>(R.id.tickerView).text = (score + addScore).toString();
            }
        }

    private val mPaint1 = Paint()
    private val mPaint2 = Paint()

    /**
     * Y of the arcs' centre in pixels. The x is always measuredWidth / 2.
     */
    private val mRoundCenterTop by lazy { resources.getDimension(R.dimen.speed_top).toFloat() }
    private val mBigRoundRadius by lazy { resources.getDimension(R.dimen.speed_big_radius).toFloat() }
    private val mSmallRoundRadius by lazy { resources.getDimension(R.dimen.speed_small_radius).toFloat() }
    /**
     * Degrees of a full gauge. Sweeps are value * 0.01 * 265, so a value of 100 fills it.
     */
    private val mCircleAngle by lazy { 265 }

    private lateinit var sweepGradient1: SweepGradient
    private lateinit var sweepGradient2: SweepGradient

    private var addScore: Int = 0
    private var score: Int = 0

    var mAniValue1 = 0f
    var mAniValue2 = 0f

    var mAniProgress1: ValueAnimator? = null
    var mAniProgress2: ValueAnimator? = null
    /**
     * Set by `onAnimationCancel`, which fires before `onAnimationEnd` when a running animator is
     * cancelled. The next end callback then skips its stage work once and clears the flag.
     */
    private var mAniCancelled = false

    private val mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private lateinit var matrix1: Matrix
    private lateinit var matrix2: Matrix

    private lateinit var mBgBitmap: Bitmap
    private lateinit var mDestRect: Rect

    /**
     * Invoked when `mAniProgress1` ends uncancelled in stage 2.
     */
    var mSpeedListener: (() -> Unit)? = null

    private fun initView() {
        mView = inflate(context, R.layout.view_speed, this)
        mPaint1.isAntiAlias = true
        mPaint1.style = Paint.Style.STROKE
        mPaint1.strokeWidth = context.resources.getDimension(R.dimen.speed_outer_width).toFloat()
        mPaint1.strokeJoin = Paint.Join.ROUND
        mPaint1.strokeCap = Paint.Cap.BUTT

        mPaint2.isAntiAlias = true
        mPaint2.style = Paint.Style.STROKE
        mPaint2.strokeWidth = context.resources.getDimension(R.dimen.speed_inner_width).toFloat()
        mPaint2.strokeJoin = Paint.Join.ROUND
        mPaint2.strokeCap = Paint.Cap.BUTT

        matrix1 = Matrix()
        matrix2 = Matrix()

        val destWidth = context.resources.getDimension(R.dimen.speed_bg_width).roundToInt()
        val destHeight = context.resources.getDimension(R.dimen.speed_bg_height).roundToInt()

        mDestRect = Rect(0, 0, destWidth, destHeight)
        setWillNotDraw(false);
        // Background bitmap that `onDraw` scales into `mDestRect` at the view's top-left corner.
        mBgBitmap = (ContextCompat.getDrawable(context, R.mipmap.ic_speed_bg_2) as BitmapDrawable).bitmap
        mBitmapPaint.isFilterBitmap = true
        mBitmapPaint.isDither = true

        // `mAniValue1` is written only by the update listener below, which stores each frame's
        // value and redraws.
        mAniProgress1 = ValueAnimator.ofFloat(0f, 1f)
        mAniProgress1?.interpolator = LinearInterpolator()
        mAniProgress1?.duration = 300
        mAniProgress1?.setTarget(mAniValue1)
        mAniProgress1?.addUpdateListener { valueAnimator ->
            mAniValue1 = valueAnimator.animatedValue as Float
            invalidate()
        }
        mAniProgress1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                if (mAniCancelled) {
                    mAniCancelled = false
                    return
                }
                if (mStatus == 1) {
                    // The fade is posted to the text view's queue. Its 500 ms start delay means
                    // `mAniProgress2`, launched from the fade's start callback, begins the big arc
                    // only after that delay.
                    findViewById<TextView>(R.id.tvSpeedBefore).post {
                        findViewById<TextView>(R.id.tvSpeedBefore).alpha = 0f
                        findViewById<TextView>(R.id.tvSpeedBefore).animate()
                                .alpha(1f)
                                .setStartDelay(500)
                                .setDuration(300)
                                .setListener(object:Animator.AnimatorListener {
                                    override fun onAnimationRepeat(p0: Animator?) {
                                    }

                                    override fun onAnimationEnd(p0: Animator?) {

                                    }

                                    override fun onAnimationCancel(p0: Animator?) {

                                    }

                                    override fun onAnimationStart(p0: Animator?) {
                                        mAniProgress2?.cancel()
                                        mAniProgress2?.start()
                                    }

                                })
                                .start()
                    }
                } else if (mStatus == 2) {
                    // From here `onDraw` stops drawing the background bitmap while the status
                    // stays 2.
                    mAnimFinished = true
                    findViewById<ImageView>(R.id.ivSpeedBg2).visibility = View.GONE
                    findViewById<TextView>(R.id.tvScore).visibility = View.GONE
                    findViewById<TextView>(R.id.tvStrength).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSpeedBefore).visibility = View.GONE
                    findViewById<TextView>(R.id.tvStrength).alpha = 1f

                    mSpeedListener?.invoke()
                }
            }

            override fun onAnimationCancel(p0: Animator?) {
                mAniCancelled = true
            }

            override fun onAnimationStart(p0: Animator?) {
                if (mStatus == 2) {
                    // Fades the three texts out together, starting 200 ms in and lasting 300 ms,
                    // alongside the arc sweep.
                    val animator1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvScore), "alpha", 1f, 0f)
                    val animator2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvStrength), "alpha", 1f, 0f)
                    val animator3 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvSpeedBefore), "alpha", 1f, 0f)
                    val set = AnimatorSet()
                    set.startDelay = 200
                    set.duration = 300
                    set.playTogether(animator1, animator2, animator3)
                    set.start()
                }
            }
        })

        // Drives only the big arc outside stages 2 and 3. Beyond the redraw it has no listener, so
        // nothing follows its end.
        mAniProgress2 = ValueAnimator.ofFloat(0f, 1f)
        mAniProgress2?.interpolator = LinearInterpolator()
        mAniProgress2?.duration = 300
        mAniProgress2?.setTarget(mAniValue2)
        mAniProgress2?.addUpdateListener { valueAnimator ->
            mAniValue2 = valueAnimator.animatedValue as Float
            invalidate()
        }
    }


    private var mAnimFinished = false
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is drawn in every state except a finished stage 2.
        if (!(mAnimFinished && mStatus == 2)) {
            if (!mBgBitmap.isRecycled) {
                canvas.drawBitmap(mBgBitmap, null, mDestRect, mBitmapPaint)
            }
        }
        val addScore = addScore * 1
        if (mStatus == 2) {
            // Both arcs grow to the full angle during the first 60% of the animation, then retract towards their end
            var temp: Float = mAniValue1
            if (mStatus == 2) {
                // Rescales `mAniValue1` to 0..1 within each phase. For example, 0.3 gives 0.5 in
                // the growth phase, and 0.8 gives (0.8 - 0.6) / 0.4 = 0.5 in the retract phase.
                temp = if (mAniValue1 > 0.6f) (mAniValue1 - 0.6f) / (1 - 0.6f) else if (mAniValue1 > 0.6f) 1f else mAniValue1 / 0.6f
            }
            // In the growth phase the arc begins at its score angle and adds the rest. Score 40
            // gives intPart 106 and decimalPart 159, so at temp 0.5 the sweep is 79.5 + 106 =
            // 185.5 degrees. In the retract phase the start angle moves to 140 + 265 * temp while
            // the sweep shrinks to 265 * (1 - temp).
            val intPart: Float = if (mAniValue1 > 0.6f) 0f else score * 0.01f * mCircleAngle
            val decimalPart: Float = if (mAniValue1 > 0.6f) mCircleAngle.toFloat() else mCircleAngle - intPart
            // During growth the gradient is rotated by the arc's end angle (140 + sweep), which
            // puts its last colour stop at the arc's tip. During the retract phase the rotation is
            // fixed at 40.
            matrix1.setRotate((if (mStatus == 2 && mAniValue1 > 0.6f) 40f else temp * decimalPart + intPart + 140), (measuredWidth / 2).toFloat(), mRoundCenterTop)
            sweepGradient1.setLocalMatrix(matrix1)
            canvas.drawArc((measuredWidth / 2) - mSmallRoundRadius, mRoundCenterTop - mSmallRoundRadius,
                    (measuredWidth / 2).toFloat() + mSmallRoundRadius, mRoundCenterTop + mSmallRoundRadius,
                    (if (mStatus == 2 && mAniValue1 > 0.6f) mCircleAngle * temp + 140 else 140f), (if (mStatus == 2 && mAniValue1 > 0.6f) 1 - temp else temp) * decimalPart + intPart, false, mPaint1)

            // Same two-phase math as the small arc, but based on score + addScore. Score 40 and
            // addScore 20 give tempInt 159 and tempDecimal 106.
            var tempInt: Float = if (mAniValue1 > 0.6f) 0f else (addScore + score) * 0.01f * mCircleAngle
            val tempDecimal: Float = if (mAniValue1 > 0.6f) mCircleAngle.toFloat() else mCircleAngle - tempInt
            matrix2.setRotate((if (mStatus == 2 && mAniValue1 > 0.6f) 40f else temp * tempDecimal + tempInt + 140), (measuredWidth / 2).toFloat(), mRoundCenterTop)
            sweepGradient2.setLocalMatrix(matrix2)
            canvas.drawArc((measuredWidth / 2) - mBigRoundRadius, mRoundCenterTop - mBigRoundRadius,
                    (measuredWidth / 2).toFloat() + mBigRoundRadius, mRoundCenterTop + mBigRoundRadius, (if (mStatus == 2 && mAniValue1 > 0.6f) mCircleAngle * temp + 140 else 140f),
                    (if (mStatus == 2 && mAniValue1 > 0.6f) 1 - temp else temp) * tempDecimal + tempInt, false, mPaint2)
        } else {
            // Example for stage 1: score 40 and `mAniValue1` 0.5 give a sweep of 265 * 0.5 * 0.4 =
            // 53 degrees, with the gradient rotated to 193 to match the arc's end. In stage 3 the
            // small arc instead grows to score + addScore.
            matrix1.setRotate((mAniValue1 * (if (mStatus == 3) addScore + score else score) * 0.01f * mCircleAngle + 140), (measuredWidth / 2).toFloat(), mRoundCenterTop)
            sweepGradient1.setLocalMatrix(matrix1)
            canvas.drawArc((measuredWidth / 2) - mSmallRoundRadius, mRoundCenterTop - mSmallRoundRadius,
                    (measuredWidth / 2).toFloat() + mSmallRoundRadius, mRoundCenterTop + mSmallRoundRadius,
                    140f, mCircleAngle * (mAniValue1 * (if (mStatus == 3) addScore + score else score) * 0.01f), false, mPaint1)

            // In stage 3 only the small arc is drawn.
            if (mStatus != 3) {
                matrix2.setRotate((mAniValue2 * (addScore + score) * 0.01f * mCircleAngle + 140), (measuredWidth / 2).toFloat(), mRoundCenterTop)
                sweepGradient2.setLocalMatrix(matrix2)
                canvas.drawArc((measuredWidth / 2) - mBigRoundRadius, mRoundCenterTop - mBigRoundRadius,
                        (measuredWidth / 2).toFloat() + mBigRoundRadius, mRoundCenterTop + mBigRoundRadius,
                        140f, mAniValue2 * (addScore + score) * 0.01f * mCircleAngle, false, mPaint2)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Position 0.28 for the first colour keeps it solid over the first 0.28 of the circle,
        // blending into the second colour by position 1.
        val colorsList = intArrayOf(ContextCompat.getColor(context, R.color.color_00d299), ContextCompat.getColor(context, R.color.color_00df72))
        val locationList = floatArrayOf(0.28f, 1f)
        // The small arc uses the color_00d299/color_00df72 pair except in stage 3, which uses
        // bg_orange to color_fe5082. The big arc always uses color_fe5082 to bg_orange. Shaders
        // are rebuilt here because their centre depends on measuredWidth.
        if (mStatus != 3) {
            sweepGradient1 = SweepGradient(measuredWidth / 2f, mRoundCenterTop, colorsList, locationList)
            mPaint1.shader = sweepGradient1
        } else {
            sweepGradient1 = SweepGradient(measuredWidth / 2f, mRoundCenterTop, intArrayOf(ContextCompat.getColor(context, R.color.bg_orange), ContextCompat.getColor(context, R.color.color_fe5082)), floatArrayOf(0.28f, 1f))
            mPaint1.shader = sweepGradient1
        }

        sweepGradient2 = SweepGradient(measuredWidth / 2f, mRoundCenterTop, intArrayOf(ContextCompat.getColor(context, R.color.color_fe5082), ContextCompat.getColor(context, R.color.bg_orange)), locationList)
        mPaint2.shader = sweepGradient2

    }

    /**
     * Only stores the value. Nothing redraws until `status` is assigned or an animation runs.
     */
    fun setAddScore(addScore: Int) {
        this.addScore = addScore
    }

    fun setScore(score: Int) {
        this.score = score
    }

    fun setSpeedListener(listener: () -> Unit) {
        mSpeedListener = listener
    }

    companion object
}
