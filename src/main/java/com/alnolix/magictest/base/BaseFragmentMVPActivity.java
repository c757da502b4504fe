/*
 * Extends the fragment host with a presenter that is created lazily through createPresenter and
 * attached to this screen before the base onCreate runs, so initData and the fragments can use it.
 * The view callbacks map onto the base class: getModel shows the loading dialog, endProgress
 * closes it, createModel returns the overlay, getClassName2 returns the disposables, and
 * detachView returns this as a Context. On destroy, the base cleanup runs first and then the
 * presenter is detached.
 */
package com.alnolix.magictest.base;

import app.mvp.presenter.BasePresenter;
import app.mvp.presenter.BaseView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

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
     * createPresenter is called once, on the first access from either getPresenter or
     * resolvePresenter, and the same instance is returned afterwards.
     */
    public final Lazy presenterLazy = LazyKt.lazy(new Function0<P>() {
        @Override
        public final P invoke() {
            return createPresenter();
        }
    });

    public final P getPresenter() {
        return resolvePresenter();
    }


    public final P resolvePresenter() {
        Lazy lazy =   presenterLazy;
        KProperty property =  properties[0];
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
        // Accessing the presenter here creates it. It must be attached before super.onCreate,
        // because that call runs initData.
        resolvePresenter().attachView(this);

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, "window");
        WindowManager.LayoutParams _window = window.getAttributes();
        // Sets the same never-use-cutout mode on API 28 and later, after the base onCreate has
        // already applied it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            _window.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }

    @Override
    public void getModel() {
        showProgress();
    }

    @Override
    public void endProgress(boolean close) {
        // Here close is passed straight through, so true delays the dismiss for a dialog shown
        // under one second, while false dismisses it at once.
        closeProgress(close);
    }

    @Override
    public Context detachView(){
    return this;
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        resolvePresenter().detachView();
    }

    /**
     * Holds a single property reference to the presenter property, built once when the class
     * loads.
     */
    public static final KProperty[] properties;
    static{
        KProperty[] propertyArray =   new KProperty[1];
        PropertyReference1Impl reference =  new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragmentMVPActivity.class), "mPresenter", "getMPresenter()Lcom/alnolix/magictest/mvp/BasePresenter;");

        Reflection.property1(reference);
        propertyArray[0] =  reference;
        properties =  propertyArray;

    }
}
