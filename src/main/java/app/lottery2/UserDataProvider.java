/*
 * Persists and restores the app's user, lottery, idiom-game, scratch-card, turntable and reward
 * data as JSON or primitive values in SPUtils, each under its own key constant. Readers parse with
 * Gson through the TypeToken subclasses in this package and fall back to empty lists, fresh beans,
 * repository defaults or null when a value is missing or unparsable. The probability and threshold
 * readers pick the first sorted tier whose balance the stored user's point reaches. A daily reset,
 * gated on the saved server time, clears per-day counters and mark data and resets the idiom game,
 * and getTodayClickRewardCount and getBralaRelMarks run it before they read. Resets and
 * server-time saves post EventBus events so listeners can refresh.
 */
package app.lottery2;

import app.buyuser.sdk.core.data.BuyUserBean;
import app.sdk.buyuser.client.api.BuyUserSdk;

import lib.common.prefs.util.SPUtils;

import a.earn.network.utils.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import app.clean.scan.MagicApp;
import app.common.util.AppInfoUtils;
import app.common.util.TimeUtils;
import app.enter.tip.reward.RewardType;

import com.alnolix.magictest.bean.AwardsBean;
import com.alnolix.magictest.bean.BackRedPackageBean;
import com.alnolix.magictest.bean.EnterFunctionTipBean;
import com.alnolix.magictest.bean.FullVideoAdInfo;
import com.alnolix.magictest.bean.FunctionBackBean;
import com.alnolix.magictest.bean.IdiomAidBean;
import com.alnolix.magictest.bean.IdiomItemBean;
import com.alnolix.magictest.bean.IdiomTimeBean;
import com.alnolix.magictest.bean.LoginBean;
import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.bean.LotteryMissionBean;
import com.alnolix.magictest.bean.LotteryPhoneBean;
import com.alnolix.magictest.bean.LotterySignListBean;
import com.alnolix.magictest.bean.ProbabilityBean;
import com.alnolix.magictest.bean.BralaRelMark;
import com.alnolix.magictest.bean.ScratchItemBean;
import com.alnolix.magictest.bean.ScratchProbabilityBean;
import com.alnolix.magictest.bean.TurntableProbabilityBean;
import com.alnolix.magictest.bean.UserInfoBean;
import com.alnolix.magictest.bean.WinInfoBean;
import com.alnolix.magictest.bean.WithdrawConfigBean;
import com.alnolix.magictest.event.ChangeSystemTimeEvent;
import com.alnolix.magictest.event.RefreshIdiomGameEvent;
import com.alnolix.magictest.event.ResetIdiomTimeEvent;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class UserDataProvider {

    /**
     * Single shared instance; every member shown is static, so it carries no state of its own.
     */
    public static final UserDataProvider INSTANCE = new UserDataProvider();

    /**
     * Key names under which SPUtils stores each value; renaming a string leaves data saved under
     * the old name unread by these methods.
     */
    private static final String KEY_LOTTERY_PHONE_PROBABILITY = "LOTTERY_PHONE_PROBABILITY";
    private static final String KEY_WIN_INFO_PHONE = "LOTTERY_PHONE_WIN_INFO";
    private static final String KEY_USER_DATA = "user_data";
    private static final String KEY_ENTER_FUNCTION_TIP = "ENTER_FUNCTION_TIP";
    private static final String KEY_HOME_PAGE_VIDEO_AD_INFO = "HOME_PAGE_VIDEO_AD_INFO";
    private static final String KEY_IDIOM_AID = "IDIOM_AID";
    private static final String KEY_IDIOM_DATA = "IDIOM_DATA";
    private static final String KEY_IDIOM_TODAY_PLAY_TIME = "IDIOM_TODAY_PLAY_TIME";
    private static final String KEY_IDIOM_TODAY_PLAY_RIGHT_TIME = "IDIOM_TODAY_PLAY_RIGHT_TIME";
    private static final String KEY_IDIOM_DATA_GET_TIME = "IDIOM_DATA_GET_TIME";
    private static final String KEY_IDIOM_REWARD_ONE = "IDIOM_REWARD_ONE";
    private static final String KEY_IDIOM_REWARD_TWO = "IDIOM_REWARD_TWO";
    private static final String KEY_IDIOM_REWARD_THREE = "IDIOM_REWARD_THREE";
    private static final String KEY_IDIOM_REWARD_FOUR = "IDIOM_REWARD_FOUR";
    private static final String KEY_IDIOM_REWARD_FIVE = "IDIOM_REWARD_FIVE";
    private static final String KEY_IDIOM_REWARD_SIX = "IDIOM_REWARD_SIX";


    /**
     * Stores the whole bean as JSON, replacing any earlier user data; getUserInfo reads it back.
     */
    public static void saveUserInfo(UserInfoBean userInfoBean) {
        SPUtils.put(KEY_USER_DATA, new Gson().toJson(userInfoBean));
    }

    public static UserInfoBean getUserInfo() {
        String json = SPUtils.get(KEY_USER_DATA, "");
        LogUtil.d("UserDataProvider", json);
        // With nothing stored, a fixed default bean is built on each call and is not saved, so
        // reads keep returning the default until saveUserInfo runs.
        if (TextUtils.isEmpty(json)) {
            return new UserInfoBean("CN", "0.00", 0, 0, "￥", false);
        }
        // The point values used by getIdiomAid, getScratchProbability and getTurntableProbability
        // come from this parse.
        return new Gson().fromJson(json, UserInfoBean.class);
    }

    /**
     * Returns the stored tip list, or a new empty list when nothing is stored, Gson yields null,
     * or parsing throws; each call parses a new list, so edits to it are not persisted by this
     * class.
     */
    public static ArrayList<EnterFunctionTipBean> getEnterFunctionTips() {
        try {
            String json = SPUtils.get(KEY_ENTER_FUNCTION_TIP, "");
            Type type = new EnterFunctionTipListType().getType();
            ArrayList<EnterFunctionTipBean> list = new Gson().fromJson(json, type);
            if (null != list) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 获取回跳插入
     */
    public static ArrayList<FunctionBackBean> getFunctionBackList() {
        // Same fallback rule as getEnterFunctionTips: missing or broken JSON yields an empty list,
        // with the parse failure logged.
        try {
            String json = SPUtils.get(KEY_FUNCTION_BACK_DATA, "");
            Type type = new FunctionBackListType().getType();
            ArrayList<FunctionBackBean> list = new Gson().fromJson(json, type);
            if (null != list) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("UserDataProvider", "FunctionBack parse json error");
        }
        return new ArrayList<>();
    }


    /**
     * 首页获取全屏广告信息
     */
    public static FullVideoAdInfo getHomeVideoAdInfo() {
        // The default bean is returned both when Gson yields null for missing data and when
        // parsing throws.
        FullVideoAdInfo data = new FullVideoAdInfo();
        try {
            String json = SPUtils.getString(KEY_HOME_PAGE_VIDEO_AD_INFO);
            Type type = new FullVideoAdType().getType();
            FullVideoAdInfo info = new Gson().fromJson(json, type);
            return null != info ? info : data;
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }


    /**
     * 获取成语门槛
     */
    public static int getIdiomAid() {
        // Tiers are sorted by IdiomAidBean's own ordering, then the first tier whose balance the
        // user's point reaches supplies the aid. Example: if the sorted balances are "500", "100",
        // "0" and the point is 300, the 500 tier is skipped and the 100 tier's aid is returned.
        try {
            String json = SPUtils.get(KEY_IDIOM_AID, "");
            Type type = new IdiomAidListType().getType();
            ArrayList<IdiomAidBean> data = new Gson().fromJson(json, type);
            int point = getUserInfo().getPoint();
            // With nothing stored Gson returns null, so this sort throws and the catch falls
            // through to the repository default; a non-numeric balance or aid ends the same way.
            Collections.sort(data);
            for (IdiomAidBean bean : data) {
                if (point < Integer.parseInt(bean.getBalance())) {
                    continue;
                }
                return Integer.parseInt(bean.getAid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no tier's balance is at or below the point, or after any failure above.
        return LotteryRepository.INSTANCE.getDefaultIdiomAid();
    }


    /**
     * 获取成语
     */
    public static ArrayList<IdiomItemBean> getIdiomItems() {
        // Starts as an empty list and is replaced only by a non-null parse, so missing or
        // unparsable idiom data yields an empty list, never null; resetIdiomGame rewrites whatever
        // this returns.
        ArrayList<IdiomItemBean> data = new ArrayList<>();
        try {
            String json = SPUtils.get(KEY_IDIOM_DATA, "");
            Type type = new IdiomItemListType().getType();
            LogUtil.d("UserDataProvider", json);
            ArrayList<IdiomItemBean> parsed = new Gson().fromJson(json, type);
            if (parsed != null) {
                data = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 获取成语游戏状态数据
     */
    public static IdiomTimeBean getIdiomTime() {
        // Calendar.DATE gives the day of the month; when it differs from the stored day, today's
        // counters and reward flags are reset without posting events and the new day is stored.
        int today = Calendar.getInstance().get(Calendar.DATE);
        // The default -1 matches no day of the month, so the very first call resets and records
        // the day.
        int lastDay = SPUtils.get(KEY_IDIOM_DATA_GET_TIME, -1);
        LogUtil.e("III", "today : " + today + " , lastDay : " + lastDay);
        if (today != lastDay) {
            resetIdiomGame(false);
            SPUtils.put(KEY_IDIOM_DATA_GET_TIME, today);
        }
        int play_time = SPUtils.get(KEY_IDIOM_TODAY_PLAY_TIME, 0);
        int play_right_time = SPUtils.get(KEY_IDIOM_TODAY_PLAY_RIGHT_TIME, 0);

        boolean one = SPUtils.get(KEY_IDIOM_REWARD_ONE, false);
        boolean two = SPUtils.get(KEY_IDIOM_REWARD_TWO, false);
        boolean three = SPUtils.get(KEY_IDIOM_REWARD_THREE, false);
        boolean four = SPUtils.get(KEY_IDIOM_REWARD_FOUR, false);
        boolean five = SPUtils.get(KEY_IDIOM_REWARD_FIVE, false);
        boolean six = SPUtils.get(KEY_IDIOM_REWARD_SIX, false);

        // Each reward status is "2" once its claim flag is set, "1" when today's correct count has
        // reached that reward's threshold but it is unclaimed, and "3" otherwise. Example: with a
        // threshold of 5, no flag and 7 correct answers the status is "1".
        String reward_one = one ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_ONE.getTime() ? "1" : "3";
        String reward_two = two ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_TWO.getTime() ? "1" : "3";
        String reward_three = three ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_THREE.getTime() ? "1" : "3";
        String reward_four = four ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_FOUR.getTime() ? "1" : "3";
        String reward_five = five ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_FIVE.getTime() ? "1" : "3";
        String reward_six = six ? "2"
                : play_right_time >= RewardType.IDIOM_REWARD_SIX.getTime() ? "1" : "3";


        return new IdiomTimeBean(
                play_right_time, play_time, 50, reward_one,
                reward_two,
                reward_three,
                reward_four,
                reward_five,
                reward_six
        );
    }

    /**
     * 重置成语游戏
     */
    public static void resetIdiomGame(boolean isNeedNotify) {
        // Zeroes today's play counts and clears all six claim flags, so getIdiomTime reports no
        // reward as "2" until a flag is stored again.
        SPUtils.put(KEY_IDIOM_TODAY_PLAY_TIME, 0);
        SPUtils.put(KEY_IDIOM_TODAY_PLAY_RIGHT_TIME, 0);
        SPUtils.put(KEY_IDIOM_REWARD_ONE, false);
        SPUtils.put(KEY_IDIOM_REWARD_TWO, false);
        SPUtils.put(KEY_IDIOM_REWARD_THREE, false);
        SPUtils.put(KEY_IDIOM_REWARD_FOUR, false);
        SPUtils.put(KEY_IDIOM_REWARD_FIVE, false);
        SPUtils.put(KEY_IDIOM_REWARD_SIX, false);
        // Reloads the stored idioms, clears each one's today-played mark and writes the list back;
        // with no stored idioms this stores an empty JSON array.
        ArrayList<IdiomItemBean> data = getIdiomItems();
        for (IdiomItemBean item : data) {
            item.setTodayPlay(false);
        }
        SPUtils.put(KEY_IDIOM_DATA, new Gson().toJson(data));
        // Events are posted only when the caller passes true: getIdiomTime passes false,
        // resetDailyDataIfNeeded passes true.
        if (isNeedNotify) {
            EventBus.getDefault().post(new ResetIdiomTimeEvent());
            EventBus.getDefault().post(new RefreshIdiomGameEvent());
        }
    }

    /**
     * Default-argument form of resetIdiomGame called from Java (NetCallback): the second argument
     * and the mask carry no value of their own.
     */
    public static void resetIdiomGameWithDefaults(UserDataProvider provider, boolean isNeedNotify, Object unused, int mask, Object marker) {
        resetIdiomGame(isNeedNotify);
    }

    /**
     * 获取登录信息
     */
    public static LoginBean getLoginBean() {
        // Returns null when an empty string is stored or parsing fails, so callers must
        // null-check.
        LoginBean bean = null;
        try {
            bean = new Gson().fromJson(
                    SPUtils.getString(KEY_LOGIN),
                    LoginBean.class
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static void saveLogin(boolean isLogin, LoginBean loginBean) {
        // Logging out stores an empty string instead of removing the key, and getLoginBean turns
        // that into null.
        SPUtils.put(KEY_LOGIN, isLogin ? new Gson().toJson(loginBean) : "");
    }

    /**
     * Empty list when the probability data is missing or unparsable; otherwise the parsed list as
     * stored.
     */
    public static List<LotteryPhoneBean> getLotteryPhoneProbabilityList() {
        ArrayList<LotteryPhoneBean> list = new ArrayList<>();
        try {
            String json = SPUtils.getString(KEY_LOTTERY_PHONE_PROBABILITY);
            Type type = new LotteryPhoneListType().getType();
            ArrayList<LotteryPhoneBean> parsed = new Gson().fromJson(json, type);
            if (parsed != null) {
                list = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Reads the phone-lottery win list under its own key, separate from the list getWinInfoList
     * reads, though both hold WinInfoBean.
     */
    public static List<WinInfoBean> getLotteryWinInfoList() {
        ArrayList<WinInfoBean> list = new ArrayList<>();
        try {
            String json = SPUtils.get(KEY_WIN_INFO_PHONE, "");
            Type type = new LotteryWinInfoListType().getType();
            ArrayList<WinInfoBean> parsed = new Gson().fromJson(json, type);
            if (parsed != null) {
                list = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存刮刮卡数据
     */
    public static void saveScratchCards(ArrayList<ScratchItemBean> data) {
        // isHasCount only chooses which debug line is logged; the list is saved unchanged either
        // way.
        boolean isHasCount = false;
        for (ScratchItemBean bean : data) {
            if (bean.getPlayCount() > 0) {
                isHasCount = true;
            }
        }
        if (isHasCount) {
            LogUtil.e("GGGGG", "isHasCount = " + isHasCount);
        } else {
            LogUtil.e("GGGGG", "isHasCount---------- = " + isHasCount);
        }
        SPUtils.put(KEY_SCRATCH_CARD, new Gson().toJson(data));
    }

    /**
     * 获取刮刮卡数据
     */
    public static ArrayList<ScratchItemBean> getScratchCards() {
        // A parse failure and missing data both end as a new empty list, never null.
        String json = SPUtils.get(KEY_SCRATCH_CARD, "");
        Type type = new ScratchItemListType().getType();
        ArrayList<ScratchItemBean> list = null;
        try {
            LogUtil.d("UserDataProvider", json);
            list = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取刮刮卡中奖数据
     */
    public static ProbabilityBean getScratchProbability() {
        // Picks the first tier, in ScratchProbabilityBean's sort order, whose balance the user's
        // point reaches, and turns its five weight strings into floats. Returns null when nothing
        // is stored (sorting the null list throws into the catch), when no tier qualifies, or when
        // a number fails to parse, so callers must handle null.
        try {
            String json = SPUtils.getString(KEY_SCRATCH_PROBABILITY);
            Type type = new ScratchProbabilityListType().getType();
            ArrayList<ScratchProbabilityBean> data = new Gson().fromJson(json, type);
            int point = getUserInfo().getPoint();
            Collections.sort(data);
            for (ScratchProbabilityBean bean : data) {
                if (point < Integer.parseInt(bean.getBalance())) {
                    continue;
                }
                float wz = Float.parseFloat(bean.getWeight_win1());
                float sj = Float.parseFloat(bean.getWeight_win2());
                float dq = Float.parseFloat(bean.getWeight_win3());
                float tq = Float.parseFloat(bean.getWeight_win4());
                float cm = Float.parseFloat(bean.getWeight_win5());
                ProbabilityBean pd = new ProbabilityBean(wz, sj, dq, tq, cm);
                LogUtil.e("UserDataProvider", pd.toString());
                return pd;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取转盘中奖数据
     */
    public static TurntableProbabilityBean getTurntableProbability() {
        // Same tier rule as getScratchProbability, but the matching bean itself is returned; null
        // when data is missing, no balance is reached, or a balance is not numeric.
        try {
            String json = SPUtils.getString(KEY_TURNTABLE_PROBABILITY);
            Type type = new TurntableProbabilityListType().getType();
            ArrayList<TurntableProbabilityBean> data = new Gson().fromJson(json, type);
            int point = getUserInfo().getPoint();
            Collections.sort(data);
            for (TurntableProbabilityBean bean : data) {
                if (point < Integer.parseInt(bean.getBalance())) {
                    continue;
                }
                LogUtil.e("UserDataProvider", bean.toString());
                return bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty list unless the data under the general win-info key parses to a non-null list.
     */
    public static List<WinInfoBean> getWinInfoList() {
        ArrayList<WinInfoBean> list = new ArrayList<>();
        try {
            String json = SPUtils.get(KEY_WIN_INFO, "");
            Type type = new WinInfoListType().getType();
            ArrayList<WinInfoBean> parsed = new Gson().fromJson(json, type);
            if (parsed != null) {
                list = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getSportTitle() {
        // The stored value must be a JSON object with a "title" member; a missing member or bad
        // JSON makes JSONObject throw, and the method then returns an empty string.
        try {
            String title = new JSONObject(SPUtils.getString(KEY_SPORT_TITLE)).getString("title");
            return title != null ? title : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static List<BackRedPackageBean> getBackRedPackages() {
        try {
            // An empty stored value makes Gson return null, and the loop below then throws into
            // the catch, so missing data ends as an empty list.
            ArrayList<BackRedPackageBean> targetList = new Gson().fromJson(
                    SPUtils.get(KEY_BACK_RED_PACKAGE, ""),
                    new BackRedPackageType().getType()
            );
            // 按 quit 场景填充今日次数和上次领取时间
            for (BackRedPackageBean bean : targetList) {
                // Each entry's quit code selects the pair of stored counters it gets: "0" luck
                // pan, "1" scratch card, "2" idiom game, "-1" quit app; any other code keeps the
                // values parsed from JSON.
                switch (bean.getQuit()) {
                    case "0":
                        // Today counts default to 0 and last-get times to 0L when unset;
                        // resetDailyDataIfNeeded zeroes the counts each day but leaves the times.
                        bean.setTodayTime(SPUtils.get(KEY_GET_RP_TIME_LUCK_PAN, 0));
                        bean.setLastGetTime(SPUtils.get(KEY_LAST_RP_TIME_LUCK_PAN, 0L));
                        break;
                    case "1":
                        bean.setTodayTime(SPUtils.get(KEY_GET_RP_TIME_SCRATCH_CARD, 0));
                        bean.setLastGetTime(SPUtils.get(KEY_LAST_RP_TIME_SCRATCH_CARD, 0L));
                        break;
                    case "2":
                        bean.setTodayTime(SPUtils.get(KEY_GET_RP_TIME_IDIOM_GAME, 0));
                        bean.setLastGetTime(SPUtils.get(KEY_LAST_RP_TIME_IDIOM_GAME, 0L));
                        break;
                    case "-1":
                        bean.setTodayTime(SPUtils.get(KEY_GET_RP_TIME_QUIT_APP, 0));
                        bean.setLastGetTime(SPUtils.get(KEY_LAST_RP_TIME_QUIT_APP, 0L));
                        break;
                    default:
                        break;
                }
            }
            return targetList;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("UserDataProvider", "BackRedPackage parse json error");
            return new ArrayList<>();
        }
    }

    public static LotterySignListBean getLotterySignList() {
        // Falls back to a new bean when nothing is stored, Gson yields null, or parsing throws, so
        // the result is never null.
        LotterySignListBean data = new LotterySignListBean();
        try {
            data = new Gson().fromJson(
                    SPUtils.getString(KEY_JSON_LOTTERY_SIGN_IN),
                    LotterySignListBean.class
            );
            if (data == null) {
                data = new LotterySignListBean();
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = new LotterySignListBean();
        }
        return data;
    }

    public static void saveLotterySignList(LotterySignListBean bean) {
        SPUtils.put(KEY_JSON_LOTTERY_SIGN_IN, new Gson().toJson(bean));
    }

    public static void saveServerTime(long time) {
        // The event is posted after storing, so listeners that call getServerTime see the new
        // value; resetDailyDataIfNeeded compares the device clock against this time.
        SPUtils.put(KEY_SERVER_TIME, time);
        EventBus.getDefault().post(new ChangeSystemTimeEvent());
    }

    public static long getServerTime() {
        // Stays 0L until saveServerTime has run.
        return SPUtils.get(
                KEY_SERVER_TIME,
                0L
        );
    }

    public static LotteryMissionBean getLotteryMission() {
        // A null parse yields a fresh bean; this read has no try, so a parse exception reaches the
        // caller.
        LotteryMissionBean bean = new Gson().fromJson(
                SPUtils.getString(KEY_JSON_VIDEO_MISSION),
                LotteryMissionBean.class
        );
        return bean == null ? new LotteryMissionBean() : bean;
    }

    public static void saveLotteryMission(LotteryMissionBean bean) {
        SPUtils.put(KEY_JSON_VIDEO_MISSION, new Gson().toJson(bean));
    }

    /**
     * 今日点击领取奖励的次数
     */
    public static int getTodayClickRewardCount() {
        // Runs the daily reset first, so a count left from an earlier day reads as 0 once the
        // reset fires.
        resetDailyDataIfNeeded();
        return SPUtils.get(KEY_TODAY_CLICK_GET_REWARD, 0);
    }

    /**
     * 今日点击领取奖励的次数 存储
     */
    public static void saveTodayClickRewardCount(int todayClickRewardCount) {
        SPUtils.put(KEY_TODAY_CLICK_GET_REWARD, todayClickRewardCount);
    }

    public static TreeMap<String, BralaRelMark> getBralaRelMarks(Context context) {

        // The daily reset may empty the stored marks, which sends the code below into the rebuild
        // branch.
        resetDailyDataIfNeeded();

        TreeMap<String, BralaRelMark> treeMap = null;
        try {
            Type type = new BralaRelMarkListType().getType();
            String json = SPUtils.get(KEY_BRALAREL_MARK, "");
            // Marks are stored as a JSON array and indexed here by id string; with duplicate ids
            // the later entry wins.
            ArrayList<BralaRelMark> list = new Gson().fromJson(json, type);
            if (list != null) {
                treeMap = new TreeMap<>();
                for (BralaRelMark mark : list) {
                    treeMap.put(String.valueOf(mark.getId()), mark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //没有数据走初始化
        if (treeMap == null || treeMap.isEmpty()) {
            treeMap = new TreeMap<>();
            // Builds one fresh mark per filtered lottery item, titled with its first award's
            // content ("" when that award or its content is null); this branch returns without
            // saving.
            List<LotteryItem> lotteryItems = LotteryRepository.INSTANCE.getFilteredItems(context);
            for (LotteryItem item : lotteryItems) {
                AwardsBean award = item.getAwards().get(0);
                String content;
                if (award == null || (content = award.getContent()) == null) {
                    content = "";
                }
                treeMap.put(String.valueOf(item.getId()), new BralaRelMark(
                        "" + item.getId(),
                        //已经点击的次数 初始化为0
                        "0",
                        //最大次数
                        "" + item.getMax_lottery_count_per_day(),
                        "0",
                        //title
                        content,
                        //最近一次点击时间 0 代表未被点击
                        0L,
                        //选中状态
                        false
                ));
            }
            return treeMap;
        } else {
            // 有数据判断增减
            boolean changed = false;
            // Reconciles stored marks with the current items: a changed daily maximum is copied
            // in, a today count above the new maximum is clamped to it, and items without a mark
            // get a fresh one. Example: a mark with today count 8 whose item now allows 5 becomes
            // max 5, today 5.
            for (LotteryItem item : LotteryRepository.INSTANCE.getFilteredItems(context)) {
                boolean has = false;
                for (String s : treeMap.keySet()) {
                    if (String.valueOf(item.getId()).equals(s)) {
                        has = true;
                        if (treeMap.get(s).getMaxCount() != item.getMax_lottery_count_per_day()) {
                            changed = true;
                            treeMap.get(s).setMaxCount(item.getMax_lottery_count_per_day());
                        }
                        if (treeMap.get(s).getTodayCount() > item.getMax_lottery_count_per_day()) {
                            changed = true;
                            treeMap.get(s).setTodayCount(item.getMax_lottery_count_per_day());
                        }
                    }
                }
                // Marks added here do not set changed, so they are saved only if some other mark's
                // counts also changed.
                if (!has) {
                    AwardsBean award = item.getAwards().get(0);
                    String content;
                    if (award == null || (content = award.getContent()) == null) {
                        content = "";
                    }
                    treeMap.put(String.valueOf(item.getId()), new BralaRelMark(
                            "" + item.getId(),
                            "0",
                            "" + item.getMax_lottery_count_per_day(),
                            "0",
                            content,
                            0L,
                            false
                    ));
                }
            }

            // Walks keys in TreeMap string order ("10" sorts before "2"), adding each mark's show
            // count to a running total; from the mark where the total first exceeds 6 onward,
            // every show count is set to 0. Example: counts 3, 2, 2, 1 give totals 3, 5, 7, 8, so
            // the third and fourth are reset.
            int total = 0;
            for (String item : treeMap.keySet()) {
                total += treeMap.get(item).getShowCount();
                if (total > 6) {
                    //重置
                    treeMap.get(item).setShowCount(0);
                }
            }

            // Saved only when a maximum or today count changed; show-count resets and added marks
            // on their own stay in memory only.
            if (changed && !treeMap.isEmpty()) {
                saveBralaRelMarks(treeMap);
            }
            return treeMap;
        }
    }

    public static void saveBralaRelMarks(TreeMap<String, BralaRelMark> data) {
        // Values are written in key order with null values skipped, producing the array that
        // getBralaRelMarks parses.
        List<BralaRelMark> list = new ArrayList<>();
        for (String key : data.keySet()) {
            BralaRelMark mark = data.get(key);
            if (mark != null) {
                list.add(mark);
            }
        }
        LogUtil.e("UserDataProvider", new Gson().toJson(list));
        SPUtils.put(KEY_BRALAREL_MARK, new Gson().toJson(list));
    }


    /**
     * Keys used by the daily reset and by the mark, sign-in, withdraw and mission readers;
     * changing a string orphans data already stored under it.
     */
    private static final String KEY_BRALAREL_MARK = "JSON_BRALAREL_MARK_1";
    private static final String KEY_JSON_LOTTERY_SIGN_IN = "JSON_LOTTERY_SIGN_IN";
    private static final String KEY_WITHDRAW_CONFIG = "WITHDRAW_CONFIG_JSON";
    private static final String KEY_JSON_VIDEO_MISSION = "JSON_VIDEO_MISSION";
    private static final String KEY_INDEX_GO_GAME_INDEX = "INDEX_GO_GAME_INDEX";
    private static final String KEY_TODAY_IS_WITHDRAW = "TODAY_IS_WITHDRAW";
    private static final String KEY_LAST_READ_DATA_TIME = "LAST_READ_DATA_TIME";

    /**
     * Per-scene today counts read by getBackRedPackages and zeroed by resetDailyDataIfNeeded.
     */
    private static final String KEY_GET_RP_TIME_LUCK_PAN = "GET_RP_TIME_LUCK_PAN";
    private static final String KEY_GET_RP_TIME_SCRATCH_CARD = "GET_RP_TIME_SCRATCH_CARD";
    private static final String KEY_GET_RP_TIME_IDIOM_GAME = "GET_RP_TIME_IDIOM_GAME";
    private static final String KEY_GET_RP_TIME_QUIT_APP = "GET_RP_TIME_QUIT_APP";

    /**
     * Per-scene last-get times read by getBackRedPackages; the daily reset leaves them untouched.
     */
    private static final String KEY_LAST_RP_TIME_LUCK_PAN = "LAST_RP_TIME_LUCK_PAN";
    private static final String KEY_LAST_RP_TIME_SCRATCH_CARD = "LAST_RP_TIME_SCRATCH_CARD";
    private static final String KEY_LAST_RP_TIME_IDIOM_GAME = "LAST_RP_TIME_IDIOM_GAME";
    private static final String KEY_LAST_RP_TIME_QUIT_APP = "LAST_RP_TIME_QUIT_APP";
    private static final String KEY_SERVER_TIME = "SERVER_TIME";

    /**
     * 今日点击领取奖励的次数
     */
    private static final String KEY_TODAY_CLICK_GET_REWARD = "TODAY_CLICK_GET_REWARD";

    private static final String KEY_WIN_INFO = "WIN_INFO";
    private static final String KEY_SCRATCH_PROBABILITY = "SCRATCH_PROBABILITY";
    private static final String KEY_SCRATCH_CARD = "SCRATCH_CARD";
    private static final String KEY_FUNCTION_BACK_DATA = "FUNCTION_BACK_DATA";
    private static final String KEY_LOGIN = "LOGIN_JSON";
    private static final String KEY_SPORT_TITLE = "SPORT_TITLE";
    private static final String KEY_BACK_RED_PACKAGE = "BACK_RED_PACKAGE";
    private static final String KEY_TURNTABLE_PROBABILITY = "TURNTABLE_PROBABILITY_1";

    public static boolean isPaidChannelUser() {

        // A null channel becomes "" so the log line and comparison below always get a string.
        String channelInfo = AppInfoUtils.getUmengChannel(MagicApp.Companion.getAppContext());
        if (channelInfo == null) {
            channelInfo = "";
        }
        LogUtil.d("UserDataProvider", "channelInfo = " + channelInfo);

        // Only the one channel named here is told apart; every other channel returns true.
        if ("tencent".equals(channelInfo)) {
            LogUtil.e("UserDataProvider", "tencent渠道");
            BuyUserBean buyUserBean = BuyUserSdk.getBuyUserBean();
            CharSequence buyUserId = buyUserBean.getBuyUserId();
            // With a buy-user id present, the result is the stored scratch-card switch, false when
            // it was never set.
            if (buyUserId != null && buyUserId.length() > 0) {
                LogUtil.e("UserDataProvider", "买量");
                Boolean scratchSwitch = SPUtils.get(KEY_SCRATCH_CARD_SWITCH, false);
                return scratchSwitch != null ? scratchSwitch : false;
            } else {
                LogUtil.e("UserDataProvider", "非买量");

                // Reads the buy-user id a second time and returns true only if that read is
                // non-empty.
                BuyUserBean buyUserBean1 = BuyUserSdk.getBuyUserBean();
                CharSequence buyUserId1 = buyUserBean1.getBuyUserId();

                return buyUserId1 != null && buyUserId1.length() > 0;

            }
        } else {
            //非tencent渠道不区分
            LogUtil.e("UserDataProvider", "其他渠道");
            return true;

        }


    }

    private static final String KEY_SCRATCH_CARD_SWITCH = "SCRATCH_CARD_SWITCH";
    private static final String KEY_AD_SWITCH = "AD_SWITCH";

    public static boolean isAdEnabled() {
        // Defaults to true when the switch was never stored.
        Boolean adSwitch = SPUtils.get(KEY_AD_SWITCH, true);
        return adSwitch != null ? adSwitch : true;
    }

    private static final String KEY_UNINSTALL_SWITCH = "UNINSTALL_SWITCH";

    public static boolean isUninstallEnabled() {
        // Defaults to true when the switch was never stored.
        Boolean uninstallSwitch = SPUtils.get(KEY_UNINSTALL_SWITCH, true);
        return uninstallSwitch != null ? uninstallSwitch : true;
    }

    //判断换日期走重置
    public static void resetDailyDataIfNeeded() {


        // Read before the checks; 0L when the reset has never run.
        Long lastTime = SPUtils.get(
                KEY_LAST_READ_DATA_TIME,
                0L
        );

        // Resets only when TimeUtils reports the device clock and the saved server time on the
        // same day and the last reset on a different day; both conditions must hold.
        if (TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(),
                getServerTime())) {
            if (!TimeUtils.INSTANCE.isSameDay(System.currentTimeMillis(), lastTime)) {
                // Records the reset time first, then clears the marks (so getBralaRelMarks
                // rebuilds them), the game index, the withdraw flag, the four per-scene counts,
                // the idiom game with events, and the click count.
                SPUtils.put(
                        KEY_LAST_READ_DATA_TIME, System.currentTimeMillis()
                );
                SPUtils.put(KEY_BRALAREL_MARK, "");
                SPUtils.put(KEY_INDEX_GO_GAME_INDEX, 0);
                SPUtils.put(KEY_TODAY_IS_WITHDRAW, false);
                SPUtils.put(KEY_GET_RP_TIME_LUCK_PAN, 0);
                SPUtils.put(KEY_GET_RP_TIME_SCRATCH_CARD, 0);
                SPUtils.put(KEY_GET_RP_TIME_IDIOM_GAME, 0);
                SPUtils.put(KEY_GET_RP_TIME_QUIT_APP, 0);
                resetIdiomGame(true);

                // 每日重置点击领奖励次数 0
                saveTodayClickRewardCount(0);
            }
        }


    }

    public static WithdrawConfigBean getWithdrawConfig() {
        try {
            String json = SPUtils.getString(KEY_WITHDRAW_CONFIG);
            WithdrawConfigBean bean = new Gson().fromJson(
                    json,
                    WithdrawConfigBean.class
            );
            // Missing, null-parsed or broken config all give a bean built from 0L and false.
            return bean != null ? bean : new WithdrawConfigBean(0L, false);
        } catch (Exception e) {
            e.printStackTrace();
            return new WithdrawConfigBean(0L, false);
        }
    }

    public static void saveWithdrawConfig(WithdrawConfigBean bean) {
        SPUtils.put(KEY_WITHDRAW_CONFIG, new Gson().toJson(bean));
    }

}
