/*
 * Draws a two-ring score gauge over a background bitmap on top of an inflated layout, and steps
 * through three display phases chosen by setStatus. Callers set score and addScore first, then
 * call setStatus. setStatus updates the layout's text views and restarts mAniProgress1, whose 0..1
 * value mAniValue1 sizes the inner ring in onDraw, while mAniProgress2 feeds mAniValue2 for the
 * outer ring. In phase 1 the inner ring fills to score and then the outer ring fills to score plus
 * addScore. Phase 2 runs both rings up to full and back to empty, then hides the views and calls
 * mSpeedListener; phase 3 redraws the inner ring with the total and shows a ticker. The sweep
 * gradients exist only after onSizeChanged has run, so drawing depends on the view having been
 * sized first.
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
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.util.NetworkUtils
import app.common.core.util.format.AnimConfig
import com.robinhood.ticker.TickerUtils
import com.alnolix.magictest.R
import com.robinhood.ticker.TickerView
import kotlin.math.roundToInt

class SpeedWindowView : FrameLayout {

    /**
     * Holds what inflate returns; with this view passed as the root, that is this view itself,
     * with the layout attached as children.
     */
    lateinit var mView: View

    /**
     * Strokes the inner ring (radius mSmallRoundRadius) with a 15.5dp stroke and the
     * sweepGradient1 shader.
     */
    private val mBigArcPaint = Paint()
    /**
     * Strokes the outer ring (radius mBigRoundRadius) with an 8dp stroke and the sweepGradient2
     * shader.
     */
    private val mSmallArcPaint = Paint()

    private val mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Progress from 0 to 1 written by mAniProgress1 on each frame; it sizes the inner ring, and in
     * phase 2 both rings.
     */
    var mAniValue1 = 0f
    /**
     * Its end listener, built in initView, chains to the next step of whichever phase mStatus
     * names.
     */
    var mAniProgress1: ValueAnimator? = null

    /**
     * 0.0f -> 1.0f 进度
     */
    var mAniValue2 = 0f
    /**
     * Read only when drawing the outer ring outside phase 2; phase 1 starts it once tvSpeedBefore
     * begins fading in.
     */
    var mAniProgress2: ValueAnimator? = null

    /**
     * Treated as a percentage: score * 0.01 * mCircleAngle gives degrees, so 100 fills the full
     * gauge.
     */
    private var score = 0
    private var addScore = 0

    /**
     * 265 degrees of gauge starting at 140°, ending at 405° (45°), since Canvas angles run
     * clockwise from 3 o'clock; this leaves a 95° gap around the bottom.
     */
    private val mCircleAngle: Int by lazy { 360 - 95 }
    /**
     * Vertical centre of both rings in pixels; the horizontal centre is always measuredWidth / 2.
     */
    private val mRoundCenterTop: Float by lazy { resources.getDimension(R.dimen.dp_300) }
    private val mBigRoundRadius by lazy { resources.getDimension(R.dimen.dp_157) }
    private val mSmallRoundRadius by lazy { resources.getDimension(R.dimen.dp_81) }

    /**
     * Set when the phase-2 sweep ends; together with mStatus 2 it stops the background bitmap
     * being drawn.
     */
    private var mAnimationDone = false

    /**
     * Set by onAnimationCancel so that the end callback Android sends right after a cancel is
     * ignored, letting cancel() then start() restart without running the end step.
     */
    private var mAniCancelled = false

    /**
     * Phase 1, 2 or 3; onDraw treats every value other than 2 in its second branch.
     */
    var mStatus = 1

    /**
     * Invoked once the phase-2 sweep has finished and its views are hidden.
     */
    var mSpeedListener: (() -> Unit)? = null

    /**
     * Built in onSizeChanged and rotated through matrix1 on every draw.
     */
    private lateinit var sweepGradient1: SweepGradient
    private lateinit var matrix1: Matrix


    private lateinit var sweepGradient2: SweepGradient
    private lateinit var matrix2: Matrix


    /**
     * Drawn scaled into mDestRect, a fixed-size rectangle at the top-left.
     */
    private lateinit var mBgBitmap: Bitmap
    private lateinit var mDestRect: Rect

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    fun getStatus(): Int = mStatus

    /**
     * Only stores the value; nothing changes on screen until setStatus runs or an animator frame
     * invalidates.
     */
    fun setScore(score: Int) {
        this.score = score
    }

    fun setAddScore(addScore: Int) {
        this.addScore = addScore
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //绘制背景
        if (!mAnimationDone || mStatus != 2) {
            if (!mBgBitmap.isRecycled) {
                canvas.drawBitmap(mBgBitmap, null, mDestRect, mBitmapPaint)
            }
        }

        // Total shown by the outer ring and, in phase 3, by the inner ring.
        val s = addScore + score


        if (mStatus == 2) {
            // Splits mAniValue1 into two stretches, each mapped to 0..1: up to 0.6 the rings fill,
            // above 0.6 they drain. For example, 0.3 gives 0.5 and 0.8 gives 0.5 again.
            val aniValue1 =
                if (mStatus == 2) {
                    if (mAniValue1 > 0.6f) {
                        val aniOriginalFactor = 0.6f
                        (mAniValue1 - aniOriginalFactor) / (1 - aniOriginalFactor)
                    } else if (mAniValue1 > 0.6f) {
                        1f
                    } else {
                        mAniValue1 / 0.6f
                    }
                } else {
                    mAniValue1
                }


            // Angle of the base score while filling; score 40 gives 40 * 0.01 * 265 = 106°. It is
            // zero while draining.
            val aniValue2 = if (mAniValue1 > 0.6f) {
                0f
            } else {
                score * 0.01f * mCircleAngle
            }
            // Degrees still left to full while filling, 265 - 106 = 159 for score 40.
            val lastAngle = if (mAniValue1 > 0.6f) {
                mCircleAngle.toFloat()
            } else {
                mCircleAngle - aniValue2
            }

            var rotateFromAngle = aniValue2
            // While filling, the rotation follows the arc's moving end (140 + sweep), so the
            // gradient's end colour sits at the tip; while draining it stays at 40°.
            matrix1.setRotate(
                if (mStatus == 2 && mAniValue1 > 0.6f) {
                    40f
                } else {
                    aniValue1 * lastAngle + aniValue2 + 140
                },
                (measuredWidth / 2).toFloat(),
                mRoundCenterTop
            )
            sweepGradient1.setLocalMatrix(matrix1)


            val leftS = measuredWidth / 2 - mSmallRoundRadius
            val topS = mRoundCenterTop - mSmallRoundRadius
            val rightS = measuredWidth / 2 + mSmallRoundRadius
            val bottomS = mRoundCenterTop + mSmallRoundRadius
            var startAngleS = 140f
            // Filling trace for score 40: at mAniValue1 0.3, 0.5 * 159 + 106 = 185.5°; at 0.6, the
            // full 265°.
            var sweepAngleS = aniValue1 * lastAngle + rotateFromAngle
            // Draining moves the start forward and shrinks the sweep, so the far end stays at
            // 405°. At mAniValue1 0.8 (0.5 remapped) the start is 272.5° and the sweep 132.5°; at
            // 1 the sweep is 0.
            if (mStatus == 2 && mAniValue1 > 0.6f) {
                startAngleS = mCircleAngle * aniValue1 + 140
                sweepAngleS = (1 - aniValue1) * lastAngle + rotateFromAngle
            }
            canvas.drawArc(
                leftS,
                topS,
                rightS,
                bottomS,
                startAngleS,
                sweepAngleS,
                false,
                mBigArcPaint
            )

            // The outer ring repeats the same scheme with the total s; s = 70 starts at 185.5°
            // with 79.5° left to fill.
            rotateFromAngle = if (mAniValue1 > 0.6f) {
                0f
            } else {
                s * 0.01f * mCircleAngle
            }
            val lastAngle2 = if (mAniValue1 > 0.6f) {
                mCircleAngle.toFloat()
            } else {
                mCircleAngle - rotateFromAngle
            }

            matrix2.setRotate(
                if (mStatus == 2 && mAniValue1 > 0.6f) {
                    40f
                } else {
                    aniValue1 * lastAngle2 + rotateFromAngle + 140
                },
                (measuredWidth / 2).toFloat(),
                mRoundCenterTop
            )
            sweepGradient2.setLocalMatrix(matrix2)

            val left2 = measuredWidth / 2 - mBigRoundRadius
            val top2 =
                mRoundCenterTop - mBigRoundRadius
            val right2 = measuredWidth / 2 + mBigRoundRadius
            val bottom2 =
                mRoundCenterTop + mBigRoundRadius
            var startAngle = 140f
            var sweepAngle = aniValue1 * lastAngle2 + rotateFromAngle

            if (mStatus == 2 && mAniValue1 > 0.6f) {
                startAngle = mCircleAngle * aniValue1 + 140
                sweepAngle = (1 - aniValue1) * lastAngle2 + rotateFromAngle
            }
            canvas.drawArc(
                left2, top2, right2, bottom2, startAngle, sweepAngle, false, mSmallArcPaint
            )

        } else {
            // This local shadows the field: status 1 uses the base score, status 3 the total, and
            // any other status the base score. The arc below reads this.score explicitly.
            val score = when (mStatus) {
                1 -> score.toFloat()
                else -> if (mStatus == 3) s.toFloat() else score.toFloat()
            }

            // Rotation equals the arc's end angle (140 + sweep), keeping the gradient aligned with
            // the tip.
            matrix1.setRotate(
                mAniValue1 * score * 0.01f * mCircleAngle + 140,
                (measuredWidth / 2).toFloat(),
                mRoundCenterTop
            )
            sweepGradient1.setLocalMatrix(matrix1)


            // Grows from 140° by mAniValue1's share; score 60 at mAniValue1 1 sweeps 159°.
            canvas.drawArc(
                measuredWidth / 2 - mSmallRoundRadius,
                mRoundCenterTop - mSmallRoundRadius,
                measuredWidth / 2 + mSmallRoundRadius,
                mRoundCenterTop + mSmallRoundRadius,
                140f,
                mCircleAngle * (mAniValue1 * (if (mStatus == 3) s else this.score) * 0.01f),
                false,
                mBigArcPaint
            )

            // In phase 3 the outer ring is left out, so only the inner ring, now showing the
            // total, is drawn.
            if (mStatus != 3) {
                matrix2.setRotate(
                    mAniValue2 * s * 0.01f * mCircleAngle + 140,
                    (measuredWidth / 2).toFloat(),
                    mRoundCenterTop
                )
                sweepGradient2.setLocalMatrix(matrix2)

                // Grows with mAniValue2 up to the total; s = 80 at full progress sweeps 212°.
                canvas.drawArc(
                    measuredWidth / 2 - mBigRoundRadius,
                    mRoundCenterTop - mBigRoundRadius,
                    measuredWidth / 2 + mBigRoundRadius,
                    mRoundCenterTop + mBigRoundRadius,
                    140f,
                    mAniValue2 * s * 0.01f * mCircleAngle,
                    false,
                    mSmallArcPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first colour holds until 28% of the turn, then blends into the second by 360°.
        val posits = floatArrayOf(0.28f, 1f)
        // The colors are picked from mStatus at sizing time. setStatus(3) rebuilds the shaders
        // so the status-3 colors are used.
        if (mStatus != 3) {
            // Centres match the rings' centre (measuredWidth / 2, mRoundCenterTop), so the shaders
            // have to be rebuilt whenever the width changes.
            sweepGradient1 = SweepGradient(
                measuredWidth / 2f,
                mRoundCenterTop,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.white),
                    ContextCompat.getColor(context, R.color.white)
                ),
                posits
            )
            mBigArcPaint.shader = sweepGradient1
        } else {
            sweepGradient1 = SweepGradient(
                measuredWidth / 2f,
                mRoundCenterTop,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.c_15d3f0),
                    ContextCompat.getColor(context, R.color.c_1CABE9)
                ),
                floatArrayOf(0.28f, 1f)
            )
            mBigArcPaint.shader = sweepGradient1
        }
        sweepGradient2 = SweepGradient(
            measuredWidth / 2f,
            mRoundCenterTop,
            intArrayOf(
                ContextCompat.getColor(context, R.color.c_1CABE9),
                ContextCompat.getColor(context, R.color.c_15d3f0)
            ),
            posits
        )
        mSmallArcPaint.shader = sweepGradient2
    }

    fun setSpeedListener(listener: () -> Unit) {
        this.mSpeedListener = listener
    }

    /**
     * Reads score and addScore, so both must be set before this call.
     */
    fun setStatus(status: Int) {
        this.mStatus = status
        // Ratio of added to base score before formatting; 20 over 80 gives 0.25.
        val prefent =
            AnimConfig.format(addScore.toDouble() / score.toDouble())
        if (this.mStatus == 1) {
            // The message wording depends on whether Wi-Fi is connected.
            val tvSpeedBefore = if (NetworkUtils.isWifiConnected(context)) {
                SpannableString(context.getString(R.string.current_download_speed, prefent))
            } else {
                SpannableString(context.getString(R.string.current_download_speed_nonet, prefent))
            }
            // Enlarges everything after the first space. With no space, indexOf gives -1, so the
            // span starts at 0 and covers the whole string.
            tvSpeedBefore.setSpan(
                RelativeSizeSpan(1.7f),
                tvSpeedBefore.indexOf(" ") + 1,
                tvSpeedBefore.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            this.findViewById<TextView>(R.id.tvSpeedBefore).text = tvSpeedBefore
            this.findViewById<TextView>(R.id.tvScore).text = score.toString()
            // tvScore fades in over 300 ms; when the fade ends, mAniProgress1 restarts so the
            // inner ring fills after the number appears.
            this.findViewById<TextView>(R.id.tvScore).alpha = 0f
            this.findViewById<TextView>(R.id.tvScore).animate().alpha(1f)
                .setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Cancelling first stops any run in progress; through mAniCancelled its
                        // end step is skipped.
                        mAniProgress1?.cancel()
                        mAniProgress1?.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                }).start()

        } else if (this.mStatus == 2) {
            // Phase 2 runs over 500 ms, so the 0.6 split falls at 300 ms.
            mAniProgress1?.duration = 500
            mAniProgress2?.duration = 500
            mAniProgress1?.cancel()
            mAniProgress1?.start()
        } else if (this.mStatus == 3) {
            onSizeChanged(width, height, width, height)

            this.findViewById<TickerView>(R.id.tickerView).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tvStrength).visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.ivSpeedBg2).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tvSpeedAfter).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tvStrength).alpha = 1f

            val tvSpeedAfter = String.format(context.getString(R.string.speed_speed_after), prefent)
            val tvSpeedAfterSpan = SpannableString(tvSpeedAfter)
            // The same range after the first space gets three spans: 1.5x size, the after-test
            // colour, and bold.
            tvSpeedAfterSpan.setSpan(
                RelativeSizeSpan(1.5f),
                tvSpeedAfterSpan.indexOf(" ") + 1,
                tvSpeedAfterSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvSpeedAfterSpan.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.network_testing_after)),
                tvSpeedAfterSpan.indexOf(" ") + 1,
                tvSpeedAfterSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvSpeedAfterSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                tvSpeedAfterSpan.indexOf(" ") + 1,
                tvSpeedAfterSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            this.findViewById<TextView>(R.id.tvSpeedAfter).text =
                tvSpeedAfterSpan

            // Phase 3 fills the inner ring to the total over one second.
            mAniProgress1?.duration = 1000
            mAniProgress2?.duration = 1000

            mAniProgress1?.cancel()
            mAniProgress1?.start()

            // Restricted to digits and scrolling upward; setting the text makes the ticker roll to
            // the new total.
            this.findViewById<TickerView>(R.id.tickerView).setCharacterLists(
                TickerUtils.provideNumberList()
            )
            this.findViewById<TickerView>(R.id.tickerView)
                .setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
            this.findViewById<TickerView>(R.id.tickerView).text = (score + addScore).toString()

        }

    }

    /**
     * Every constructor calls this to set up the paints, matrices, bitmap and animators.
     */
    private fun initView() {
        // Attaches the layout as children; every later findViewById lookup depends on this.
        mView = inflate(context, R.layout.view_speed_window, this)
        mBigArcPaint.isAntiAlias = true
        mBigArcPaint.style = Paint.Style.STROKE
        mBigArcPaint.strokeWidth = resources.getDimension(R.dimen.dp_15_5)
        mBigArcPaint.strokeJoin = Paint.Join.ROUND
        // Butt caps end the strokes flat at the exact start and sweep angles.
        mBigArcPaint.strokeCap = Paint.Cap.BUTT


        mSmallArcPaint.isAntiAlias = true
        mSmallArcPaint.style = Paint.Style.STROKE
        mSmallArcPaint.strokeWidth = resources.getDimension(R.dimen.dp_8)
        mSmallArcPaint.strokeJoin = Paint.Join.ROUND
        mSmallArcPaint.strokeCap = Paint.Cap.BUTT

        matrix1 = Matrix()
        matrix2 = Matrix()

        // The background's drawn size comes from fixed dimensions, not from the view's measured
        // size.
        val w = resources.getDimension(R.dimen.dp_266).roundToInt()
        val h = resources.getDimension(R.dimen.dp_243).roundToInt()
        mDestRect = Rect(0, 0, w, h)


        // A ViewGroup skips onDraw by default; without this, neither the rings nor the background
        // would be drawn.
        setWillNotDraw(false)

        // The cast throws if bg2 does not resolve to a BitmapDrawable.
        mBgBitmap = (ContextCompat.getDrawable(context, R.drawable.bg2) as BitmapDrawable).bitmap

        mBitmapPaint.isFilterBitmap = true
        mBitmapPaint.isDither = true


        // Linear interpolation keeps mAniValue1 proportional to elapsed time.
        mAniProgress1 = ValueAnimator.ofFloat(0f, 1f)
        mAniProgress1?.interpolator = LinearInterpolator()
        mAniProgress1?.duration = 300
        mAniProgress1?.setTarget(mAniValue1)
        mAniProgress1?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Each frame stores the value and requests a redraw.
                mAniValue1 = animation.animatedValue as Float
                invalidate()
            }

        })
        mAniProgress1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // A cancel on a running animator reports cancel and then end; the flag is consumed
                // here so only a natural finish runs the phase step.
                if (mAniCancelled) {
                    mAniCancelled = false
                    return
                }
                if (mStatus == 1) {
                    // Posted to the text view's queue. The fade-in waits 500 ms, and its start
                    // launches mAniProgress2, so the outer ring fills as the text reappears.
                    this@SpeedWindowView.findViewById<TextView>(R.id.tvSpeedBefore)
                        .post(object : Runnable {
                            override fun run() {
                                this@SpeedWindowView.findViewById<TextView>(R.id.tvSpeedBefore).alpha =
                                    0f
                                this@SpeedWindowView.findViewById<TextView>(R.id.tvSpeedBefore)
                                    .animate()
                                    .alpha(1f).setStartDelay(500).setDuration(300)
                                    .setListener(object : Animator.AnimatorListener {
                                        override fun onAnimationRepeat(animation: Animator) {
                                        }

                                        override fun onAnimationEnd(animation: Animator) {
                                        }

                                        override fun onAnimationCancel(animation: Animator) {
                                        }

                                        override fun onAnimationStart(animation: Animator) {
                                            mAniProgress2?.cancel()
                                            mAniProgress2?.start()
                                        }

                                    }).start()
                            }
                        })
                } else if (mStatus == 2) {
                    // At the end of phase 2: mark it done (which hides the background), hide the
                    // text views, restore tvStrength's alpha and notify the listener.
                    mAnimationDone = true
                    this@SpeedWindowView.findViewById<ImageView>(R.id.ivSpeedBg2).visibility =
                        View.GONE
                    this@SpeedWindowView.findViewById<TextView>(R.id.tvScore).visibility =
                        View.GONE
                    this@SpeedWindowView.findViewById<TextView>(R.id.tvStrength).visibility =
                        View.GONE
                    this@SpeedWindowView.findViewById<TextView>(R.id.tvSpeedBefore).visibility =
                        View.GONE
                    this@SpeedWindowView.findViewById<TextView>(R.id.tvStrength).alpha = 1f
                    mSpeedListener?.invoke()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                mAniCancelled = true
            }

            override fun onAnimationStart(animation: Animator) {
                // At the start of phase 2, three text views fade out together over 300 ms after a
                // 200 ms delay, while the rings sweep.
                if (mStatus == 2) {
                    val animator1 = ObjectAnimator.ofFloat(
                        this@SpeedWindowView.findViewById<TextView>(R.id.tvScore),
                        "alpha",
                        1f,
                        0f
                    )
                    val animator2 = ObjectAnimator.ofFloat(
                        this@SpeedWindowView.findViewById<TextView>(R.id.tvStrength),
                        "alpha",
                        1f,
                        0f
                    )
                    val animator3 = ObjectAnimator.ofFloat(
                        this@SpeedWindowView.findViewById<TextView>(R.id.tvSpeedBefore),
                        "alpha",
                        1f,
                        0f
                    )

                    val set = AnimatorSet()
                    set.startDelay = 200
                    set.duration = 300
                    set.playTogether(animator1, animator2, animator3)
                    set.start()
                }
            }

        })


        // Same 0..1 linear setup; setStatus replaces its 300 ms duration in phases 2 and 3.
        mAniProgress2 = ValueAnimator.ofFloat(0f, 1f)
        mAniProgress2?.interpolator = LinearInterpolator()
        mAniProgress2?.duration = 300
        mAniProgress2?.setTarget(mAniValue2)
        mAniProgress2?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mAniValue2 = animation.animatedValue as Float
                invalidate()
            }

        })

    }

    companion object

}
