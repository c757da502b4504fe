/*
 * Moves a tall strip image down through the view in repeated passes, then stops at a fixed offset.
 * setImage decodes the image. startAnimation animates currentValue from maxValue down to 60 over
 * 1.5 seconds, and onDraw turns each value into a vertical offset. The bitmap is freed on detach
 * and reloaded from imageRes on attach.
 */
package com.alnolix.magictest.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import lib.common.ui.util.DensityUtil

class LuckRunView @JvmOverloads constructor(context: Context,attrs:AttributeSet?=null,defStyleAttr: Int=0)
    :View(context, attrs,defStyleAttr) {


    private var paint= Paint()
    private var animator: ValueAnimator?=null
    private var bitmap: Bitmap?=null
    private var imageRes: Int=0
    val options= BitmapFactory.Options()



    val playTime=3f
    var currentValue =900f
    val maxValue=900f

    init {
        paint.isAntiAlias=true
    }

    //开始动画
    fun startAnimation(listener:Animator.AnimatorListener?=null){
        animator?.apply {
            if(isRunning) cancel()
        }
        // Falling through three 300-unit windows gives three passes. The end value 60 leaves rate
        // at 0.2.
        animator=ValueAnimator.ofFloat(maxValue , 60f)



        animator?.duration=(1500)
        animator?.setTarget(currentValue)
        animator?.addUpdateListener { animation ->
            currentValue =animation.animatedValue as Float
            invalidate()
        }

        if (null!=listener) animator?.addListener(listener)
        animator?.start()
    }
    fun setImage(resId:Int){
        imageRes=resId
        // The old bitmap is recycled before the new one is decoded. imageRes is kept so that
        // onAttachedToWindow can decode the image again after a detach.
        bitmap?.recycle()
        options.outWidth=DensityUtil.dpToPx(context,76f)
        options.outHeight=(options.outWidth *1902f/225).toInt()
        bitmap= BitmapFactory.decodeResource(resources,resId,options)
        invalidate()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (bitmap==null && imageRes!=0) setImage(imageRes)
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

            val oWidth=bp.width
            val oHeight=bp.height

            val src= Rect(0, 0,oWidth, oHeight)

            val per=maxValue /playTime
            // rate is pinned to 1 at exactly maxValue, because 900 % 300 would give 0. Within each
            // window it falls from nearly 1 to 0.
            val rate=(if (currentValue==maxValue) 1f else (currentValue %per) /per)

            // oWidth2 is the drawn strip height at a 1902:225 ratio to the view width. top =
            // cHeight - rate*oWidth2, so rate 1 lines the strip's bottom up with the view's
            // bottom. For example, cWidth 225, cHeight 300 and rate 0.2 give oWidth2 1902 and top
            // -80.
            val oWidth2=(1902f*cWidth/225).toInt()
            val top=-rate * oWidth2 +cHeight


            val dist=Rect(0, top.toInt(),cWidth,(oWidth2+top).toInt())

            canvas.drawBitmap(bp,src,dist,paint)
        }


    }
}
