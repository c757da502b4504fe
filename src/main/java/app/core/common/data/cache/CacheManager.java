package app.core.common.data.cache;

import android.content.Context;

import app.lottery.callback.LotteryCallback;
import app.mvp.presenter.ShopApi;
import app.net.callback.V3NetCallBack;

import com.alnolix.magictest.bean.LotteryItem;
import com.alnolix.magictest.dao.gen.LotteryItemDao;
import com.alnolix.magictest.event.LotteryListResultEvent;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the lottery list (every draw the app offers: sign-in tiers, bubbles, games, video
 * missions) in step with the server. refreshDataStatic fetches GET /api/v3/lottery, replaces the
 * rows of app.lottery.CacheManager's lottery.db with the answer and then posts
 * LotteryListResultEvent, TYPE_SUC after a stored list and TYPE_FAIL otherwise, which the tabs
 * wait for to redraw their coin and mission views.
 */
public final class CacheManager {

    public static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    /**
     * The view tracks the request (its disposables) and gets endProgress when the answer is in.
     */
    public final void refreshDataStatic(final LotteryCallback view) {
        final Context context = view.getContext();
        V3NetCallBack<ArrayList<LotteryItem>> callback =
                new V3NetCallBack<ArrayList<LotteryItem>>(view, new LotteryListType().getType()) {
                    @Override
                    public void onSuccess(ArrayList<LotteryItem> list) {
                        boolean stored = getCode() == 10000 && list != null && context != null;
                        if (stored) {
                            saveItems(context, list);
                        }
                        view.endProgress(true);
                        EventBus.getDefault().post(new LotteryListResultEvent(
                                stored ? LotteryListResultEvent.TYPE_SUC : LotteryListResultEvent.TYPE_FAIL));
                    }
                };
        Observable<byte[]> lottery = new ShopApi().getLottery();
        if (lottery != null) {
            lottery.subscribe(callback);
        }
    }

    /**
     * The whole list is replaced, so an item the server dropped is gone afterwards. Runs under
     * the lock that app.lottery.CacheManager's queries take.
     */
    public final void saveItems(Context context, ArrayList<LotteryItem> list) {
        app.lottery.CacheManager cache = app.lottery.CacheManager.Companion.obtain(context.getApplicationContext());
        synchronized (app.lottery.CacheManager.class) {
            LotteryItemDao dao = cache.lotteryItemDao;
            dao.deleteAll();
            for (LotteryItem item : list) {
                // The row key is the table's own; the server's id is a separate column.
                item.set_id(null);
            }
            dao.insertInTx(list);
        }
    }

    /**
     * Keeps the element type at runtime so Gson builds LotteryItem objects.
     */
    public static final class LotteryListType extends TypeToken<ArrayList<LotteryItem>> {
    }
}
