/*
 * Walks the treasure hunt end to end under Robolectric against a local HTTP backend. Each test
 * points NetWorkRequest at that backend, launches MainActivity with the privacy agreement stored,
 * waits for the user sync, then opens the home grid's treasure entrance and the phone-card period.
 * The helpers chain the screens: next sets up the activity the previous one started, click lays
 * out a list so its rows exist, and await pumps the main looper while network threads answer. One
 * test checks the refusal when the user has no coins; the other earns coins, joins twice and
 * visits the records, results and rules screens.
 */
package com.alnolix.magictest.ui.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import a.earn.network.http.NetWorkRequest;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.lottery2.UserDataProvider;
import backend.StandInBackend;
import com.alnolix.magictest.R;
import com.alnolix.magictest.adapter.RecentResultAdapter;
import com.alnolix.magictest.adapter.TreasureAdapter;
import com.alnolix.magictest.bean.ActItemBean;
import com.alnolix.magictest.bean.Entrance;
import com.alnolix.magictest.ui.MainActivity;
import com.alnolix.magictest.ui.index.IndexFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** The treasure hunt, opened from the home grid, against the stand-in backend's onlineearn calls. */
@RunWith(RobolectricTestRunner.class)
public class TreasureHuntTest {

    /**
     * Started fresh for each test; its URL reaches the app only through the system property set in
     * startBackend.
     */
    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        // PreferenceStore keeps static state across tests in one JVM, so the context, default
        // store and named stores are cleared to make each test start as a new install, which the
        // coin counts rely on.
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        // Port 0 lets the system pick a free port, which is why url() is read only after start.
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared so that a later test does not find this backend's URL in the property.
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 rounds; each round runs 100 ms of looper time, then sleeps 25 ms of
        // real time so background network threads can post results. That allows about 5 s of real
        // time before the final assert fails with what.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a new controller, because Robolectric does not
        // create the started activity by itself.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(RecyclerView list, int adapterPosition) {
        // Measuring and laying out at 1080 by 8000 px creates the view holders; without it
        // findViewHolderForAdapterPosition returns null. The tall height lets rows far down the
        // list be bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    /** The home grid's treasure entrance. */
    private static TreasureActivity openTreasure(MainActivity main) {
        // Takes the IndexFragment among MainActivity's fragments; if there is none, home stays
        // null and the lookup below throws.
        IndexFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                home = (IndexFragment) fragment;
            }
        }
        RecyclerView entrances = home.getView().findViewById(R.id.rvEntrance);
        BaseQuickAdapter grid = (BaseQuickAdapter) entrances.getAdapter();
        int treasureEntry = -1;
        for (int i = 0; i < grid.getData().size(); i++) {
            // Status 7 marks the treasure entrance in the grid data; if no entry has it,
            // treasureEntry stays -1 and the click fails.
            if (((Entrance) grid.getData().get(i)).getStatus() == 7) {
                treasureEntry = i;
            }
        }
        click(entrances, treasureEntry);
        return next(main, TreasureActivity.class);
    }

    /** Today's period of the phone card, from the list of the three activities. */
    private static TreasureDetailActivity openCard(TreasureActivity treasure) throws InterruptedException {
        TreasureAdapter periods = treasure.getTreasureAdapter();
        // Three periods arrive from the backend in an order the test does not assume, so the card
        // is found by its name.
        await("periods listed", () -> periods.getData().size() == 3);
        int card = -1;
        for (int i = 0; i < 3; i++) {
            if (periods.getItem(i).getActivityName().equals("50元话费卡")) {
                card = i;
            }
        }
        // Clicks adapter position card + 1, the data index shifted by one, so data item 0 is
        // clicked at position 1.
        click(treasure.findViewById(R.id.recycler), card + 1);
        TreasureDetailActivity detail = next(treasure, TreasureDetailActivity.class);
        // Waits until the detail data has arrived and the first ticket button is enabled, before
        // any test clicks it.
        await("ticket offered", () -> detail.getDetailView() != null && detail.getLotteryView1().isEnabled());
        return detail;
    }

    @Test
    public void joiningShortOfCoinsShowsTheServersNotice() throws Exception {
        // Set before MainActivity is built, so the launch finds the privacy agreement already
        // given.
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // A server time above zero shows that the user sync with the backend has completed.
        await("user synced", () -> UserDataProvider.INSTANCE.getServerTime() > 0);
        TreasureDetailActivity detail = openCard(openTreasure(main));

        // a new user has no coins for the paid ticket
        detail.getLotteryView1().performClick();
        // The toast is the server's notice of too few coins; the empty ticket number below shows
        // that no ticket was issued.
        await("notice", () -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, detail.getLotteryView1().<TextView>findViewById(R.id.tv_number).getText().length());
    }

    @Test
    public void periodsListedJoiningTakesCoinsAndAddsARecord() throws Exception {
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        await("user synced", () -> UserDataProvider.INSTANCE.getServerTime() > 0);
        // the new user's red packet gives the coins the draw takes
        List<Object> drawn = new ArrayList<>();
        // Draw 1813 is the red packet's draw. The callback only records that a result came back,
        // and returning Unit satisfies the Kotlin function type.
        main.getPresenter().drawLottery(1813, result -> { drawn.add(result); return kotlin.Unit.INSTANCE; });
        await("red packet", () -> !drawn.isEmpty());
        main.getPresenter().refreshUserData();
        // 3000 coins are credited after the refresh; the paid ticket below takes 300 of them.
        await("coins", () -> UserDataProvider.INSTANCE.getUserInfo().getPoint() == 3000);

        TreasureActivity treasure = openTreasure(main);
        TreasureDetailActivity detail = openCard(treasure);

        // the first ticket is paid in coins
        detail.getLotteryView1().performClick();
        TextView number = detail.getLotteryView1().findViewById(R.id.tv_number);
        await("ticket number shown", () -> number.getText().length() > 0);
        // 3000 - 300 = 2700, which is the paid ticket's price.
        await("coins taken", () -> UserDataProvider.INSTANCE.getUserInfo().getPoint() == 2700);

        // the second ticket comes with a reward video, watched to its end
        detail.getLotteryView2().performClick();
        // Idles once so that the dialog the click opens is shown, then dismisses it so the video
        // ticket can be issued.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        TextView second = detail.getLotteryView2().findViewById(R.id.tv_number);
        await("video ticket number shown", () -> second.getText().length() > 0);

        treasure.findViewById(R.id.tv_participate).performClick();
        ParticipateRecodeActivity records = next(treasure, ParticipateRecodeActivity.class);
        RecyclerView recordList = records.findViewById(R.id.recycler);
        // Only one record exists after two tickets; the record is per activity, and getGainedNum
        // counts its tickets, which is 2 here.
        await("record added", () -> recordList.getAdapter().getItemCount() == 1);
        ActItemBean record = ((RecentResultAdapter) recordList.getAdapter()).getItem(0);
        assertEquals("50元话费卡", record.getActivityName());
        assertEquals(2, record.getGainedNum());

        treasure.findViewById(R.id.tv_in_progress).performClick();
        RecentResultActivity results = next(treasure, RecentResultActivity.class);
        RecyclerView resultList = results.findViewById(R.id.recyclerList);
        await("recent results shown", () -> resultList.getAdapter().getItemCount() == 3);

        treasure.findViewById(R.id.tv_rule).performClick();
        TreasureRuleActivity rules = next(treasure, TreasureRuleActivity.class);
        // The rules screen must show the gift_activity_rule2 string exactly.
        assertEquals(rules.getString(R.string.gift_activity_rule2),
                ((TextView) rules.findViewById(R.id.tv_content)).getText().toString());
    }
}
