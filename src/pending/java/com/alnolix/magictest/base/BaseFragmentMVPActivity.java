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
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基础页面，MVP模式
 */
public abstract class BaseFragmentMVPActivity<P extends BasePresenter<?, ?>>

        extends BaseFragmentActivity implements BaseView {

    public abstract P createPresenter();

    /**
     * The presenter is created on first access and then reused for this activity instance.
     */
    public final O00000o0_2 presenterLazy = O00000o_2.O000000o(new O000000o_2<P>() {
        @Override
        public final P O0000OOo() {
            return createPresenter();
        }
    });

    public final P getPresenter() {
        return resolvePresenter();
    }


    public final P resolvePresenter() {
        O00000o0_2 lazy =   presenterLazy;
        // The value comes only from presenterLazy; the property reference is read but not used.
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
        // Attached before super.onCreate, because initData runs inside it and may use the
        // presenter.
        resolvePresenter().attachView(this);

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        O00000oo.O0000o0o.O00000o.O0000O0o_2.O000000o(window, "window");
        WindowManager.LayoutParams _window = window.getAttributes();
        if (Build.VERSION.SDK_INT >= 28)
            _window.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }

    @Override
    public void getModel() {
        showProgress();
    }

    @Override
    public void endProgress(boolean close) {
        closeProgress(close);
    }

    @Override
    public Context detachView(){
    return this;
}

    @Override
    public void onDestroy() {
        // Detaches after the base teardown, so disposables are already cleared and progress
        // closed.
        super.onDestroy();
        resolvePresenter().detachView();
    }

    public static final O0000O0o_2[] properties;
    static{
        O0000O0o_2[] propertyArray =   new O0000O0o_2[1];
        // Single entry naming "mPresenter", read at index 0 by resolvePresenter.
        O0000Oo_2 reference =  new O0000Oo_2(O0000o0O.O000000o(BaseFragmentMVPActivity.class), "mPresenter", "getMPresenter()Lcom/alnolix/magictest/mvp/BasePresenter;");

        O0000o0O.O000000o(reference);
        propertyArray[0] =  reference;
        properties =  propertyArray;

    }
}
