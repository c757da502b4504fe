/*
 * Fetches the goods list from ShopApi and hands it to caller-supplied callbacks. The Gson type
 * from GoodsListType tells the network callback how to parse the response; on code 10000 the list
 * is reversed and passed on, otherwise the error callback runs.
 */
package app.exchange;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.alnolix.magictest.bean.GoodsBean;
import app.net.callback.V3NetCallBack;
import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;
import app.mvp.presenter.ShopApi;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GoodsPresenter extends BasePresenter<BaseView, ShopApi> {
    @Override
    public ShopApi createModel() {
        return new ShopApi();
    }

    public final void loadGoods(final Function1<? super ArrayList<GoodsBean>, Unit> backResult, final Function0<Unit> error) {
        Intrinsics.checkNotNullParameter(backResult, "backResult");
        Intrinsics.checkNotNullParameter(error, "error");
        Type type = new GoodsListType().getType();
        BaseView view = getView();
        Intrinsics.checkNotNullExpressionValue(type, "type");
        V3NetCallBack net = new V3NetCallBack<ArrayList<GoodsBean>>(view, type) {
            @Override
            public void onSuccess(ArrayList<GoodsBean> list) {
                // 10000 signals success
                if (getCode() == 10000) {
                    if (list != null) {
                        // The reversal is in place, so the caller receives the same list object in
                        // the opposite of its parsed order.
                        CollectionsKt.reverse(list);
                        backResult.invoke(list);
                    }
                } else {
                    error.invoke();
                }
            }
        };
        Observable obs = getModel().getGoods();
        // A null observable means no request is made, and neither callback is ever invoked.
        if (obs != null) {
            obs.subscribe(net);
        }
    }
}
