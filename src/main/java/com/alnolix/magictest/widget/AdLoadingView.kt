/*
 * Draws a looping loading sweep: a cropped bitmap slides from left to right across the view, under
 * fixed dark bars. startAnimation drives currentValue from 0 to maxValue over playTime seconds,
 * and each update redraws the view. onDraw turns the value into the bitmap's horizontal position.
 * The bitmap is freed on detach and decoded again on attach.
 */
package com.alnolix.magictest.widget

import com.alnolix.magictest.R
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import lib.common.ui.util.DensityUtil

class AdLoadingView @JvmOverloads constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr: Int=0)
    :View(context, attrs,defStyleAttr) {


    private var paint=Paint()
    private var animator:ValueAnimator?=null

    //图片上下裁剪
    val topBottom=DensityUtil.dpToPx(context,120f)

    var currentValue =0f
    val options= BitmapFactory.Options()
    private var bitmap:Bitmap?=null

    val playTime=3f
    val maxValue=900f

    init { paint.isAntiAlias=true

        options.outWidth= DensityUtil.dpToPx(context,180f)
        options.outHeight=DensityUtil.dpToPx(context,274f)

        bitmap= BitmapFactory.decodeResource(resources,R.drawable.img_fullad_loading_line,options)

    }

    //开始动画
    fun startAnimation(){
        animator?.apply {
            // A running animator is cancelled before it is replaced, so two animators never update
            // currentValue at once.
            if(isRunning) cancel()
        }
        animator= ValueAnimator.ofFloat(0f,maxValue)
        animator?.duration=(playTime*1000).toLong()

        animator?.setTarget(currentValue)
        animator?.addUpdateListener { animation ->
            currentValue =animation.animatedValue as Float
            invalidate()
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bitmap == null) bitmap = BitmapFactory.decodeResource(resources,R.drawable.img_fullad_loading_line,options)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap?.recycle()
        bitmap=null
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cWidth= canvas.width
        val cHeight= canvas.height

        bitmap?.also { bp->

            val src= Rect(0, topBottom,bp.width, bp.height-topBottom)

            // per is 300, so the sweep repeats three times, once each second. c runs from 0 to 1
            // within each window. left moves from -options.outWidth (just off the left edge) to
            // cWidth (off the right edge). For example, cWidth 1000, outWidth 500 and currentValue
            // 450 give c 0.5 and left 250.
            val per=maxValue /playTime
            val c=(currentValue %per)/per
            val left=c*(cWidth+options.outWidth)-options.outWidth
            val dist=Rect(left.toInt(),0,(left+options.outWidth).toInt(),cHeight)

            canvas.drawBitmap(bp,src,dist,paint)


        }

        // The bars are drawn after the bitmap so they cover it: two side columns 20dp wide and
        // 80dp tall, and two full-width strips at 26–42dp and 68–84dp.
        paint.color=Color.parseColor("#313235")
        canvas.drawRect(0f,0f,
            DensityUtil.dpToPx(context,20f).toFloat(),
            DensityUtil.dpToPx(context,80f).toFloat(),
            paint)


        canvas.drawRect((cWidth-DensityUtil.dpToPx(context,20f)).toFloat(),0f,
            cWidth.toFloat(),DensityUtil.dpToPx(context,80f).toFloat(),paint)

        canvas.drawRect(0f,DensityUtil.dpToPx(context,26f).toFloat(),
            cWidth.toFloat(),DensityUtil.dpToPx(context,42f).toFloat(),paint)

        canvas.drawRect(0f,DensityUtil.dpToPx(context,68f).toFloat(),
            cWidth.toFloat(),DensityUtil.dpToPx(context,84f).toFloat(),paint)
    }
}
