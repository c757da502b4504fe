/*
 * Draws an upward arrow filled with a vertical blue gradient that has a lighter band, with a
 * resource bitmap scaled to the view and drawn over it. onMeasure derives the height from the
 * width. onSizeChanged rebuilds the scaled bitmap, the arrow outline and a static gradient, and
 * onDraw clips all drawing to that outline. startAnimation installs a new gradient on each frame
 * so the light band sweeps upward. Detaching cancels the animator and recycles both bitmaps, and
 * attaching again decodes the bitmap once more.
 */
package com.alnolix.magictest.widget

import lib.common.ui.util.DensityUtil
import com.alnolix.magictest.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class UpArrowView : View {

    /**
     * The measured height is the width divided by aspectRatio; the other two ratios place the
     * arrow-head base as a fraction of height and the shaft edges as fractions of width.
     */
    private val aspectRatio = 0.7246377f
    private val shaftTopRatio = 0.464f
    private val shaftInsetRatio = 0.259f

    private var animator: ValueAnimator? = null
    private var arrowBitmap: Bitmap? = null
    private var scaledBitmap: Bitmap? = null
    private var gradient: LinearGradient? = null

    /**
     * init fills colors as two start entries, one middle and two end, so the middle colour forms a
     * band from position[1] to position[3] that peaks at position[2].
     */
    val colors = IntArray(5)
    val position = FloatArray(5)
    private val colorStart = Color.parseColor("#1E9FFC")
    private val colorMiddle = Color.parseColor("#7ED9F9")
    private val colorEnd = Color.parseColor("#1E9FFC")
    private val arrowPath = Path()
    private val paint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun cancelAnimation() {
        animator?.cancel()
    }

    /**
     * Only the two-argument constructor calls this; the three-argument one leaves colors and the
     * bitmap unset.
     */
    fun init() {
        paint.style = Paint.Style.FILL
        arrowBitmap = BitmapFactory.decodeResource(getContext().resources, R.drawable.gif_star)
        colors[0] = colorStart
        colors[1] = colorStart
        colors[2] = colorMiddle
        colors[3] = colorEnd
        colors[4] = colorEnd
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init() fills the colors, so only a view that loaded the bitmap before loads it again here
        if (arrowBitmap == null && colors[0] == colorStart) {
            arrowBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.gif_star)
            arrowBitmap?.let {
                if (width > 0 && height > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(it, width, height, true)
                }
            }
        }
    }

    /**
     * Stops frame updates and frees the bitmaps while detached; onAttachedToWindow decodes the
     * bitmap again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
        arrowBitmap?.recycle()
        arrowBitmap = null
        scaledBitmap?.recycle()
        scaledBitmap = null
    }

    /**
     * Clipping comes first, so both the gradient rectangle and the bitmap appear only inside
     * arrowPath, which stays empty until onSizeChanged runs.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.clipPath(arrowPath)
        super.onDraw(canvas)
        canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        scaledBitmap?.let {
            canvas?.drawBitmap(it, 0f, 0f, null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)
        // Under EXACTLY the given width is kept; otherwise it becomes 50dp. The height spec is not
        // applied either way.
        if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
            wSize = DensityUtil.dp2px(context, 50f)
        }
        // Height follows the width through the fixed aspect ratio
        val hSizeReal = (wSize / aspectRatio).toInt()
        setMeasuredDimension(wSize, hSizeReal)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scaledBitmap = if (arrowBitmap != null) {
            Bitmap.createScaledBitmap(arrowBitmap!!, w, h, true)
        } else {
            null
        }
        // Arrow outline: tip at the top centre, head down to shaftTopRatio, then the shaft to the bottom
        arrowPath.reset()
        // For w = 100 and h = 200, the head base lies at y = 92.8 and the shaft spans x = 25.9 to
        // 74.1.
        arrowPath.moveTo(w / 2f, 0f)
        arrowPath.lineTo(0f, h * shaftTopRatio)
        arrowPath.lineTo(w * shaftInsetRatio, h * shaftTopRatio)
        arrowPath.lineTo(w * shaftInsetRatio, h.toFloat())
        arrowPath.lineTo(w * (1.0f - shaftInsetRatio), h.toFloat())
        arrowPath.lineTo(w * (1.0f - shaftInsetRatio), h * shaftTopRatio)
        arrowPath.lineTo(w.toFloat(), h * shaftTopRatio)
        arrowPath.close()

        // With no stops, the five colors are spread evenly from -2h to 3h and mirrored beyond
        // that; this is what shows before startAnimation runs.
        gradient = LinearGradient(0f,
                -height * 2.toFloat(),
                0f,
                height * 3.toFloat(),
                colors,
                null,
                Shader.TileMode.MIRROR)
        paint.shader = gradient
    }

    /**
     * Cancelling first leaves only one animator writing the shader; each 1200 ms cycle repeats
     * until cancelAnimation or detach.
     */
    fun startAnimation() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                // Moves the highlight band of the gradient upwards
                position[0] = 0f
                // At animatedValue 0 the stops are 0.666, 0.83265 and 0.9993; at 1 they are 0,
                // 0.16665 and 0.3333.
                position[1] = (1.0f - (it.animatedValue as Float)) * 0.666f
                position[2] = position[1] + 0.16665f
                position[3] = position[1] + 0.3333f
                position[4] = 1.0f
                // The gradient spans -h to 2h, so stop p lands at y = -h + 3hp: at value 0 the
                // band runs from about h to 2h, just below the view, and at 1 from -h to 0, just
                // above it, so it crosses the arrow upward on each cycle.
                gradient = LinearGradient(0f,
                        -height.toFloat(),
                        0f,
                        height * 2f,
                        colors,
                        position,
                        Shader.TileMode.MIRROR)
                paint.shader = gradient
                invalidate()
            }
        }
        animator?.start()
    }

}
