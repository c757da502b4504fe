/*
 * Draws a six-axis radar chart: three concentric hexagons, six spokes, a gradient-filled polygon
 * whose vertex on each axis is placed by a 0..1 value, and a label beside each outermost vertex.
 * The constructors read styled attributes into the paints. onMeasure sizes the view from the
 * smaller spec side plus the widest label, and onSizeChanged caches the hexagon vertices that
 * onDraw then paints in layers. The polygon drawers skip their work until those vertex lists hold
 * six points. startAnimation drives a shared progress factor from 0 to 1 that scales every value.
 */
package com.alnolix.magictest.widget.radarmap

import lib.common.util.density.DensityUtil
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.alnolix.magictest.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 六角形レーダーチャート
 */
class RadarMapView : View {

    /**
     * Stroke width for grid and axis lines: one dp in pixels, computed on first access.
     */
    private val lineStrokeWidth: Float by lazy {
        DensityUtil.dp2px(context, 1f)
    }

    /**
     * Kept so startAnimation and onDetachedFromWindow can cancel the running animation.
     */
    var animator: ValueAnimator? = null

    /**
     * Kotlin runs every property initializer, including those declared further down, before this
     * body, so readAttributes sees initialized paints and arrays.
     */
    constructor(context: Context) : super(context) {
        readAttributes(null, 0)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs, 0)
    }

    private var textPaint: Paint = Paint()
    private var strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var axisPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var valuePath: Path = Path()
    /**
     * Labels in clockwise order from the top vertex; the setter rejects any size but six because
     * geometry and drawing index exactly six entries.
     */
    var textArray: Array<String> = arrayOf("速度", "内核", "引擎", "隐私", "稳定", "安全")
        set(value) {
            if (value.size != 6) throw IllegalArgumentException("文字参数必须 size = 6 ")
            field = value
        }
    var valueArray: Array<Float> = arrayOf(1.0f, 0.2f, 0.2f, 0.0f, 1.0f, 1.0f)
        set(value) {
            if (value.size != 6) throw IllegalArgumentException("进度参数必须 size = 6 ")
            field = value
            // Clamps in place after the assignment; field refers to the same array, so the stored
            // values (and the caller's array) end up clamped, e.g. 1.3 becomes 1 and -0.2 becomes
            // 0.
            for (i in value.indices) {
                if (value[i] > 1f) value[i] = 1f
                else if (value[i] < 0f) value[i] = 0f
            }
        }

    /**
     * Multiplies every value in drawValueShape; it stays 1 unless startAnimation runs, so the
     * shape is drawn at full values.
     */
    private var animationProgress = 1f
    /**
     * Vertex caches filled by updateGeometry, six points each, clockwise from the top: labelPoints
     * on the outermost hexagon, centerPoints on the middle one, outerPoints on the innermost;
     * valuePoints is rewritten on every draw.
     */
    private var labelPoints = ArrayList<Point>()
    private var centerPoints = ArrayList<Point>()
    private var outerPoints = ArrayList<Point>()
    private var valuePoints = ArrayList<Point>()

    private var valueColor = Color.BLUE
    private var gridColor = Color.GRAY
    private var gradientStartColor = Color.parseColor("#00C1FF")
    private var gradientEndColor = Color.parseColor("#0082FF")
    private var labelOffset = 10f

    /**
     * Shared scratch rect overwritten by each getTextBounds call, so updateGeometry reads the
     * height of whichever label was measured last.
     */
    var textBounds: Rect = Rect()
    /**
     * valuePadding is the gap between the outermost and middle hexagons; outerPadding is the gap
     * between the middle and innermost ones.
     */
    var valuePadding = 40f
    var outerPadding = 40f

    private var valueRadius = 0f
    private var centerRadius = 0f
    private var outerRadius = 0f

    private var center = Point()

    constructor(context: Context, attrs: AttributeSet?, defaultRes: Int) : super(context, attrs, defaultRes) {
        readAttributes(attrs, defaultRes)
    }

    constructor(context: Context, attrs: AttributeSet?, defaultRes: Int, defStyleRes: Int) : super(context, attrs, defaultRes, defStyleRes) {
        readAttributes(attrs, defaultRes)
    }

    /**
     * The -1 values mark that no attributes were read. The text colour comes from
     * rm_outline_color, gridColor feeds strokePaint and valueColor feeds axisPaint.
     */
    private fun readAttributes(attrs: AttributeSet?, defaultRes: Int) {
        var attrTextSize = -1F
        var attrGridColor = -1

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.RadarMapView, defaultRes, 0)
            attrTextSize = attributes.getDimension(R.styleable.RadarMapView_rm_textsize, DensityUtil.sp2px(context, 10f))
            valuePadding = attributes.getDimension(R.styleable.RadarMapView_rm_pentagon_radiu, DensityUtil.dp2px(context, 20f))
            outerPadding = attributes.getDimension(R.styleable.RadarMapView_rm_poutline_radiu, DensityUtil.dp2px(context, 20f))
            attrGridColor = attributes.getColor(R.styleable.RadarMapView_rm_outline_color, ContextCompat.getColor(context, R.color.color_leafe6e6e6))
            gridColor = attributes.getColor(R.styleable.RadarMapView_rm_grid_color, ContextCompat.getColor(context, R.color.color_leaf898989))
            valueColor = attributes.getColor(R.styleable.RadarMapView_rm_valueshape_color, ContextCompat.getColor(context, R.color.color_leaf005eff))
            labelOffset = attributes.getDimension(R.styleable.RadarMapView_rm_label_offset, DensityUtil.dp2px(context, 3f))

            attributes.recycle()
        }

        val textColor = if (attrs == null) {
            ContextCompat.getColor(context, R.color.color_leafe6e6e6)
        } else {
            attrGridColor
        }
        val textSize = if (attrTextSize == -1F) {
            DensityUtil.sp2px(context, 10f)
        } else {
            attrTextSize
        }

        strokePaint.color = gridColor
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.FILL
        strokePaint.strokeWidth = lineStrokeWidth

        axisPaint.color = valueColor
        axisPaint.isAntiAlias = true
        axisPaint.style = Paint.Style.FILL
        axisPaint.strokeWidth = lineStrokeWidth

        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL

        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true

        // Measures the first label to seed textBounds with a text height; if indexing fails, "0"
        // is measured instead.
        val textNotNullPoint = try {
            textArray[0]
        } catch (exp: Exception) {
            exp.printStackTrace()
            "0"
        }
        textPaint.getTextBounds(textNotNullPoint, 0, textNotNullPoint.length, textBounds)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawOutlinePolygon(canvas, labelPoints)
        drawOutlinePolygon(canvas, centerPoints)
        drawValueShape(canvas)
        drawAxisPolygon(canvas, outerPoints)
        drawLabels(canvas)
    }

    /**
     * Uses the spec sizes whatever their mode. Example: a 300x400 spec with a widest label of 40
     * gives 340x300. Height is the smaller side, so radii derived from height also fit the width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        var maxLabelWidth = 0
        for (label in textArray) {
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            val labelWidth = textBounds.width()
            if (labelWidth > maxLabelWidth) {
                maxLabelWidth = labelWidth
            }
        }

        val diameter = min(width, height)
        setMeasuredDimension(diameter + maxLabelWidth, diameter)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGeometry()
        // Gradient across the whole view; drawValueShape replaces it with one fitted to the shape
        // on each draw.
        fillPaint.shader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT)
    }

    /**
     * Example: height 300, labelOffset 3, text height 12 and both paddings 20 give valueRadius
     * 135, centerRadius 115 and outerRadius 95.
     */
    private fun updateGeometry() {
        val labelEstimatedHeight = textBounds.height()
        val labelOffsetAndHeight = labelOffset + labelEstimatedHeight
        valueRadius = height / 2f - labelOffsetAndHeight
        centerRadius = height / 2f - (valuePadding + labelOffsetAndHeight)
        outerRadius = height / 2f - (labelOffsetAndHeight + valuePadding + outerPadding)

        center.set((width / 2f).toInt(), (height / 2f).toInt())

        labelPoints.clear()
        centerPoints.clear()
        outerPoints.clear()
        valuePoints.clear()

        var i = 0
        while (i < 6) {
            // Angles run clockwise from straight up: sin gives x and cos gives the upward y, which
            // is subtracted because screen y grows downward; i = 1 (60°) lands upper right.
            val angle = 2 * Math.PI * i / 6
            val x = valueRadius * sin(angle)
            val y = valueRadius * cos(angle)
            labelPoints.add(Point((center.x + x).toInt(), (center.y - y).toInt()))

            val centerX = centerRadius * sin(angle)
            val centerY = centerRadius * cos(angle)
            centerPoints.add(Point((center.x + centerX).toInt(), (center.y - centerY).toInt()))

            val outerX = outerRadius * sin(angle)
            val outerY = outerRadius * cos(angle)
            outerPoints.add(Point((center.x + outerX).toInt(), (center.y - outerY).toInt()))
            // Seeded on the innermost hexagon so the list holds six entries; drawValueShape
            // overwrites each point.
            valuePoints.add(Point((center.x + outerX).toInt(), (center.y - outerY).toInt()))
            i++
        }
    }

    /**
     * With CENTER alignment, x is the label's middle, so right-side labels shift by labelOffset
     * plus half the text width to start labelOffset past the vertex; left-side labels mirror this.
     */
    private fun drawLabels(canvas: Canvas?) {
        textArray.forEachIndexed { index, text ->
            textPaint.getTextBounds(text, 0, text.length, textBounds)
            textPaint.textAlign = Paint.Align.CENTER
            val metrics = textPaint.fontMetrics
            // ascent and top are both negative with top higher, so this is the non-negative space
            // above the ascent; subtracting it raises the bottom label's baseline.
            val baseLinePadding = metrics.ascent - metrics.top
            if (index == 0) { //上
                val textX = labelPoints[index].x.toFloat()
                val textY = labelPoints[index].y.toFloat() - labelOffset
                canvas?.drawText(text, textX, textY, textPaint)
            }
            if (index == 1 || index == 2) { //右
                val textX = labelPoints[index].x.toFloat() + labelOffset + textBounds.width() / 2f
                val textY = labelPoints[index].y.toFloat() + textBounds.height() / 2f
                canvas?.drawText(text, textX, textY, textPaint)
            }

            if (index == 3) { //下
                val textX = labelPoints[index].x.toFloat()
                val textY = labelPoints[index].y.toFloat() + labelOffset + textBounds.height() - baseLinePadding
                canvas?.drawText(text, textX, textY, textPaint)
            }
            if (index == 4 || index == 5) { //左
                val textX = labelPoints[index].x.toFloat() - labelOffset - textBounds.width() / 2f
                val textY = labelPoints[index].y.toFloat() + textBounds.height() / 2f
                canvas?.drawText(text, textX, textY, textPaint)
            }
        }
    }

    private fun drawValueShape(canvas: Canvas?) {
        valuePath.reset()
        if (valuePoints.size != 6) return
        // Calculate current value points based on the animation progress
        for (i in valuePoints.indices) {
            // Maps each value linearly from the innermost hexagon (0) to the outermost (1).
            // Example: valueRadius 135, outerRadius 95, value 0.5 and progress 1 give 135 - 40 *
            // 0.5 = 115. At progress 0 every vertex sits on the innermost hexagon.
            val currentRadius = valueRadius - (valueRadius - outerRadius) * (1f - animationProgress * valueArray[i])
            val x = currentRadius * sin(2 * Math.PI * i / 6)
            val y = currentRadius * cos(2 * Math.PI * i / 6)
            valuePoints[i].set((center.x + x).toInt(), (center.y - y).toInt())
        }

        valuePath.moveTo(valuePoints[0].x.toFloat(), valuePoints[0].y.toFloat())
        // Running extremes that become the gradient's end points, so the colour ramp follows the
        // shape's extent.
        var minX = outerPoints[0].x.toFloat()
        var minY = valuePoints[0].y.toFloat()
        var maxX = valuePoints[0].x.toFloat()
        var maxY = valuePoints[0].y.toFloat()

        for (i in 1..5) {
            val point = valuePoints[i]
            if (point.y < minY) minY = point.y.toFloat()
            if (point.x < minX) minX = point.x.toFloat()

            if (point.y > maxY) maxY = point.y.toFloat()
            if (point.x > maxX) maxX = point.x.toFloat()
            valuePath.lineTo(point.x.toFloat(), point.y.toFloat())
        }
        valuePath.close()

        fillPaint.shader = LinearGradient(minX, minY, maxX, maxY, gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT)
        canvas?.drawPath(valuePath, fillPaint)

        // Each spoke is drawn in two parts: innermost vertex to value vertex in the value colour,
        // then value vertex to outermost vertex in the grid colour.
        for (i in valuePoints.indices) {
            canvas?.drawLine(outerPoints[i].x.toFloat(), outerPoints[i].y.toFloat(), valuePoints[i].x.toFloat(), valuePoints[i].y.toFloat(), axisPaint)
            canvas?.drawLine(valuePoints[i].x.toFloat(), valuePoints[i].y.toFloat(), labelPoints[i].x.toFloat(), labelPoints[i].y.toFloat(), strokePaint)
        }

        // Edges of the center hexagon: drawn whole where both value vertices lie at or beyond it,
        // drawn partly, up to the crossing with the value edge, where the value edge crosses it.
        var centerLineIndex = 1
        // Visits the six edges; lastIndex and startIndex are an edge's two vertices, and 6 wraps
        // to 0 to close the hexagon.
        while (centerLineIndex < 7) {
            val lastIndex = centerLineIndex - 1
            val startIndex = if (centerLineIndex == 6) 0 else centerLineIndex

            val startPoint = valuePoints[lastIndex]
            val endPoint = valuePoints[startIndex]
            // Distances are truncated to Int by distance, then compared with the float
            // centerRadius.
            val startRadius = startPoint.distance(center)
            val endRadius = endPoint.distance(center)
            val startCenterPoint = centerPoints[lastIndex]
            val endCenterPoint = centerPoints[startIndex]

            // When both neighbouring values are 1, the value edge lies on the outermost hexagon
            // and is redrawn in the value colour over the grid line.
            if (valueArray[lastIndex] == 1f && valueArray[startIndex] == 1f) {
                canvas?.drawLine(startPoint.x.toFloat(), startPoint.y.toFloat(), endPoint.x.toFloat(), endPoint.y.toFloat(), axisPaint)
            }

            // Both value vertices at or beyond the middle hexagon put the whole middle edge inside
            // the filled shape, so it is drawn in the value colour.
            if (startRadius >= centerRadius && endRadius >= centerRadius) {
                canvas?.drawLine(centerPoints[lastIndex].x.toFloat(), centerPoints[lastIndex].y.toFloat(), centerPoints[startIndex].x.toFloat(), centerPoints[startIndex].y.toFloat(), axisPaint)
            } else if ((startRadius > centerRadius && endRadius < centerRadius) || (startRadius < centerRadius && endRadius > centerRadius)) {
                // num3 and num4 define the value edge's line num3*x + num4*y = num3*startPoint.x +
                // num4*startPoint.y. The middle edge is startCenterPoint + t*(startCenterPoint -
                // endCenterPoint), and num9 solves for t. Products are Int, converted to float
                // before dividing; a crossing between the two vertices gives t between -1 and 0.
                val num3 = endPoint.y - startPoint.y
                val num4 = startPoint.x - endPoint.x
                val num5 = startCenterPoint.x
                val num6 = startCenterPoint.y
                val num7 = endCenterPoint.y - startCenterPoint.y
                val num8 = num5 - endCenterPoint.x
                val num9 = (num5 * num3 + num6 * num4 - (startPoint.x * num3 + startPoint.y * num4)).toFloat() / (num4 * num7 - num3 * num8)
                val numX = num5 + num9 * num8
                val numY = num6 - num9 * num7
                // Draws only the part of the middle edge inside the value shape: from the
                // start-side vertex to the crossing when the start value vertex lies outside,
                // otherwise from the crossing to the end-side vertex.
                if (startRadius > centerRadius && endRadius < centerRadius) {
                    canvas?.drawLine(num5.toFloat(), num6.toFloat(), numX, numY, axisPaint)
                } else {
                    canvas?.drawLine(numX, numY, endCenterPoint.x.toFloat(), endCenterPoint.y.toFloat(), axisPaint)
                }
            }

            centerLineIndex++
        }
    }

    /**
     * ２点の距離
     */
    private fun Point.distance(targetPoint: Point): Int {
        val xLength = x - targetPoint.x
        val yLength = y - targetPoint.y
        // The root is truncated toward zero.
        return Math.sqrt((xLength * xLength + yLength * yLength).toDouble()).toInt()
    }


    /**
     * Closes the hexagon by joining vertex 5 back to 0, in the value colour; any list not holding
     * six points draws nothing.
     */
    private fun drawAxisPolygon(canvas: Canvas?, polygonPoints: ArrayList<Point>) {
        if (polygonPoints.size == 6) {
            for (i in 0..5) {
                val p1 = polygonPoints[i]
                val p2 = if (i == 5) polygonPoints[0] else polygonPoints[i + 1]
                canvas?.drawLine(p1.x.toFloat(), p1.y.toFloat(), p2.x.toFloat(), p2.y.toFloat(), axisPaint)
            }
        }
    }

    /**
     * Same closed hexagon as drawAxisPolygon, in the grid colour.
     */
    private fun drawOutlinePolygon(canvas: Canvas?, polygonPoints: ArrayList<Point>) {
        if (polygonPoints.size == 6) {
            for (i in 0..5) {
                val p1 = polygonPoints[i]
                val p2 = if (i == 5) polygonPoints[0] else polygonPoints[i + 1]
                canvas?.drawLine(p1.x.toFloat(), p1.y.toFloat(), p2.x.toFloat(), p2.y.toFloat(), strokePaint)
            }
        }
    }

    /**
     * drawValueShape builds a new gradient from these colours on each draw, so they apply from the
     * next redraw; the shader is only assigned here once the view has a size.
     */
    fun setGradientColors(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
        if (width != 0) {
            fillPaint.shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT)
        }
    }


    /**
     * Cancelling first leaves only one animator writing animationProgress. Each frame stores the
     * progress and invalidates, so values grow linearly from the innermost hexagon to their
     * targets over animateTime milliseconds.
     */
    fun startAnimation(animateTime: Long) {
        animator?.cancel()
        val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
        valueAnimator.duration = animateTime
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            animationProgress = animation.animatedValue as Float
            invalidate()
        }
        valueAnimator.start()
        animator = valueAnimator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops update callbacks from invalidating a detached view, and clearing the
        // reference leaves nothing to cancel later.
        try {
            if (animator == null) return
            animator?.cancel()
            animator = null
        } catch (e: Exception) {
        }
    }
}
