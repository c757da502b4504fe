package com.alnolix.magictest.base;

import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;

import O00000oo.O00000o0_2;
import O00000oo.O00000o_2;
import O00000oo.O0000o0o.O00000o.O0000Oo_2;
import O00000oo.O0000o0o.O00000o.O0000o0O;
import O00000oo.O0000o0o.O00000o0.O000000o_2;
import O00000oo.O0000oO.O0000O0o_2;

import viewstate.ViewStateController;

import android.content.Context;
import android.os.Bundle;

public  abstract class BaseMVPActivity<P extends BasePresenter<?, ?>>
        extends BaseActivity implements BaseView {

    public abstract P createPresenter();

    /**
     * Created on first access and then reused for this activity instance.
     */
    public final O00000o0_2 presenterLazy = O00000o_2.O000000o(new O000000o_2<P>() {
        @Override
        public final P O0000OOo() {
            return createPresenter();
        }
    });

    public final P getPresenter() {
        return (P) this.resolvePresenter();
    }


    public final P resolvePresenter() {
        O00000o0_2 lazy =   presenterLazy;
        O0000O0o_2 property =  properties[0];
        return (P) lazy.getValue();
    }

    @Override
    public ViewStateController createModel() {
        return getOverlay();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getClassName2() {
        return getDisposables();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Attached before super.onCreate so initData can already use the presenter.
        resolvePresenter().attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getModel() {
        showProgress();
    }

    @Override
    public void endProgress(boolean close) {
        // Always closes with override true, whatever close is, so a dialog visible under 1 s goes
        // 1 s later.
        closeProgress$default(this, false, 1, null);
    }

    @Override
    public Context detachView(){
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after the base teardown has cleared disposables and closed progress.
        resolvePresenter().detachView();
    }

    public static final O0000O0o_2[] properties;
    static{
        O0000O0o_2[] propertyArray =   new O0000O0o_2[1];
        O0000Oo_2 reference =  new O0000Oo_2(O0000o0O.O000000o(BaseMVPActivity.class), "mPresenter", "getMPresenter()Lcom/alnolix/magictest/mvp/BasePresenter;");

        O0000o0O.O000000o(reference);
        propertyArray[0] =  reference;
        properties =  propertyArray;
    }
}
