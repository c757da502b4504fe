package app.exchange;

import O00000oo.O0000o00.O0000Oo_2;
import O00000oo.O0000o0o.O00000o.O0000O0o_2;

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

    /**
     * backResult gets the list only when the code is 10000 and the list is non-null. Any other
     * code calls error. Code 10000 with a null list calls neither callback.
     */
    public final void loadGoods(final Function1<? super ArrayList<GoodsBean>, Unit> backResult, final Function0<Unit> error) {
        O0000O0o_2.O00000Oo(backResult, "backResult");
        O0000O0o_2.O00000Oo(error, "error");
        // The token keeps the generic element type that a plain class literal loses to erasure.
        Type type = new GoodsListType().getType();
        BaseView view = getView();
        O0000O0o_2.O000000o(type, "type");
        V3NetCallBack net = new V3NetCallBack<ArrayList<GoodsBean>>(view, type) {
            @Override
            public void onSuccess(ArrayList<GoodsBean> list) {
                // 10000 signals success
                if (getCode() == 10000) {
                    if (list != null) {
                        O0000Oo_2.O00000o0(list);
                        backResult.invoke(list);
                    }
                } else {
                    error.invoke();
                }
            }
        };
        Observable obs = ((ShopApi) getModel()).getGoods();
        if (obs != null) {
            obs.subscribe(net);
        }
    }
}
