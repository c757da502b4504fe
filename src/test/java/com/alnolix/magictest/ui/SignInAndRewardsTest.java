package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alnolix.magictest.R;

import java.util.TreeMap;

import app.lottery2.UserDataProvider;
import com.alnolix.magictest.bean.BralaRelMark;
import com.alnolix.magictest.bean.LotteryMissionBean;
import com.alnolix.magictest.ui.functionback.NewUserRewardDialog;
import lib.common.prefs.util.SPUtils;

/** The sign-in, the red packets and the home tab's coin rewards, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndRewardsTest {

    private AppDriver app;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppDriver.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppDriver.stopBackend();
    }

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The coins the home tab shows ("我的金币：100 ≈ "). */
    private int coins() {
        String text = ((TextView) app.find(R.id.tv_coin_count)).getText().toString();
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void agreeingOpensTheNewUserRedPacketWhichPaysThenDoublesAfterAVideo() {
        app.launch(false);
        app.click(R.id.tv_confirm);
        // the red packet shows its body, not only its close button
        assertNotNull(app.texts(), app.find(R.id.cl_body));
        app.click(R.id.click_view);
        app.click("关闭"); // the reward video, watched to its end
        assertEquals(3000, coins());

        app.click(R.id.splash_button); // the double offer: a second video
        app.click("关闭");
        assertEquals("+3000金币", ((TextView) app.find(R.id.tv_content)).getText().toString());
        assertEquals(6000, coins());
        // closing the result goes on to the day's sign-in
        app.click(R.id.tv_confirm);
        assertEquals("现金签到", ((TextView) app.find(R.id.tv_gaoji_sign_in)).getText().toString());
    }

    @Test
    public void aRedPacketLeftShowingLetsGoOfTheBusWithItsScreen() {
        MainActivity main = app.launch(false);
        app.click(R.id.tv_confirm);
        NewUserRewardDialog packet = main.newUserRewardController.rewardDialog;
        assertTrue(EventBus.getDefault().isRegistered(packet));
        app.restart(); // the screen is destroyed while the red packet shows
        assertFalse(EventBus.getDefault().isRegistered(packet));
    }

    /** The coins the shown reward dialog names ("+50金币"). */
    private int content() {
        TextView content = (TextView) app.find(R.id.tv_content);
        assertNotNull(app.texts(), content);
        return Integer.parseInt(content.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void theVideoMissionAndACoinBubbleOnTheHomeTabPayTheirCoins() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        // a later start: the lottery list of the first one is stored
        app.launch(true);
        MainActivity main = app.restart();
        app.pass(5);
        app.click(R.id.iv_dismiss); // the day's sign-in dialog, declined

        app.click(R.id.cl_video_mission);
        app.click("关闭"); // the mission's reward video
        int video = content();
        assertEquals(video, coins());
        assertNotNull(app.text("看视频领金币（1/9）"));
        app.click(R.id.tv_confirm);

        // the count-down bubble: four minutes later (its time is the app's own clock) it pays
        ViewGroup bubbles = (ViewGroup) app.find(R.id.walk_progress_group);
        assertEquals(View.VISIBLE, bubbles.getChildAt(0).getVisibility());
        TreeMap<String, BralaRelMark> marks = UserDataProvider.getBralaRelMarks(main);
        for (BralaRelMark mark : marks.values()) {
            mark.setCreateTime(mark.getCreateTime() - 241000L);
        }
        UserDataProvider.saveBralaRelMarks(marks);
        app.restart();
        app.pass(5);
        app.click(R.id.iv_dismiss);
        bubbles = (ViewGroup) app.find(R.id.walk_progress_group);
        bubbles.getChildAt(0).performClick();
        app.idle(2);
        assertEquals(video + content(), coins());
        assertEquals(View.GONE, bubbles.getChildAt(0).getVisibility());
    }

    @Test
    public void signingInPaysTheDaysCoinsAndMarksTheDayOnce() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        app.click(R.id.signDayView);
        app.click("关闭"); // the sign-in video
        assertTrue(app.texts(), app.text("账户余额：0.1元") != null);
        app.click("开心收下");
        assertEquals(100, coins());
        assertNotNull(app.text("已签到"));

        // a second sign-in the same day is refused: the dialog offers games instead
        app.click(R.id.signDayView);
        assertEquals("已签到，赚更多金币", ((TextView) app.find(R.id.tv_gaoji_sign_in)).getText().toString());
        assertEquals(100, coins());
    }

    @Test
    public void aVideoMissionWatchedAfterMidnightCountsFromTheNewDay() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        app.restart();
        app.pass(5);
        app.click(R.id.iv_dismiss);
        app.click(R.id.tab_sign_in);
        // the tab stays open past midnight: yesterday's eight videos are still the stored count
        LotteryMissionBean mission = UserDataProvider.getLotteryMission();
        mission.setTodayTimes(8);
        mission.setLastVideoTimeMillis(System.currentTimeMillis() - 86400000L);
        UserDataProvider.saveLotteryMission(mission);

        // the home tab holds a row of the same id, so the shown row is found from its button
        View row = app.text("去完成");
        while (row.getId() != R.id.cl_video_mission) {
            row = (View) row.getParent();
        }
        row.performClick();
        app.idle(2);
        app.click("关闭"); // the mission's reward video
        assertEquals(1, UserDataProvider.getLotteryMission().getTodayTimes());
    }
}
