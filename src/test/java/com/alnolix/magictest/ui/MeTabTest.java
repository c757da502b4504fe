package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lottery2.UserDataProvider;
import com.alnolix.magictest.R;
import com.alnolix.magictest.ui.debug.DataActivity;
import com.alnolix.magictest.ui.debug.DebugActivity;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.alnolix.magictest.ui.me.setting.AboutUsActivity;
import com.alnolix.magictest.ui.me.setting.SettingActivity;
import com.alnolix.magictest.ui.web.ArticleActivity;
import lib.common.prefs.util.SPUtils;

/** The me tab, its withdrawals and records, the settings pages and the debug menu, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    private String text(int id) {
        View view = app.find(id);
        assertNotNull(app.texts(), view);
        return ((TextView) view).getText().toString();
    }

    /** Starts the activity of that type the app asked for, passing by those it asked for before (the splash ad). */
    private Activity open(Class<? extends Activity> type) {
        Application context = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(context).peekNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(type.getName())) {
            shadowOf(context).getNextStartedActivity();
        }
        Activity screen = app.open();
        assertNotNull(type.getName() + " not started\n" + app.texts(), screen);
        return screen;
    }

    @Test
    public void settingsAboutServiceAndPrivacyPagesOpenFromTheMeTabWithTheirContent() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        app.click(R.id.tab_me);
        app.click(R.id.linear_withdraw_desc);
        assertArticle("提现说明", "WithdrawPolicy.html");

        app.click(R.id.iv_setting);
        open(SettingActivity.class);
        assertEquals("设置中心", text(R.id.tv_title));
        app.click(R.id.linear_about_us);
        open(AboutUsActivity.class);
        assertEquals("v1.0.0", text(R.id.tv_version));
        app.click(R.id.linear_service_agreement);
        assertArticle("服务协议", "UserPolicy.html");
        app.click(R.id.linear_privacy_agreement);
        assertArticle("隐私协议", "PrivacyPolicy_tencent.html");
    }

    private void assertArticle(String title, String page) {
        Activity article = open(ArticleActivity.class);
        assertEquals(title, ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/" + page));
        article.finish();
    }

    @Test
    public void theDebugMenuOpensWhatEachItemNamesAndItsDataPageListsTheLotteries() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        MainActivity main = app.restart(); // a later start: the games' lists of the first one are stored
        app.pass(5);
        // the home tab's debug entry is hidden (GONE): a tap on it as the code sets it up
        main.findViewById(R.id.tv_debug).performClick();
        DebugActivity debug = (DebugActivity) open(DebugActivity.class);

        String[] items = {
            "item_gao_ji_sign_in_dialog GaoJiSignInDialog", "item_new_red_package NewUserRewardDialog",
            "item_new_red_package_double NewUserRewardDoubleDialog",
            "item_new_red_package_result NewUserRewardResultDialog", "item_new_red_package_back BackUserRewardDialog",
            "item_reward SignRewardDialog", "item_sign SignRewardDialog", "item_big_reward BigRewardDialog",
            "item_luck_dialog_1 LuckPanRewardDialog", "item_luck_dialog_4 LuckPanRewardDialog",
            "item_luck_pan_box LuckPanBoxDialog", "item_idiom_answer_error AnswerErrorDialog",
            "item_idiom_reward OtherRewardDialog", "item_new_user NewUserRewardResultDialog",
            "item_video_result RewardVideoResultDialog", "item_luck_winner LuckWinnerDialog",
            "item_loading_sign_in LoadingSignInDialog",
            "item_data DataActivity", "item_step ExtraRewardsActivity", "item_idiom_game IdiomGameActivity",
            "item_get_phone LotteryPhoneActivity", "item_wx_clean StoragePermissionActivity",
        };
        Application context = RuntimeEnvironment.getApplication();
        while (shadowOf(context).getNextStartedActivity() != null) {
            // the splash ad the start asked for
        }
        for (String item : items) {
            String[] parts = item.split(" ");
            debug.findViewById(context.getResources().getIdentifier(parts[0], "id", context.getPackageName()))
                    .performClick();
            app.idle(2);
            Intent started = shadowOf(context).getNextStartedActivity();
            if (started == null && parts[1].endsWith("Activity")) {
                // refused for want of the game's data, which the refusal fetches: a second tap opens it
                debug.findViewById(context.getResources().getIdentifier(parts[0], "id", context.getPackageName()))
                        .performClick();
                app.idle(2);
                started = shadowOf(context).getNextStartedActivity();
            }
            String shown = started != null ? started.getComponent().getShortClassName()
                    : BaseDialog.dialogList.isEmpty() ? "nothing"
                    : BaseDialog.dialogList.get(BaseDialog.dialogList.size() - 1).getClass().getName();
            assertTrue(parts[0] + " opened " + shown, shown.endsWith("." + parts[1]));
        }

        // the coins item asks the backend for 100 coins
        debug.findViewById(R.id.item_add_coin).performClick();
        app.idle(2);
        assertEquals(100, UserDataProvider.getUserInfo().getPoint());

        debug.findViewById(R.id.item_data).performClick();
        app.idle(1);
        DataActivity data = (DataActivity) open(DataActivity.class);
        assertEquals("测试数据", ((TextView) data.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = data.findViewById(R.id.recycler);
        assertTrue(app.texts(), list.getAdapter().getItemCount() > 0);

        debug.findViewById(R.id.item_hide_icon).performClick();
        assertEquals(null, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }
}
