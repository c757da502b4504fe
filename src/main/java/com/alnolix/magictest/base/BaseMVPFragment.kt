/*
 * Ties a presenter to the fragment lifecycle. The presenter is created lazily through
 * createPresenter, attached in onActivityCreated and detached after the view is destroyed.
 * BaseView calls are answered with the fragment's state layout, its disposables and the host
 * BaseActivity's progress dialog.
 */
package com.alnolix.magictest.base

import android.content.Context
import android.os.Bundle
import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BaseView
import io.reactivex.disposables.CompositeDisposable

abstract class BaseMVPFragment<P : BasePresenter<*, *>>(layoutId: Int) : BaseFragment(layoutId),
    BaseView {
    /**
     * Created on first access, which at the latest is attachView in onActivityCreated.
     */
    private val mPresenter: P by lazy { createPresenter() }
    abstract fun createPresenter(): P

    override fun createModel() = statusLayout

    override fun detachView(): Context? {
        return context
    }

    override fun getContext(): Context? = super<BaseFragment>.getContext()

    override fun getClassName2(): CompositeDisposable? {
        return disposables
    }

    override fun getModel() {
        (activity as BaseActivity)?.showProgress()
    }

    override fun endProgress(findBean: Boolean) {
        (activity as BaseActivity)?.closeProgress(findBean)
    }

    fun endProgress() = endProgress(true)

    fun showProgress() = getModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.attachView(this)
        // Throws if the host is not a BaseActivity, and only after the presenter is already
        // attached.
        if (activity is BaseActivity)  else {
            throw RuntimeException("activity must be BaseActivity")
        }

    }

    /**
     * super runs first, so the disposables are cleared and the state layout is released before the
     * presenter detaches.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    val presenter: P
        get() = mPresenter

}
