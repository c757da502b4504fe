/*
 * Base fragment that inflates its layout once per view lifetime and can wrap a chosen content view
 * in a ViewStateController with progress, retry and error views. It turns setUserVisibleHint into
 * a one-time onFirstVisible followed by onVisible calls. In onDestroyView it releases the state
 * layout, drops the root view and clears the shared disposables.
 */
package com.alnolix.magictest.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alnolix.magictest.R
import app.plugin.init.PluginApplication
import io.reactivex.disposables.CompositeDisposable
import viewstate.ViewStateController

abstract class BaseFragment(private var layoutId: Int) : Fragment() {

    val TAG: String = javaClass.simpleName
    val logTag: String get() = TAG
    var rootView: View? = null
    var statusLayout: ViewStateController? = null
        private set
    val disposables: CompositeDisposable = CompositeDisposable()
      /**
       * Set once the first visible callback has been sent; it is never reset afterwards.
       */
      private var  visibleHandled = false

    private fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(layoutId, container, false)
        initStatusLayout()
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the result is used.
     */
    fun <T : View> findView(id: Int): T = rootView?.findViewById<View>(id) as T

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view now.")

    /**
     * Subclasses return the id of the view to wrap; 0 means no state layout is built.
     */
    open val statusLayoutResId: Int
        get() = 0

    /**
     * The wrapper is built only when the id is found in rootView. The empty state shows the
     * animated progress view, and a retry click calls onRetry.
     */
    fun initStatusLayout() {
        if (statusLayoutResId != 0) {
            val contentView = rootView?.findViewById<View>(statusLayoutResId)
            if (contentView != null) {
                val showProgressView = LayoutInflater.from(context)
                    .inflate(R.layout.v_state_progress, null)
                Glide.with(this).load(R.drawable.loading)
                    .into(showProgressView.findViewById<ImageView>(R.id.loading_view))
                val showReTryView = LayoutInflater.from(context)
                    .inflate(R.layout.v_state_retry, null)
                Glide.with(this).load(R.drawable.loading)
                    .into(showReTryView.findViewById<ImageView>(R.id.loading_view))
                val builder = ViewStateController.Builder()
                builder.setErrorView(
                    LayoutInflater.from(context).inflate(R.layout.v_state_error, null)
                )
                builder.setContentView(contentView)
                builder.setEmptyView(
                    showProgressView
                )
                builder.setRetryView(showReTryView)
                builder.setRetryListener(View.OnClickListener { onRetry() })
                statusLayout = builder.build()
            }
        }
    }

    open fun onRetry() {}

    protected open fun onFirstVisible() {}

    protected open fun onVisible() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached root is reused while it exists; onDestroyView nulls it, so the next
        // onCreateView inflates again.
        if (rootView == null) {
            inflateView(inflater, container)
        }
        return rootView
    }

    /**
     * Not calling super means nothing is written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Fragment state is not saved
    }

    override fun onDestroyView() {
        PluginApplication.instance?.unregister(this)
        statusLayout?.release()
        statusLayout = null
        rootView = null
        super.onDestroyView()
        // clear, not dispose, leaves the composite usable for subscriptions made after the view is
        // recreated.
        disposables.clear()
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before the view exists is ignored, so onFirstVisible waits for a
        // later hint.
        if (rootView == null) {
            return
        }
        if (userVisibleHint) {
            // The first visible hint calls onFirstVisible. A later one while the fragment is
            // visible calls onVisible.
            if (!visibleHandled) {
                visibleHandled = true
                onFirstVisible()
            } else if (isVisible) {
                onVisible()
            }
        }
    }

     fun openActivity(clz: Class<*>, bundle: Bundle? = null) {
        Intent().run {
            // context!! throws if the fragment is not attached.
            setClass(context!!, clz)
            bundle?.let { putExtras(it) }
            startActivity(this)
        }
    }
}
