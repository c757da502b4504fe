/*
 * Drives a lucky-wheel draw: it builds an eight-slot wheel from the turntable probability config,
 * picks a landing slot by weight, and decides coin and gift reward variants from configured ratios
 * and ranges. The daily draw count lives in the default PrefsStore next to a last-draw timestamp,
 * and the count resets when the day changes; recordDraw updates both and reports milestone counts.
 * Extra rewards unlocked by reaching draw thresholds are built by getItems. Their daily claim
 * state lives in the separate "extra_reward" store, written by setResultItem and read by
 * isExtraRewardClaimed.
 */
package app.lottery.luckypan;

import app.clean.scan.AppExtensionsKt;
import app.lottery2.LotteryRepository;
import app.lottery2.UserDataProvider;
import app.daemon.AbstractDaemonApplication;
import storage.prefs.local.core.PrefsStore;

import a.earn.network.utils.LogUtil;

import android.text.format.DateUtils;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.TurntableProbabilityBean;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LuckyPanManager implements LotteryConfigProvider {
    /**
     * Draw-count thresholds assigned, in order, to the extra-reward items in getItems; an item is
     * reached once today's draw count is at least its value.
     */
    public static int[] prizeThresholds = new int[]{10, 30, 80, 100};
    /**
     * Shared by all instances; stays null until getPanItems finishes building the wheel.
     */
    public static LuckyPanItem2[] panItems;
    public final Random rng = new Random();
    /**
     * Fetched once at construction and used by every config read below.
     */
    public final TurntableProbabilityBean turntableProbability = UserDataProvider.INSTANCE.getTurntableProbability();

    @Override
    public void setInProgress(boolean inProgress) {
        // Shares the lucky_pan_is_auto key with isDrawEnabled, which reads true while nothing has
        // been written.
        PrefsStore.getDefault().putBoolean("lucky_pan_is_auto", inProgress);
    }

    @Override
    public boolean isDrawEnabled() {
        return PrefsStore.getDefault().getBoolean("lucky_pan_is_auto", true);
    }

    @Override
    public List<LuckPanItem> getItems() {
        List<LuckPanItem> luckyItems = new ArrayList();
        // Read first because the call may also reset a stale daily count to zero.
        int drawnToday = getDrawnToday();
        List<LotteryItem> orderedItems = LotteryRepository.INSTANCE.getOrderedItems(AbstractDaemonApplication.getInstance().getApplicationContext());
        List<Integer> slotCodes = new ArrayList();
        slotCodes.add(LotteryRepository.INSTANCE.getFirstExtraRewardId());
        slotCodes.add(LotteryRepository.INSTANCE.getSecondExtraRewardId());
        slotCodes.add(LotteryRepository.INSTANCE.getThirdExtraRewardId());
        for (int i = 0; i < orderedItems.size(); i++) {
            LotteryItem item = orderedItems.get(i);
            // Only lottery items whose id is one of the three extra-reward ids become wheel items,
            // kept in the repository's order.
            if (slotCodes.contains(item.getId())) {
                String mainText = orderedItems.get(i).getAwards().get(0).getContent();
                // The first award's content must be an integer string or parseInt throws; the type
                // starts at the first threshold and is replaced below.
                luckyItems.add(new LuckPanItem(Integer.parseInt(mainText), prizeThresholds[0], item.getId()));
            }
        }

        int index;
        for (index = 0; index < luckyItems.size(); ++index) {
            if (index < prizeThresholds.length) {
                // The first four items get thresholds 10, 30, 80 and 100 in order; a fifth or
                // later item keeps the 10 from its constructor.
                luckyItems.get(index).setType(prizeThresholds[index]);
            }
        }

        // 2 = already claimed today, 1 = reached and claimable
        for (LuckPanItem luckyItem : luckyItems) {
            if (luckyItem.getType() <= drawnToday) {
                // Claim state is keyed by the threshold as text, e.g. "30", matching the keys
                // setResultItem writes.
                boolean isDrawn = isExtraRewardClaimed(String.valueOf(luckyItem.getType()));
                if (isDrawn) {
                    luckyItem.setRemaining(2);
                } else {
                    luckyItem.setRemaining(1);
                }
            }
        }

        return luckyItems;
    }

    @Override
    public LuckyPanItem2[] getPanItems() {
        // Static cache, built once per process by the first call whose weights parse. Later
        // changes to turntableProbability are not picked up.
        LuckyPanItem2[] luckPanPosition = panItems;
        if (luckPanPosition != null) {
            return luckPanPosition;
        } else {
            // A missing or unparseable gift weight falls back to 0 and the build continues.
            int mGiftWeight = 0;
            try {
                mGiftWeight = Integer.parseInt(turntableProbability.getWeight_gift());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-null but unparseable gift price, or an unparseable coin weight on the next
            // line, throws before panItems is assigned, leaving the cache null so a later call
            // tries again.
            int mGiftPrice = turntableProbability.getMoney_gift() == null ? 0 : Integer.parseInt(turntableProbability.getMoney_gift());
            int mMinPointsForLuckyPan = Integer.parseInt(turntableProbability.getWeight_coin());
            panItems = new LuckyPanItem2[8];

            // Slot layout: index 1 is the red-package slot (type 3, weighted by the gift price),
            // the other odd indexes 3, 5 and 7 are gifts (type 0), and the even indexes 0, 2, 4
            // and 6 are coins (type 1).
            for (int index = 0; index < 8; ++index) {
                if (index == 1) {
                    panItems[index] = new LuckyPanItem2(3, "红包+" + index, mGiftPrice, index);
                } else if (index % 2 == 1) {
                    panItems[index] = new LuckyPanItem2(0, "礼物+" + index, mGiftWeight, index);
                } else {
                    panItems[index] = new LuckyPanItem2(1, "金币+" + index, mMinPointsForLuckyPan, index);
                }
            }

            return panItems;
        }
    }

    @Override
    public int getDrawnToday() {
        // Reading the count can write to it: a last draw on any earlier day zeroes the stored
        // counter first. With no draw ever recorded the time is 0, which is not today, so the
        // counter is zeroed as well.
        if (!DateUtils.isToday(this.getLastDrawTime())) {
            PrefsStore.getDefault().putInt("prize_draw_times_today", 0);
        }

        return PrefsStore.getDefault().getInt("prize_draw_times_today", 0);
    }

    @Override
    public int getDailyLimit() {
        // Throws NumberFormatException if the configured limit is not an integer.
        return Integer.parseInt(turntableProbability.getLimit());
    }

    @Override
    public GiftType getGiftType() {
        int mAdWi = Integer.parseInt(turntableProbability.getWeight_gift_ad());
        int mGainWi = Integer.parseInt(turntableProbability.getWeight_gift_gain());
        int allWi = mAdWi + mGainWi;
        // The chance of GIFT_B is the ad weight's share of the total, e.g. ad 30 and gain 70 give
        // 0.3. If both weights are 0 the division gives NaN, the comparison fails and GIFT_A is
        // returned.
        float probability = (float) mAdWi * 1.0F / (float) allWi * 1.0F;
        double random = Math.random();
        return random <= probability ? GiftType.GIFT_B : GiftType.GIFT_A;
    }

    public long getLastDrawTime() {
        return PrefsStore.getDefault().getLong("last_prize_draw_time", 0L);
    }

    /**
     * Increments today's count, or restarts it at 1 when the last draw was on an earlier day.
     */
    public void recordDraw() {
        if (DateUtils.isToday(this.getLastDrawTime())) {
            int drawn = getDrawnToday();
            ++drawn;
            PrefsStore.getDefault().putInt("prize_draw_times_today", drawn);
        } else {
            PrefsStore.getDefault().putInt("prize_draw_times_today", 1);
        }

        // The timestamp has to be saved before the count is re-read below; with the old timestamp
        // still stored, getDrawnToday would zero the count just written.
        PrefsStore.getDefault().putLong("last_prize_draw_time", System.currentTimeMillis());
        int drawnToday = getDrawnToday();
        // Milestone draw counts are reported with their own tab value
        if (drawnToday == 5 || drawnToday == 30 || drawnToday == 60 || drawnToday == 80 || drawnToday == 100) {
            // Milestones map to tab values out of numeric order: 5 to "0", 30 to "1", 60 to "2",
            // 80 to "4" and 100 to "3".
            String task = drawnToday == 5 ? "0" : (drawnToday == 30 ? "1" : (drawnToday == 60 ? "2" : (drawnToday == 80 ? "4" : (drawnToday == 100 ? "3" : ""))));
            AppExtensionsKt.reportAction((new ProtocolActionEntity("Extra_draw")).setTab(task));
        }
    }

    public int pickPosition() {
        List<LuckyPanItem2> luckPanItem2 = Arrays.asList(getPanItems());
        List<LuckyPanItem2> mNewItems = new ArrayList();
        double total = 0.0D;
        double sum = 0.0D;

        // Weighted random pick over the distinct items
        for (LuckyPanItem2 item : luckPanItem2) {
            // contains uses LuckyPanItem2.equals, which compares only type and weight. Of the
            // eight slots, only the first coin, red-package and gift slots survive, at positions
            // 0, 1 and 3, so only those positions can be returned.
            if (!mNewItems.contains(item)) {
                mNewItems.add(item);
                total += (double) (item.getWeight());
            }
        }
        double random = Math.random();
        // Fallback when no cumulative share beats random. This includes a total weight of 0, where
        // every ratio is NaN and the pick lands on position 0.
        LuckyPanItem2 targetLuckPanItem = luckPanItem2.get(0);

        for (LuckyPanItem2 mLuckPanItem : mNewItems) {
            sum += mLuckPanItem.getWeight();
            // Cumulative share test, e.g. weights 60, 10, 30 and random 0.65: 0.6 fails and 0.7
            // passes, so the red-package slot at position 1 wins.
            if (sum / total > random) {
                targetLuckPanItem = mLuckPanItem;
                LogUtil.e("LuckyPanFragment", "targetLuckPanItem" + targetLuckPanItem);
                break;
            }
        }

        LogUtil.e("LuckyPanFragment", "randomNumber = " + random + " \n item = " + targetLuckPanItem);
        return targetLuckPanItem.getPosition();
    }

    @Override
    public CoinType getCoinTypeAt(int pos) {
        try {
            // Each config value is a "min-max" range; a missing dash, a null value or a
            // non-integer part throws, and the exception is swallowed, giving DOUBLE.
            String[] mDirectGain = turntableProbability.getCoin_gain().split("-");
            String[] mDoubleGain = turntableProbability.getCoin_double().split("-");
            String[] mShowAdGain = turntableProbability.getCoin_ad().split("-");
            int directMin = Integer.parseInt(mDirectGain[0]);
            int directMax = Integer.parseInt(mDirectGain[1]);
            int doubleMin = Integer.parseInt(mDoubleGain[0]);
            int doubleMax = Integer.parseInt(mDoubleGain[1]);
            int showAdMin = Integer.parseInt(mShowAdGain[0]);
            int showAdMax = Integer.parseInt(mShowAdGain[1]);
            // Ranges are tested direct, then double, then show-ad, so where they overlap the first
            // range containing pos wins; a pos in none of them also yields DOUBLE.
            if (pos >= directMin && pos <= directMax) {
                return CoinType.DIRECT;
            }

            if (pos >= doubleMin && pos <= doubleMax) {
                return CoinType.DOUBLE;
            }

            if (pos >= showAdMin && pos <= showAdMax) {
                return CoinType.SHOW_AD;
            }
        } catch (Exception e) {
        }

        return CoinType.DOUBLE;
    }

    @Override
    public CoinType getCoinType() {
        // nextInt(100) gives 0 to 99: 0 to 10 is DIRECT (11 in 100), 11 to 50 is DOUBLE (40 in
        // 100), and 51 to 99 is SHOW_AD (49 in 100).
        int position = rng.nextInt(100);
        if (position <= 10) {
            return CoinType.DIRECT;
        } else {
            return position <= 50 ? CoinType.DOUBLE : CoinType.SHOW_AD;
        }
    }

    public final boolean isExtraRewardClaimed(String type) {
        // A claim counts only on the day it was made; when the stored time is from an earlier day,
        // or absent, the flag is cleared and false is returned.
        boolean isToday = DateUtils.isToday(PrefsStore.get("extra_reward").getLong("last_extra_reward_time_" + type, 0L));
        if (!isToday) {
            PrefsStore.get("extra_reward").putBoolean(type, false);
            return false;
        } else {
            return PrefsStore.get("extra_reward").getBoolean(type, false);
        }
    }

    @Override
    public void setResultItem(LuckPanItem result) {
        // Writes the timestamp and flag under the same type-derived keys that isExtraRewardClaimed
        // reads, then marks the item as claimed (remaining 2) for the caller.
        PrefsStore.get("extra_reward").putLong("last_extra_reward_time_" + result.getType(), System.currentTimeMillis());
        PrefsStore.get("extra_reward").putBoolean(String.valueOf(result.getType()), true);
        result.setRemaining(2);
    }
}
