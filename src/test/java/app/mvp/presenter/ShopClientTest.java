/*
 * Runs the app's presenters against a local backend started per test on a free port, whose address
 * the network layer reads from a system property. Views are TestView subclasses that count
 * progress ends, user updates and lottery refreshes in shared atomic counters. await idles the
 * main looper until a counter shows the expected callback. The tests cover the secret exchange and
 * its stored time, the user sync, a draw, a redemption and its one-time rule, a new exchange after
 * the server forgets the secret, and an exchange made by a treasure redemption.
 */
package app.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a.earn.network.http.NetWorkRequest;
import app.control.state.PreferenceStore;
import app.exchange.RedeemPresenter;
import app.lottery.callback.LotteryCallback;
import app.lottery.callback.LotteryRefreshListener;
import app.lottery2.UserDataProvider;
import app.mvp.presenter.activity.repository.ActivityRepository;
import app.secret.keys.SecretPresenter;
import backend.StandInBackend;
import com.alnolix.magictest.bean.GameRequestBody;
import com.alnolix.magictest.bean.LotteryResultBean;
import io.reactivex.disposables.CompositeDisposable;
import storage.prefs.local.core.PrefsStore;
import viewstate.ViewStateController;

/**
 * The v3 client (ShopApi through the app's presenters) against the stand-in backend: key exchange,
 * user sync, a draw, a redemption and the user it leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopClientTest {

    private StandInBackend backend;
    /**
     * Bumped from view callbacks on the main looper; each await compares them with the count
     * expected after its step.
     */
    private final AtomicInteger updates = new AtomicInteger();
    private final AtomicInteger refreshes = new AtomicInteger();
    private final AtomicInteger progressEnds = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        // each test is a new process: no preferences object of an earlier test's Application
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        // Port 0 lets the system pick a free port; url() then gives the address the property
        // points the client at.
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared after each test so a stopped backend's address never reaches the next test.
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    /**
     * Base of the views handed to presenters: each progress end is counted, the Application is
     * given as context, and all subscriptions share one CompositeDisposable.
     */
    abstract class TestView implements BaseView {
        final CompositeDisposable disposables = new CompositeDisposable();

        @Override public void endProgress(boolean success) { progressEnds.incrementAndGet(); }
        @Override public Context detachView() { return RuntimeEnvironment.getApplication(); }
        @Override public CompositeDisposable getClassName2() { return disposables; }
        @Override public ViewStateController createModel() { return null; }
        @Override public void getModel() { }
    }

    /**
     * Polls every 20 ms, idling the main looper so posted callbacks run, and fails once 20 seconds
     * of wall time pass without the condition holding.
     */
    private void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keyExchangeSyncDrawAndRedeemLeaveTheUserTheServerKeeps() throws Exception {
        SecretPresenter secrets = new SecretPresenter();
        secrets.attachView(new TestViewCallback() {
            @Override public void checkAndRefresh() { updates.incrementAndGet(); }
        });

        // first call: no secret yet, so the client exchanges keys, then syncs the user
        secrets.syncGameData();
        await("step 1", () -> updates.get() == 1);
        assertTrue(PrefsStore.getBoolean("IS_SYNC_GAME"));
        // A non-empty key shows the exchange happened; its time is kept to prove later that no
        // second exchange took place.
        assertNotEquals("", PrefsStore.getString("SERVER_SECRET_KEY"));
        long exchangedAt = PrefsStore.getLong("GET_SECRET_TIME");

        // the new-user red packet: 3000 coins, the price of the new-user withdrawal
        List<LotteryResultBean> results = new ArrayList<>();
        // The result callback is a Kotlin function, so it returns Unit.
        secrets.drawLottery(1813, result -> { results.add(result); return kotlin.Unit.INSTANCE; });
        await("step 2", () -> !results.isEmpty());
        assertEquals("3000", results.get(0).getAwards().get(0).getContent());

        RedeemPresenter redeem = new RedeemPresenter();
        redeem.attachView(new RedeemView());
        // Success is reported through the view's refresh, which bumps refreshes.
        redeem.redeem("name", "account", 1808);
        await("step 3", () -> refreshes.get() == 1);

        secrets.refreshUserData();
        await("step 4", () -> updates.get() == 2);
        // The refreshed user shows the redemption's effect: 0 points and 0.30 in cash.
        assertEquals(0, UserDataProvider.INSTANCE.getUserInfo().getPoint());
        assertEquals("0.30", UserDataProvider.INSTANCE.getUserInfo().getCash());
        // one exchange served every later call
        assertEquals(exchangedAt, PrefsStore.getLong("GET_SECRET_TIME"));

        // the new-user withdrawal goes once: 10012 gives no refresh, only the end of progress
        int ends = progressEnds.get();
        redeem.redeem("name", "account", 1808);
        // Waits on progress ends rather than refreshes, since a refused redemption only ends
        // progress, and refreshes stays at 1.
        await("step 5", () -> progressEnds.get() > ends);
        assertEquals(1, refreshes.get());
    }

    @Test
    public void aForgottenSecretIsExchangedAgain() throws Exception {
        SecretPresenter secrets = new SecretPresenter();
        secrets.attachView(new TestViewCallback() {
            @Override public void checkAndRefresh() { updates.incrementAndGet(); }
        });
        secrets.syncGameData();
        await("step 6", () -> updates.get() == 1);

        // a server that lost the exchange answers 400 {"code":20000}: the client clears its time
        backend.stop();
        // A new backend instance holds no exchanged secret, so the secret the client stored no
        // longer works.
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
        int ends = progressEnds.get();
        secrets.refreshUserData();
        await("step 7", () -> progressEnds.get() > ends);
        // The failed call resets the stored exchange time to 0, which is what makes the next call
        // exchange again.
        assertEquals(0L, PrefsStore.getLong("GET_SECRET_TIME"));

        // so the next call exchanges keys first and is answered
        secrets.syncGameData();
        await("step 8", () -> updates.get() == 2);
        assertNotEquals(0L, PrefsStore.getLong("GET_SECRET_TIME"));
    }

    @Test
    public void aTreasureRedemptionWithoutASecretKeepsTheOneItExchanges() throws Exception {
        List<GameRequestBody> bodies = new ArrayList<>();
        // Called with no secret stored in this new process, so the repository has to exchange
        // first; the stored time and key afterwards show that it kept the result.
        new ActivityRepository().redeemGoods("1", body -> { bodies.add(body); return kotlin.Unit.INSTANCE; });
        await("redemption body", () -> !bodies.isEmpty());
        assertNotEquals(0L, PrefsStore.getLong("GET_SECRET_TIME"));
        assertNotEquals("", PrefsStore.getString("SERVER_SECRET_KEY"));
    }

    /**
     * Counts lottery refreshes, the signal that a redemption succeeded.
     */
    class RedeemView extends TestView implements LotteryRefreshListener {
        @Override public void refresh() { refreshes.incrementAndGet(); }
    }

    /**
     * Adds the lottery callback that SecretPresenter reports user updates through; each test
     * overrides checkAndRefresh in an anonymous subclass.
     */
    abstract class TestViewCallback extends TestView implements LotteryCallback { }
}
