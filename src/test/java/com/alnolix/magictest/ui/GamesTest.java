package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.game.idiom.IdiomGameActivity;
import com.alnolix.magictest.widget.idiom.IdiomView;

import lib.common.prefs.util.SPUtils;

/** The reward games, each opened from the launcher's screen and played against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private AppDriver app;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppDriver.startBackend();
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
        app.click(R.id.iv_dismiss);
        // the first step (one right answer) is ready in the steps dialog
        app.click(R.id.tv_reward_count);
        app.click(R.id.tv_action_1);
        assertTrue(app.texts(), text(R.id.tv_gold).startsWith("当前金币：70.0≈"));
        app.click(R.id.iv_dismiss);

        app.click(R.id.tab_home);
        app.click(R.id.cl_idiom);
        app.click("关闭"); // the entrance's full-screen video
        app.open(IdiomGameActivity.class);
        assertEquals("今日剩余49次", text(R.id.tv_can_play_time));
        answer(false);
        assertEquals("今日剩余48次", text(R.id.tv_can_play_time));
        assertEquals("已答对1题", text(R.id.tv_answer_right_count));
        assertNotNull(app.text("回答错误"));
    }
}
