package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.game.idiom.IdiomGameActivity;
import com.alnolix.magictest.ui.game.lotteryphone.LotteryPhoneActivity;
import com.alnolix.magictest.ui.game.luckyPan.ExtraRewardsActivity;
import com.alnolix.magictest.ui.game.luckyPan.LuckyPanActivity;
import com.alnolix.magictest.ui.game.luckyPan.LuckyPanFragment;
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardActivity;
import com.alnolix.magictest.ui.game.scratchcard.ScratchCardDetailActivity;
import com.alnolix.magictest.widget.idiom.IdiomView;

import app.lottery.data.LotteryPrefs;
import app.lottery2.UserDataProvider;
import lib.common.prefs.util.SPUtils;
import storage.prefs.local.core.PrefsStore;

/** The reward games, each opened from the launcher's screen and played against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private AppDriver app;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppDriver.startBackend();
        // every scratch card wins the first prize
        AppDriver.backend.putRemoteConfig(3783, "{\"i\":[{\"balance\":\"0\",\"weight_win1\":\"101\","
                + "\"weight_win2\":\"0\",\"weight_win3\":\"0\",\"weight_win4\":\"0\",\"weight_win5\":\"0\"}]}");
        // the wheel's cells are all coins, 20 spins a day
        AppDriver.backend.putRemoteConfig(3717, "{\"i\":[{\"balance\":\"0\",\"weight_gift\":\"0\",\"money_gift\":\"0\","
                + "\"weight_coin\":\"100\",\"limit\":\"20\",\"weight_gift_ad\":\"50\",\"weight_gift_gain\":\"50\","
                + "\"coin_gain\":\"0-49\",\"coin_double\":\"51-1000\",\"coin_ad\":\"50-50\"}]}");
        // the phone wheel's six cells: only one Huawei shard is drawn
        StringBuilder cells = new StringBuilder("{\"i\":[");
        for (int gift = 1; gift <= 6; gift++) {
            cells.append(gift > 1 ? "," : "").append("{\"lotteryName\":\"格").append(gift).append("\",\"gift\":\"")
                    .append(gift).append("\",\"weight\":\"").append(gift == 1 ? 100 : 0).append("\",\"limit\":\"48\"}");
        }
        AppDriver.backend.putRemoteConfig(3776, cells.append("]}").toString());
    }

    @AfterClass
    public static void stopBackend() {
        AppDriver.stopBackend();
    }

    /** A later start with the day's sign-in declined: the lottery list and the remote config are in. */
    @Before
    public void start() {
        app = new AppDriver();
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        app.restart();
        app.pass(5);
        app.click(R.id.iv_dismiss);
    }

    @After
    public void stop() {
        app.stop();
    }

    private String text(int id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the choice that is (or is not) the character the two idioms share. */
    private void answer(boolean right) {
        String shared = ((IdiomView) app.find(R.id.idiom_view)).matchedChar;
        int[] choices = {R.id.tv_select_1, R.id.tv_select_2, R.id.tv_select_3, R.id.tv_select_4,
                R.id.tv_select_5, R.id.tv_select_6, R.id.tv_select_7, R.id.tv_select_8};
        for (int choice : choices) {
            if (text(choice).equals(shared) == right) {
                app.click(choice);
                return;
            }
        }
    }

    @Test
    public void theIdiomQuizPaysRightAnswersAndItsFirstStepAndCountsEveryAnswer() {
        app.click(R.id.tab_idiom);
        assertEquals("今日剩余50次", text(R.id.tv_can_play_time));
        answer(true);
        assertEquals("当前金币：20.0≈0.1元", app.text("当前金币：20.0≈0.1元").getText().toString());
        assertEquals("今日剩余49次", text(R.id.tv_can_play_time));
        assertEquals("已答对1题", text(R.id.tv_answer_right_count));
        app.pass(5); // the close shows after the dialog's count-down
        app.click(R.id.iv_dismiss);
        // the first step (one right answer) is ready in the steps dialog
        app.click(R.id.tv_reward_count);
        app.click(R.id.tv_action_1);
        assertTrue(app.texts(), text(R.id.tv_gold).startsWith("当前金币：70.0≈"));
        app.pass(5);
        app.click(R.id.iv_dismiss);

        app.click(R.id.tab_home);
        app.click(R.id.cl_idiom);
        app.open(IdiomGameActivity.class);
        assertEquals("今日剩余49次", text(R.id.tv_can_play_time));
        answer(false);
        assertEquals("今日剩余48次", text(R.id.tv_can_play_time));
        assertEquals("已答对1题", text(R.id.tv_answer_right_count));
        assertNotNull(app.text("回答错误"));

        // the daily reset reaches the open game
        UserDataProvider.resetIdiomGame(true);
        app.idle(1);
        assertEquals("今日剩余50次", text(R.id.tv_can_play_time));
    }

    /** The list row (the card) that holds the shown text. */
    private View row(String text) {
        View view = app.text(text);
        assertNotNull(app.texts(), view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger drawn across the card's cover. */
    private void scratch() {
        View cover = app.find(R.id.scratch_card_view);
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, cover.getWidth() - 10, 100, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, cover.getWidth() - 10, 100, 0));
        app.idle(2);
    }

    @Test
    public void aScratchCardRevealsItsPrizeAddsItAndCountsThePlay() {
        app.click(R.id.tab_scratch_card);
        // the cards of one type are open, the other type's wait: the type flips every two hours of the day
        String cash = "TYPE_A".equals(PrefsStore.get("LAST_SCRATCH_CARD_TYPE", "TYPE_A")) ? "0.5" : "1";
        String card = "最高赢" + cash + "元";
        assertEquals("今日已玩0/5次", text(row(card), R.id.tv_play_times));
        row(card).performClick();
        app.idle(2);
        app.click("关闭"); // the card's video
        app.open(ScratchCardDetailActivity.class);
        assertEquals(cash + "元", text(R.id.tv_reward_1));

        scratch();
        assertEquals(app.texts(), "20", text(R.id.tv_gold_count)); // the first prize, the only one drawn
        assertEquals("今日已玩1/5次", text(row(card), R.id.tv_play_times));
        assertNotNull(app.texts(), app.text("20.0")); // the tab's balance

        // the home entrance's list counts the same play
        app.click(R.id.tab_home);
        app.click(R.id.cl_scratch_card);
        ScratchCardActivity entrance = app.open(ScratchCardActivity.class);
        View row = row(card);
        assertSame(entrance.getWindow().getDecorView(), row.getRootView());
        assertEquals("今日已玩1/5次", text(row, R.id.tv_play_times));
    }

    @Test
    public void aScratchCardOpenedWithNoCardClosesWithoutAPrize() {
        ScratchCardDetailActivity card = Robolectric.buildActivity(ScratchCardDetailActivity.class).setup().get();
        assertTrue(card.isFinishing());
        assertFalse(((TextView) card.findViewById(R.id.tv_reward_1)).getText().toString().startsWith("null"));
    }

    private static int balance() {
        return UserDataProvider.INSTANCE.getUserInfo().getPoint();
    }

    @Test
    public void theLuckyWheelPaysWhatTheBackendDrewCountsSpinsAndOpensTheFirstBoxAtTen() {
        // the wheel counts the day's spins with the framework's DateUtils.isToday, which reads the
        // looper's clock: it is set to the time of day
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        app.click(R.id.iv_luck_pan);
        LuckyPanActivity wheel = app.open(LuckyPanActivity.class);
        assertNotNull(app.texts(), app.text("剩余次数：20次"));
        // the kind of a spin's coins is LuckyPanManager's roll: seeded, the first three are paid at
        // once, offered for a video (50, paid after it) and doubled after a video
        ((LuckyPanFragment) wheel.getSupportFragmentManager().getFragments().get(0)).luckyPanManager.rng.setSeed(2);
        int paid = balance();
        app.click(R.id.tv_luck_pan_start);
        for (int spin = 1; spin <= 10; spin++) {
            app.pass(5);
            app.idle(2);
            int shown = Integer.parseInt(text(R.id.tv_gold_count));
            if (spin <= 3) {
                assertEquals(app.texts(), paid + (spin == 2 ? 0 : shown), balance());
                assertNotNull(app.texts(), app.text("剩余次数：" + (20 - spin) + "次"));
            }
            if (spin == 2 || spin == 3) {
                app.click(R.id.view_bt_double);
                app.click("关闭"); // the video
                assertEquals(app.texts(), shown, Integer.parseInt(text(R.id.tv_gold_count)));
                assertEquals(paid + (spin == 2 ? 1 : 2) * shown, balance());
            }
            paid = balance();
            app.pass(8);
            if (spin < 10) {
                app.click(R.id.iv_dismiss); // the auto box is checked: closing a result spins again
            }
        }
        int before = balance();
        app.click(R.id.tv_extra_rewards);
        app.open(ExtraRewardsActivity.class);
        View box = app.text("x 200");
        while (box.getId() != R.id.root) {
            box = (View) box.getParent();
        }
        box.performClick();
        app.idle(2);
        assertEquals(before + 200, balance());
        assertEquals("200", text(R.id.tv_gold_count));
    }

    @Test
    public void aPhoneShardDrawAddsItsShardWhichMyShardsCounts() {
        app.click(R.id.cl_lottery_phone);
        app.open(LotteryPhoneActivity.class);
        int huawei = LotteryPrefs.INSTANCE.getHuaweiShardCount(); // a new round starts with some
        assertNotNull(app.texts(), app.text("剩余5次"));
        app.click(R.id.run_lottery);
        app.pass(10);
        assertNotNull(app.texts(), app.text("剩余4次"));
        app.click(R.id.tv_my_shards);
        assertEquals("碎片" + (huawei + 1) + "/50", text(R.id.tv23));
    }
}
