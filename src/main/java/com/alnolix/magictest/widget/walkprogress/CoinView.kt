/*
 * Draws a reward coin whose face is revealed as a clockwise pie from twelve o'clock as progress
 * climbs from 0 to 1, with a two-tone label over it and two pendant bitmaps around it. showCoin
 * loads the face, derives progress from the time elapsed since createTime and starts an inflated
 * scale animator, while hideCoin clears the coin's state and hides it, optionally after a shrink.
 * Each progress change rebuilds arcPath, which onDraw and drawLabel both erase with a CLEAR
 * transfer mode inside an offscreen layer. A short pulse animator scales everything except the
 * pendants. Bitmaps are recycled on detach and decoded again on reattach.
 */
package com.alnolix.magictest.widget.walkprogress

import a.earn.network.utils.LogUtil
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import app.bralarel.reward.BralaRelRewardProxy
import com.alnolix.magictest.R
import lib.common.ui.util.DensityUtil

/**
 * Property initializers, pendantPick included, run before any secondary constructor body, so
 * loadAttributes already sees the pendant pick and the paints.
 */
class CoinView : View {

    /**
     * Pendant layouts read by drawCoinBitmaps; any value other than the first three is laid out
     * like MODE_BOTTOM. These are instance values, not constants.
     */
    val MODE_REVERSE = 1
    val MODE_DEFAULT = 2
    val MODE_ALT = 3
    val MODE_BOTTOM = 4

    var show = false //该金币视图是否显示
    var position = 0 //金币所在的location位置
    private var faceBitmap: Bitmap? = null
    private var shadowBitmap: Bitmap? = null
    private var leftBitmap: Bitmap? = null
    private var rightBitmap: Bitmap? = null
    // Picks the pendant pair once, so a reattached coin decodes the same pair again.
    private val pendantPick = Math.random()
    var createTime = 0L //创建时间
    var countDown = false //是否倒计时中
    /**
     * Holds only the pulse animator from startPulseAnimation; it is cancelled before each new
     * pulse and on detach.
     */
    var scaleAnimator: ValueAnimator? = null
    var id: String = ""

    private val textPaint = Paint()
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The text actually drawn. An empty label marks a luck coin: drawLabel draws nothing and
     * onAttachedToWindow reloads the luck images. textBounds is refreshed only in loadAttributes
     * and in the normal branch of showCoin.
     */
    var label = "?"
    /**
     * Stays MODE_DEFAULT when the view is built without attributes; inflated views default to
     * MODE_BOTTOM instead.
     */
    var mode: Int = MODE_DEFAULT
    /**
     * Pulse factor applied around the centre in onDraw; it is 1 at rest and peaks at 1.2.
     */
    private var scale = 1f


    /**
     * One dp in pixels; the foreground label sits this far above its shadow.
     */
    private val shadowTextY: Int by lazy {
        DensityUtil.dp2px(context, 1f)
    }

    private val textFgGrayColor: Int by lazy {
        ContextCompat.getColor(context, R.color.c_4)
    }
    private val textFgRedColor: Int by lazy {
        ContextCompat.getColor(context, R.color.c_cc0000)
    }
    private val textBgGrayColor: Int by lazy {
        ContextCompat.getColor(context, R.color.c_2)
    }
    private val textBgRedColor: Int by lazy {
        ContextCompat.getColor(context, R.color.c_ff0000)
    }
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)


    /**
     * Only stored; drawing uses label.
     */
    var text = ""
        set(value) {
            field = value
        }

    private val textBounds = Rect()
    private val arcPath = Path()

    /**
     * Fraction of the face revealed, kept in 0..1. An equal value returns early, and any other
     * value rebuilds arcPath. Only the negative case invalidates directly; the other branches
     * start a pulse whose listener invalidates on every frame. A value above 1 still pulses when
     * progress is already 1, because it differs from the stored 1.
     */
    var progress = 0.2F
        set(value) {
            if (value == field) {
                return
            }
            if (value < 0) {
                field = 0f
                invalidate()
            } else if (value > 1) {
                startPulseAnimation()
                field = 1f
            } else {
                startPulseAnimation()
                field = value
            }
            updatePath()
        }

    /**
     * Inflates R.animator.scale onto this view with a random start delay of 0 to 999 ms, so coins
     * shown together do not start at once. The animator is a local, so the cancel in
     * onDetachedFromWindow does not reach it.
     */
    private fun startDelayedAnimation() {
        val scaleAnimator = AnimatorInflater.loadAnimator(context, R.animator.scale)
        scaleAnimator.setTarget(this)
        val delay = (Math.random() * 1000).toLong()
        scaleAnimator.startDelay = delay
        scaleAnimator.start()
    }

    /**
     * Turns the time elapsed since createTime into progress. Example: a 60000 ms wait with 15000
     * ms elapsed gives 0.25. A createTime in the future gives 0; a finished wait, or countDown
     * false on entry, gives 1. Both cases end with countDown false. The method is private and only
     * showCoin calls it, so progress is computed once per call.
     */
    private fun updateProgress() {
        if (countDown) {
            val total = BralaRelRewardProxy.getRewardWaitMillis()
            if (System.currentTimeMillis() - createTime < total) {
                if (System.currentTimeMillis() - createTime < 0) {
                    countDown = false
                    progress = 0f
                } else {
                    countDown = true
                    progress = (1f * (System.currentTimeMillis() - createTime)) / total
                }
            } else {
                countDown = false
                progress = 1f
            }
        } else {
            countDown = false
            progress = 1f
        }
    }

    //扇形区域覆盖尚未完成的进度部分，绘制时用于擦除
    private fun updatePath() {
        arcPath.reset()
        // Angles are in degrees, with 0 at three o'clock and clockwise positive. At progress 0.25
        // the start is 270 - 270 = 0 and the sweep is 270, so the erased sector runs from three
        // o'clock round to twelve and the quarter from twelve to three shows. At 1 the sweep is 0
        // and nothing is erased.
        arcPath.addArc(0f, 0f, width.toFloat(), height.toFloat(),
                270 + 360 * (progress - 1), (1 - progress) * 360)
        // Joining to the centre and closing turns the arc into a pie slice.
        arcPath.lineTo(width / 2f, height / 2f)
        arcPath.close()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The detach recycled the bitmaps: decode them again, a luck coin's (empty label) included.
        if (leftBitmap?.isRecycled == true) {
            val luck = label.isEmpty()
            // With null attrs, mode is left as it is. The call decodes the default face and
            // shadow, decodes the same pendant pair again and re-measures the label.
            loadAttributes(null, 0)
            if (luck) {
                faceBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_luck)
                shadowBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_luck_shadow)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After these recycles every bitmap must be decoded again before the next draw;
        // onAttachedToWindow does this and uses the recycled leftBitmap as its sign.
        scaleAnimator?.cancel()
        faceBitmap?.recycle()
        shadowBitmap?.recycle()
        leftBitmap?.recycle()
        rightBitmap?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            it.save()
            // The pulse scale applies to the shadow, face and label; drawCoinBitmaps runs after
            // restore, so the pendants are not scaled.
            it.scale(scale, scale, width / 2f, height / 2f)
            shadowBitmap?.let { bitmap ->
                it.drawBitmap(bitmap, (width - bitmap.width) / 2f, (height - bitmap.height) / 2f, textPaint)
            }

            // The face and its erasing go into an offscreen layer, so CLEAR removes only face
            // pixels and the shadow drawn beneath shows through in the unfinished sector.
            val saveLayer = it.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)

            faceBitmap?.let { bitmap ->
                it.drawBitmap(bitmap, (width - bitmap.width) / 2f, (height - bitmap.height) / 2f, arcPaint)
            }

            // Reset straight after use, so the next face draw blends normally.
            arcPaint.xfermode = clearXfermode
            it.drawPath(arcPath, arcPaint)
            arcPaint.xfermode = null

            it.restoreToCount(saveLayer)

            drawLabel(it)
            it.restore()
            //绘制挂件
            drawCoinBitmaps(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves room for a pendant on each side. Example: a face 100 px wide and a 30x40 left
        // pendant give 160 by 180, because the height also uses the face's width. The measure
        // specs are not consulted.
        val width = (faceBitmap?.width ?: 0) + 2 * (leftBitmap?.width ?: 0)
        val height = (faceBitmap?.width ?: 0) + 2 * (leftBitmap?.height ?: 0)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // arcPath is built from width and height, so it must be rebuilt on every size change;
        // before layout it is empty.
        updatePath()
    }


    override fun toString(): String {
        return "position = $position , isCountDown = $countDown"
    }

    constructor(context: Context) : super(context) {
        loadAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        // Only inflated views read the mode attribute, which falls back to MODE_BOTTOM.
        attrs?.let { attributeSet: AttributeSet ->
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CoinView, defStyleAttr, 0)
            mode = typedArray.getInt(R.styleable.CoinView_mode, MODE_BOTTOM)
            typedArray.recycle()
        }


        val random = pendantPick


        // Fixed per instance: below 0.3 gives coin_dao_big with coin_niu, below 0.6 gives
        // coin_dao_small with coin_niu, and anything else gives coin_dao_big with coin_dao_small.
        if (random < 0.3) {
            this.leftBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_dao_big)
            this.rightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_niu)
        } else if (random < 0.6) {
            this.leftBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_dao_small)
            this.rightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_niu)
        } else {
            this.leftBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_dao_big)
            this.rightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_dao_small)
        }
        LogUtil.e("CoinView", "mode = $mode")

        arcPaint.color = Color.BLUE
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = DensityUtil.sp2px(context, 15f).toFloat()
        textPaint.isAntiAlias = true
        textPaint.color = Color.RED
        // Always decodes the normal face; callers that need the luck face replace it afterwards,
        // as onAttachedToWindow and showCoin do.
        faceBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_face)
        shadowBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_shadow)
        // Measures the label once here, so drawLabel can centre it without measuring on every
        // draw.
        textPaint.getTextBounds(label, 0, label.length, textBounds)
        updatePath()
    }

    /**
     * Positions are raw pixels taken from the view's edges. MODE_REVERSE puts the right bitmap
     * top-left and the left one bottom-right. MODE_DEFAULT puts the left bitmap top-left and the
     * right one on the right edge, centred vertically. MODE_ALT and the fallback both place the
     * left bitmap 10 px in from the right edge, a third of its own height down.
     */
    private fun drawCoinBitmaps(canvas: Canvas) {
        if (mode == MODE_REVERSE) {
            this.rightBitmap?.run {
                canvas.drawBitmap(this, 0f, 0f, textPaint)
            }
            this.leftBitmap?.run {
                canvas.drawBitmap(this, this@CoinView.width - this.width.toFloat(), this@CoinView.height - this.height.toFloat(), textPaint)
            }
        } else if (mode == MODE_DEFAULT) {
            this.leftBitmap?.run {
                canvas.drawBitmap(this, 0f, 0f, textPaint)
            }
            this.rightBitmap?.run {
                canvas.drawBitmap(this, this@CoinView.width - this.width.toFloat(), this@CoinView.height / 2f - this.height / 2f, textPaint)
            }
        } else if (mode == MODE_ALT) {
            this.leftBitmap?.run {
                canvas.drawBitmap(this, this@CoinView.width - this.width.toFloat() - 10, this.height / 3f, textPaint)
            }
            this.rightBitmap?.run {
                // The bitmap's bottom edge sits on the view's horizontal midline.
                canvas.drawBitmap(this, 5f, this@CoinView.height / 2f - this.height.toFloat(), textPaint)
            }

        } else {
            this.leftBitmap?.run {
                canvas.drawBitmap(this, this@CoinView.width - this.width.toFloat() - 10, this.height / 3f, textPaint)
            }
            this.rightBitmap?.run {
                // The bitmap's bottom edge sits 15 px above the view's bottom, 3 px from the left.
                canvas.drawBitmap(this, 3f, this@CoinView.height - this.height.toFloat() - 15, textPaint)
            }
        }
    }

    /**
     *绘制金币文字
     */
    private fun drawLabel(canvas: Canvas) {
        if (TextUtils.isEmpty(label)) {
            return
        }
        // Bounds are relative to the baseline, so top is negative and textHeight comes out
        // negative. Example: a 160 px high view with bounds top -15 and bottom 0 gives a baseline
        // y of (160 + 15) / 2 = 87.5, which centres the glyphs.
        val textWidth = textBounds.right - textBounds.left
        val textHeight = textBounds.top - textBounds.bottom

        //绘制阴影
        textPaint.color = textBgGrayColor
        canvas.drawText(label, (width - textWidth) / 2f, (height - textHeight) / 2f, textPaint)

        // Each tone is drawn twice: gray in full, then red in a layer with arcPath cleared. Red
        // therefore shows only over the completed sector and gray over the rest.
        val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        textPaint.color = textBgRedColor
        canvas.drawText(label, (width - textWidth) / 2f, (height - textHeight) / 2f, textPaint)
        textPaint.xfermode = clearXfermode
        canvas.drawPath(arcPath, textPaint)
        textPaint.xfermode = null
        canvas.restoreToCount(saveLayer)

        //绘制前景文字
        textPaint.color = textFgGrayColor
        // Raised by shadowTextY so the shadow layer shows just below it.
        canvas.drawText(label, (width - textWidth) / 2f, (height - textHeight) / 2f - shadowTextY, textPaint)

        val saveLayer2 = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        textPaint.color = textFgRedColor
        canvas.drawText(label, (width - textWidth) / 2f, (height - textHeight) / 2f - shadowTextY, textPaint)
        textPaint.xfermode = clearXfermode
        canvas.drawPath(arcPath, textPaint)
        textPaint.xfermode = null
        canvas.restoreToCount(saveLayer2)
    }

    /**
     * Order matters. Progress is set first and may start a pulse. The old face and shadow are
     * recycled before their replacements are decoded, and label becomes empty for a luck coin.
     * clearAnimation stops any running view animation, then the view is made visible at alpha 0,
     * and the delayed animator starts last.
     */
    fun showCoin(text: String, id: String, showLuckFlag: Boolean,
        updateCanReward: Boolean, createTime: Long) {
        this.text = text
        this.countDown = updateCanReward
        this.createTime = createTime
        updateProgress()
        if (showLuckFlag) {
            faceBitmap?.recycle()
            shadowBitmap?.recycle()
            faceBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_luck)
            shadowBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_luck_shadow)
            this.label = ""
        } else {
            faceBitmap?.recycle()
            shadowBitmap?.recycle()
            faceBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_face)
            shadowBitmap = BitmapFactory.decodeResource(resources, R.mipmap.coin_shadow)
            this.label = text
            textPaint.getTextBounds(this.label, 0, this.label.length, textBounds)
        }
        this.id = id
        clearAnimation()
        alpha = 0f
        visibility = VISIBLE
        startDelayedAnimation()
        show = true
    }


    /**
     * Replaces any running pulse: scale goes from 1 to 1.2 and back to 1 over 150 ms. scale
     * changes only through the update listener, which also redraws on each frame.
     */
    private fun startPulseAnimation() {
        scaleAnimator?.cancel()
        scaleAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f)
        scaleAnimator?.interpolator = LinearInterpolator()
        scaleAnimator?.duration = 150
        scaleAnimator?.setTarget(scale)
        scaleAnimator?.addUpdateListener {
            //更新金币前景的缩放
            scale = it.animatedValue as Float
            invalidate()
        }
        scaleAnimator?.start()
    }

    /**
     * 隐藏coin view
     */
    fun hideCoin(animation: Boolean, animationEnd: () -> Unit) {
        show = false
        id = ""
        label = ""
        label = ""
        clearAnimation()
        if (!animation) {
            visibility = GONE
            return
        }
        val scaleGone = ScaleAnimation(
                1F,
                0F,
                1F,
                0F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F)
        scaleGone.repeatCount = 0
        scaleGone.duration = 600
        scaleGone.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = GONE
                animationEnd()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        startAnimation(scaleGone)
    }

}
