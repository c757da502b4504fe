/*
 * Draws one bitmap stretched over the whole view and hides part of it as a pie wedge that can
 * shrink from full to empty. setBitmapImageRes supplies the bitmap, onSizeChanged builds the
 * rectangles that onDraw draws into, and setClipRange sets the angle; both setters invalidate so
 * onDraw rebuilds the clip path.
 */
package com.alnolix.magictest.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class RotateClipImageView : AppCompatImageView {

    private lateinit var mCircleRect: RectF
    private lateinit var mDestRect: Rect

    private var bitmap: Bitmap? = null
    private var clipPath = Path()
    /**
     * Degrees of the pie left visible: 360 skips clipping and draws the full bitmap, 0 draws
     * nothing.
     */
    private var clipRange = 360f

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint()

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    private fun initPaints() {
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.isDither = true
        strokePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmap?.let { bm ->
            if (bm.isRecycled) return
            if (clipRange == 0f) return
            if (clipRange != 360f) {
                // Pie-shaped clip: arc from 12 o'clock, closed through the center
                clipPath.reset()
                // A negative sweep runs counterclockwise from 12 o'clock; the two lines back to
                // the center and up to the top close the wedge.
                clipPath.arcTo(mCircleRect, -90f, -clipRange)
                clipPath.lineTo((width / 2).toFloat(), (height / 2).toFloat())
                clipPath.lineTo((width / 2).toFloat(), 0f)
                canvas.clipPath(clipPath)

            }
            canvas.drawBitmap(bm, null, mDestRect, bitmapPaint)
        }
    }

    // The bitmap is the drawable cache's, shared with every view that shows the resource, so it is
    // kept, not recycled, and drawn again when the view is attached again.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Both rectangles are lateinit and set only here, so onDraw relies on a size pass having
        // run before a bitmap is drawn.
        mDestRect = Rect(0, 0, w, h)
        mCircleRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setBitmapImageRes(@DrawableRes resId: Int) {
        bitmap = (ContextCompat.getDrawable(context, resId) as BitmapDrawable).bitmap
        invalidate()
    }

    fun setClipRange(degree: Float) {
        // The argument is the hidden angle: 90 gives clipRange 270, so the quarter from 12 to 3
        // o'clock is hidden; 360 hides everything.
        clipRange = 360f - degree
        invalidate()
    }
}
