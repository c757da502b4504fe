/*
 * Drives the app from its launcher through AppDriver to check the me tab's balance, the new-user
 * withdrawal, the withdrawal records, the settings and article pages and the debug menu. One
 * backend serves the whole class, and a fresh driver is made for each test. Tests step the UI with
 * app.click, app.pass and app.idle, take over the next started activity with app.open, and pass
 * app.texts() as the failure message. Between clicks some steps rewrite stored state through
 * UserDataProvider or SPUtils, such as moving the last ad time back to skip a cool-down or setting
 * the red-packet flag before launch.
 */
package com.alnolix.magictest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.redeem.RedeemRecordDbHelper;
import app.lottery2.UserDataProvider;
import com.alnolix.magictest.R;
import com.alnolix.magictest.bean.RedeemRecordDao;
import com.alnolix.magictest.bean.WithdrawConfigBean;
import com.alnolix.magictest.ui.debug.DataActivity;
import com.alnolix.magictest.ui.debug.DebugActivity;
import com.alnolix.magictest.ui.dialog.BaseDialog;
import com.alnolix.magictest.ui.me.setting.AboutUsActivity;
import com.alnolix.magictest.ui.me.setting.SettingActivity;
import com.alnolix.magictest.ui.me.withdraw.SubmitWithDrawInfoActivity;
import com.alnolix.magictest.ui.me.withdraw.WithDrawStatusActivity;
import com.alnolix.magictest.ui.me.withdraw.WithdrawRecordActivity;
import com.alnolix.magictest.ui.web.ArticleActivity;
import lib.common.prefs.util.SPUtils;

/** The me tab, its withdrawals and records, the settings pages and the debug menu, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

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

    /**
     * A missing view fails the assertion with the driver's texts as the message instead of a
     * NullPointerException; a view that is not a TextView throws ClassCastException.
     */
    private String text(int id) {
        View view = app.find(id);
        assertNotNull(app.texts(), view);
        return ((TextView) view).getText().toString();
    }

    /** Comes back to the withdrawal when its video cool-down (seconds of the day's clock) is over. */
    private void later(int seconds) {
        app.click(R.id.iv_dismiss);
        WithdrawConfigBean config = UserDataProvider.getWithdrawConfig();
        // Moves the stored time back by seconds*1000 ms, for example 61000 ms for later(61); the
        // 1000L keeps the product in long arithmetic.
        config.setLastShowAdTime(config.getLastShowAdTime() - seconds * 1000L);
        UserDataProvider.saveWithdrawConfig(config);
        app.click(R.id.tv_new_withdraw);
    }

    @Test
    public void theNewUserCashIsWithdrawnAfterThreeVideosAndListedWhileAnItemBeyondTheBalanceIsRefused() {
        // launch(false) starts without consent, so the steps below walk the first-run chain, from
        // consent through the red packet and the sign-in, before the me tab.
        app.launch(false);
        app.click(R.id.tv_confirm); // the consent
        app.click(R.id.click_view); // the new-user red packet: 3000 coins after its video, doubled after another
        app.click("关闭");
        app.click(R.id.splash_button);
        app.click("关闭");
        app.click(R.id.tv_confirm);
        app.pass(6);
        app.click(R.id.iv_dismiss); // the day's sign-in
        app.click(R.id.tab_me);
        // the balance: coins and their cash
        assertNotNull(app.texts(), app.text("6000"));
        assertNotNull(app.texts(), app.text("0.6"));

        // the 1 yuan item costs 10000 coins
        RecyclerView grid = (RecyclerView) app.find(R.id.recycler_withdraw);
        // findContainingItemView climbs from the label with text "1" to its grid row, so the tap
        // lands on the row that handles it.
        grid.findContainingItemView(app.text("1")).performClick();
        app.idle(2);
        assertNotNull(app.texts(), app.text("当前金币不足，快去赚更多金币吧"));
        // Dismisses the not-enough-coins notice so the withdrawal entry underneath can be tapped.
        app.click(R.id.cl_bg);

        app.click(R.id.tv_new_withdraw);
        // Each tv_new_withdraw_N step plays a video that is closed with 关闭; later(61) and
        // later(121) move past waits of just over one and two minutes before the second and third.
        app.click(R.id.tv_new_withdraw_1); // three videos unlock it, the later ones after a wait
        app.click("关闭");
        later(61);
        app.click(R.id.tv_new_withdraw_2);
        app.click("关闭");
        later(121);
        app.click(R.id.tv_new_withdraw_3);
        app.click("关闭");
        app.click(R.id.iv_result);

        // open() builds the activity that the result tap started; 0.3 is the new-user withdrawal
        // amount.
        app.open(SubmitWithDrawInfoActivity.class);
        assertEquals("0.3", text(R.id.tv_price));
        ((EditText) app.find(R.id.et_name)).setText("张三");
        ((EditText) app.find(R.id.et_ali_account)).setText("zhangsan@example.com");
        app.click(R.id.tv_confirm_withdraw);
        app.open(WithDrawStatusActivity.class);
        // The status screen's summary repeats the submitted 0.3 amount.
        assertEquals("提交提现0.3元", text(R.id.tv_summit));

        // Switching away and back makes the me tab show its figures as they stand after the
        // withdrawal.
        app.click(R.id.tab_home);
        app.click(R.id.tab_me);
        // 3000 left is 6000 minus the 0.3 yuan withdrawn, which at 10000 coins per yuan is 3000
        // coins; the new-user withdrawal block must be gone.
        assertNotNull(app.texts(), app.text("3000"));
        assertFalse(app.texts(), app.find(R.id.constraint_withdraw) != null);
        app.click(R.id.linear_record);
        app.open(WithdrawRecordActivity.class);
        RecyclerView records = (RecyclerView) app.find(R.id.recycler_record);
        // Exactly one row: the submitted withdrawal, listed with its 0.3 amount.
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("0.3", text(R.id.withdraw_coin));
    }

    @Test
    public void aWithdrawalRecordAddedTwiceIsStoredOnce() {
        Application context = RuntimeEnvironment.getApplication();
        // A new RedeemRecordDbHelper for each call shows that the refusal and the single row hold
        // across helper instances, not only within one.
        RedeemRecordDao dao = new RedeemRecordDao();
        RedeemRecordDao.RedeemRecord record = new RedeemRecordDao.RedeemRecord(5, "支付宝", "2026-12-17 10:00", "0.3");
        assertTrue(dao.addData(record, new RedeemRecordDbHelper(context).getWritableDatabase()));
        // The same record added a second time returns false, and queryList then holds one row.
        assertFalse(dao.addData(record, new RedeemRecordDbHelper(context).getWritableDatabase()));
        assertEquals(1, dao.queryList(new RedeemRecordDbHelper(context).getWritableDatabase()).size());
    }

    @Test
    public void settingsAboutServiceAndPrivacyPagesOpenFromTheMeTabWithTheirContent() {
        // The flag is stored before launch; with launch(true) the test goes straight to the me tab
        // without red-packet steps.
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        app.click(R.id.tab_me);
        app.click(R.id.linear_withdraw_desc);
        assertArticle("提现说明", "WithdrawPolicy.html");

        app.click(R.id.iv_setting);
        app.open(SettingActivity.class);
        assertEquals("设置中心", text(R.id.tv_title));
        app.click(R.id.linear_about_us);
        app.open(AboutUsActivity.class);
        assertEquals("v1.0.0", text(R.id.tv_version));
        app.click(R.id.linear_service_agreement);
        assertArticle("服务协议", "UserPolicy.html");
        app.click(R.id.linear_privacy_agreement);
        assertArticle("隐私协议", "PrivacyPolicy_tencent.html");
    }

    /**
     * Takes the ArticleActivity just started, checks its title and the WebView's last loaded URL,
     * then finishes it so the caller's next link starts from the screen beneath.
     */
    private void assertArticle(String title, String page) {
        Activity article = app.open(ArticleActivity.class);
        assertEquals(title, ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        // Matching "/" + page ignores the base URL while rejecting a page whose name only ends
        // with the same letters.
        assertTrue(url, url.endsWith("/" + page));
        article.finish();
    }

    @Test
    public void theDebugMenuOpensWhatEachItemNamesAndItsDataPageListsTheLotteries() {
        SPUtils.put("IS_SHOW_NEW_USER_RED_PACKAGE", false);
        app.launch(true);
        // restart() returns the new MainActivity, whose home tab holds the debug entry tapped
        // below.
        MainActivity main = app.restart(); // a later start: the games' lists of the first one are stored
        app.pass(5);
        // the home tab's debug entry is hidden (GONE): a tap on it as the code sets it up
        main.findViewById(R.id.tv_debug).performClick();
        DebugActivity debug = app.open(DebugActivity.class);

        // Each entry is a view id name and the simple class name expected to open, separated by a
        // single space.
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
            // getIdentifier maps the id name to its resource id at run time; a name not defined in
            // the app's resources gives 0.
            debug.findViewById(context.getResources().getIdentifier(parts[0], "id", context.getPackageName()))
                    .performClick();
            app.idle(2);
            Intent started = shadowOf(context).getNextStartedActivity();
            // Only activity items get a second tap; for a dialog item, a null intent is expected
            // and the dialog is read from BaseDialog.dialogList.
            if (started == null && parts[1].endsWith("Activity")) {
                // refused for want of the game's data, which the refusal fetches: a second tap opens it
                debug.findViewById(context.getResources().getIdentifier(parts[0], "id", context.getPackageName()))
                        .performClick();
                app.idle(2);
                started = shadowOf(context).getNextStartedActivity();
            }
            // A started activity wins, otherwise the last dialog in BaseDialog.dialogList, or
            // "nothing" if it is empty; the "." prefix lets ".DataActivity" match a relative short
            // name or a full class name alike.
            String shown = started != null ? started.getComponent().getShortClassName()
                    : BaseDialog.dialogList.isEmpty() ? "nothing"
                    : BaseDialog.dialogList.get(BaseDialog.dialogList.size() - 1).getClass().getName();
            assertTrue(parts[0] + " opened " + shown, shown.endsWith("." + parts[1]));
        }

        // the coins item asks the backend for 100 coins
        debug.findViewById(R.id.item_add_coin).performClick();
        app.idle(2);
        // An exact 100 holds only if the user had no coins before this tap.
        assertEquals(100, UserDataProvider.getUserInfo().getPoint());

        // item_data was already checked in the loop; this tap starts it again so open() can build
        // it and read its list.
        debug.findViewById(R.id.item_data).performClick();
        app.idle(1);
        DataActivity data = app.open(DataActivity.class);
        assertEquals("测试数据", ((TextView) data.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = data.findViewById(R.id.recycler);
        assertTrue(app.texts(), list.getAdapter().getItemCount() > 0);

        // After the tap the package manager resolves no launch intent for the app.
        debug.findViewById(R.id.item_hide_icon).performClick();
        assertEquals(null, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }
}
