package app.lottery.callback2;

interface LotteryView {
    /**
     * 可抽奖次数更新后回调
     * @param iphone true代表可抽奖次数为0
     */
    fun onShardChanged(iphone: Boolean)

    fun onPlayReady()

    fun onTimeExpired()
}
