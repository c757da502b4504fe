package com.alnolix.magictest.widget.walkprogress

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import app.bralarel.reward.BralaRelRewardProxy
import app.earn.core.walk.coin.CoinAnimatorIF
import app.lottery.listener.LotteryResultListener

/**
 * The reward bubbles of the home tab: a fixed set of coins placed around the Wi-Fi router, each
 * shown or hidden by BralaRelRewardProxy. While a count-down coin is shown, its progress moves on
 * every few seconds (each step is announced to the CoinAnimatorIF, which flies a coin into it)
 * until the wait is over; then the coin can be collected.
 */
class WalkProgressViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Where each coin sits, as fractions of this view's width and height (its left and top), and
     * which way its pendants hang.
     */
    private val places = arrayOf(
        floatArrayOf(0.06f, 0.10f),
        floatArrayOf(0.72f, 0.06f),
        floatArrayOf(0.02f, 0.55f),
        floatArrayOf(0.76f, 0.52f)
    )
    private val modes = intArrayOf(2, 1, 3, 4)

    private val coins: List<CoinView> = places.indices.map { index ->
        CoinView(context, null).also {
            it.position = index
            it.mode = modes[index]
            it.visibility = GONE
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private var coinAnimator: CoinAnimatorIF? = null
    private val ticker = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            stepCountDown()
        }
    }

    val coinSize: Int
        get() = coins.size

    /**
     * Positions whose coin is not shown, in order.
     */
    val notShowPosition: ArrayList<Int>
        get() = ArrayList(coins.filter { !it.show }.map { it.position })

    /**
     * The shown coin whose count-down still runs, if any.
     */
    val countDownCoin: CoinView?
        get() = coins.firstOrNull { it.show && it.countDown }

    fun setCoinAnimatorIF(animator: CoinAnimatorIF?) {
        coinAnimator = animator
    }

    /**
     * Shows the coin at position with its text; a coin of the current lottery shows the luck
     * face. A count-down coin starts from the progress its createTime gives.
     */
    fun addCoin(position: Int, content: String, id: String, isCurrentLottery: Boolean, countDown: Boolean, createTime: Long) {
        val coin = coins.getOrNull(position) ?: return
        coin.showCoin(content, id, isCurrentLottery, countDown, createTime)
        scheduleTick()
    }

    /**
     * Hides the coin at position; with animation it shrinks away and animationEnd runs after.
     */
    fun setCoinVisible(position: Int, animation: Boolean = true, animationEnd: () -> Unit) {
        coins.getOrNull(position)?.hideCoin(animation, animationEnd)
    }

    fun resetCoins() {
        coins.forEach { if (it.show) it.hideCoin(false) {} }
        ticker.removeCallbacks(tick)
    }

    /**
     * A tap on a coin whose count-down still runs asks to wait (onReset); any other shown coin
     * is collected (onResult).
     */
    fun setCoinClickListener(position: Int, listener: LotteryResultListener) {
        val coin = coins.getOrNull(position) ?: return
        coin.setOnClickListener {
            if (!coin.show) {
                return@setOnClickListener
            }
            if (coin.countDown && System.currentTimeMillis() - coin.createTime < BralaRelRewardProxy.getRewardWaitMillis()) {
                listener.onReset()
            } else {
                listener.onResult(position, coin.id, coin.countDown)
            }
        }
    }

    private fun scheduleTick() {
        ticker.removeCallbacks(tick)
        if (countDownCoin != null) {
            ticker.postDelayed(tick, STEP_MILLIS)
        }
    }

    private fun stepCountDown() {
        val coin = countDownCoin ?: return
        val elapsed = System.currentTimeMillis() - coin.createTime
        val total = BralaRelRewardProxy.getRewardWaitMillis()
        if (elapsed >= total) {
            coin.progress = 1f
            coin.countDown = false
            coinAnimator?.onCoinAnimationEnd()
        } else {
            coinAnimator?.onCoinAnimationStart()
            coin.progress = elapsed.coerceAtLeast(0L).toFloat() / total
            ticker.postDelayed(tick, STEP_MILLIS)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        coins.forEachIndexed { index, coin ->
            val x = (places[index][0] * width).toInt()
            val y = (places[index][1] * height).toInt()
            coin.layout(x, y, x + coin.measuredWidth, y + coin.measuredHeight)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ticker.removeCallbacks(tick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleTick()
    }

    companion object {
        private const val STEP_MILLIS = 10_000L
    }
}
