package app.lottery2

import android.content.Context
import app.lottery.CacheManager
import com.alnolix.magictest.bean.LotteryItem

/**
 * The lotteries the app draws from: the rows of lottery.db (app.lottery.CacheManager), filled from
 * the server's lottery list (GET /api/v3/lottery), grouped by LotteryItem.group, and the server
 * lottery ids that single draws use.
 *
 * The ids and groups are the app's agreement with its backend; the groups are the numbers the debug
 * data page (ui.debug.DataActivity) names, the ids the ones the stand-in server serves.
 */
object LotteryRepository {

    /** Groups of the lottery list (LotteryItem.group). */
    const val GROUP_SIGN_IN = 16       // the 7 sign-in days, in sequence order
    const val GROUP_BRALAREL = 13      // the reward bubbles of the walk view
    const val GROUP_LUCK_PAN = 18      // the lucky wheel and its extra rewards
    const val GROUP_IDIOM = 22         // the idiom game rewards
    const val GROUP_SCRATCH = 17       // the five scratch card prizes
    const val GROUP_BACK_RED = 6       // the red packet offered when leaving a game
    const val GROUP_HOME_REWARD = 7    // the home page reward
    const val GROUP_VIDEO_MISSION = 9  // the video mission

    // In Kotlin the name CacheManager.Companion means the nested class, not its static field; the
    // class holds no state of its own (obtain works on CacheManager's static instance).
    private fun cache(context: Context?): CacheManager? =
        context?.let { CacheManager.Companion().obtain(it.applicationContext ?: it) }

    private fun group(context: Context?, group: Int): List<LotteryItem> =
        (cache(context)?.findItemsByGroup(group) ?: emptyList()).sortedBy { it.sequence }

    private fun first(context: Context?, group: Int): LotteryItem? = cache(context)?.findFirstItemByGroup(group)

    fun getTieredItems(context: Context?): List<LotteryItem> = group(context, GROUP_SIGN_IN)

    fun getFilteredItems(context: Context?): List<LotteryItem> = group(context, GROUP_BRALAREL)

    fun getOrderedItems(context: Context?): List<LotteryItem> = group(context, GROUP_LUCK_PAN)

    fun getSortedItems(context: Context?): List<LotteryItem> = group(context, GROUP_IDIOM)

    fun getRankedItems(context: Context?): List<LotteryItem> = group(context, GROUP_SCRATCH)

    fun getPrimaryItem(context: Context?): LotteryItem? = first(context, GROUP_BACK_RED)

    fun getSecondaryItem(context: Context?): LotteryItem? = first(context, GROUP_HOME_REWARD)

    fun getFallbackItem(context: Context?): LotteryItem? = first(context, GROUP_VIDEO_MISSION)

    /** Sign-in draw. */
    fun getSlotCodeB(): Int = 1801

    /** Idiom game rewards at 40, 30, 1, 50, 10 and 20 right answers (RewardType). */
    fun getSlotCodeC(): Int = 1802

    fun getSlotCodeE(): Int = 1803

    fun getSlotCodeG(): Int = 1804

    fun getSlotCodeH(): Int = 1805

    fun getSlotCodeI(): Int = 1806

    fun getSlotCodeJ(): Int = 1807

    /** Goods id of the new-user withdrawal (0.3 yuan for 3000 coins). */
    fun getSlotCodeD(): Int = 1808

    /** Lucky wheel coins: direct, doubled, after an ad (CoinType; GiftType uses L). */
    fun getSlotCodeK(): Int = 1809

    fun getSlotCodeL(): Int = 1810

    fun getSlotCodeO(): Int = 1811

    /** The walk bubble that counts down (isCurrentLottery). */
    fun getSlotCodeR(): Int = 1812

    /** New-user red packet. */
    fun getSlotCodeS(): Int = 1813

    /** Scratch card prizes 1 to 5. */
    fun getPrize1Id(): Int = 1814

    fun getPrize2Id(): Int = 1815

    fun getPrize3Id(): Int = 1816

    fun getPrize4Id(): Int = 1817

    fun getPrize5Id(): Int = 1818

    /** Lucky wheel extra rewards (after 10/30/80 spins). */
    fun getFirstExtraRewardId(): Int = 1819

    fun getSecondExtraRewardId(): Int = 1820

    fun getThirdExtraRewardId(): Int = 1821

    /** Idiom game answer reward when no IDIOM_AID tier applies. */
    fun getDefaultIdiomAid(): Int = 1822
}
