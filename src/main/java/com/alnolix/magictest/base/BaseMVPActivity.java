/*
 * Gives a single-screen activity a presenter that is created lazily by createPresenter, attached
 * before the base onCreate, and detached after the base onDestroy. The view callbacks reuse the
 * base class: getModel shows the delayed loading dialog, endProgress closes it, createModel
 * returns the overlay, getClassName2 returns the disposables, and detachView returns this as a
 * Context.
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
import android.os.Bundle;

public  abstract class BaseMVPActivity<P extends BasePresenter<?, ?>>
        extends BaseActivity implements BaseView {

    public abstract P createPresenter();

    /**
     * createPresenter runs only on the first access, and every later access returns that same
     * instance.
     */
    public final Lazy presenterLazy = LazyKt.lazy(new Function0<P>() {
        @Override
        public final P invoke() {
            return createPresenter();
        }
    });

    public final P getPresenter() {
        return this.resolvePresenter();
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
        // Attaching first means that initData, called from super.onCreate, already has a presenter
        // bound to this view.
        resolvePresenter().attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void getModel() {
        showProgress();
    }

    /**
     * endProgress with its default (the form Kotlin callers use).
     */
    public void endProgress() {
        // Closes with override true, so a dialog visible under one second is held until one second
        // from the close call.
        endProgress(true);
    }

    @Override
    public void endProgress(boolean close) {
        // Passes close through as override; with override true a dialog visible under 1 s goes
        // 1 s later.
        closeProgressWithDefaults(this, close, 0, null);
    }

    @Override
    public Context detachView(){
        return this;
    }

    @Override
    public void onDestroy() {
        // The base cleanup, which clears disposables and closes the dialog, runs before the
        // presenter is detached.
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
        PropertyReference1Impl reference =  new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseMVPActivity.class), "mPresenter", "getMPresenter()Lcom/alnolix/magictest/mvp/BasePresenter;");

        Reflection.property1(reference);
        propertyArray[0] =  reference;
        properties =  propertyArray;
    }
}
