/*
 * Adapts a widget to both platform and support fragments: getFragment and getFragment2 create or
 * reuse a fragment that sends lifecycle events back into this object through the
 * LifecycleCallbacks overrides. createView builds rootView from getLayout, and onViewCreated then
 * runs parseArguments, initView and initData in that order. Context, activity, arguments and
 * fragment managers are read from whichever fragment is set, the support fragment first. Hidden
 * state, pause, resume and the user visible hint all lead into the onVisible and onInvisible
 * hooks, with userVisible holding the last known flag.
 */
package widget.base;

import dp.internal.sdk.core.impl.app.GlobalContext;
import dp.internal.sdk.core.impl.utils.ActivityUtils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.proguard.i.c;

public abstract class BaseWidget extends LifecycleCallbacks implements IDPWidget {

    public View rootView;

    public Fragment fragment;
    public android.support.v4.app.Fragment supportFragment;
    public Activity activity;

    public boolean userVisible = true;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayout must return either a View or an Integer layout id; any other type fails the
        // cast with ClassCastException.
        Object obj = getLayout();
        if (obj instanceof View) {
            rootView = (View) obj;
        } else {
            rootView = inflater.inflate((int) obj, container, false);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden false calls onInvisible and hidden true calls onVisible; setUserVisibleHint and
        // onResume use the same pairing, so overrides of these hooks must follow it.
        userVisible = !hidden;
        if (!hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing triggers onVisible whatever userVisible holds.
        onVisible();
    }

    @Override
    public Bundle getArguments() {
        if (supportFragment != null) {
            return supportFragment.getArguments();
        }
        if (fragment != null) {
            return fragment.getArguments();
        }
        // With no fragment set, falls back to LifecycleCallbacks, which returns null.
        return super.getArguments();
    }

    public Resources getResources2() {
        return getContext().getResources();
    }

    public boolean isSupportFragment() {
        return null != supportFragment;
    }

    public Activity getActivity() {
        // Cached after the first lookup; onAttach may also set it, and onDetach clears it.
        if (activity == null) {
            if (null != supportFragment) {
                activity = supportFragment.getActivity();
            } else if (fragment != null) {
                activity = fragment.getActivity();
            }
        }
        return activity;
    }

    public boolean isAdded() {
        if (null != supportFragment) {
            return supportFragment.isAdded();
        } else if (null != fragment) {
            return fragment.isAdded();
        }
        return false;
    }

    public Context getContext() {
        Context context = null;
        if (null != supportFragment) {
            context = supportFragment.getContext();
        } else if (null != fragment) {
            // android.app.Fragment.getContext exists only from API 23, so older devices use the
            // host activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = fragment.getContext();
            } else {
                context = fragment.getActivity();
            }
        }

        // Falls back to the attached activity, then to GlobalContext, when no fragment gave a
        // context.
        if (context == null) {
            context = activity != null ? activity : GlobalContext.getContext();
        }
        return context;
    }

    public FragmentManager getFragmentManager() {
        if (fragment != null) {
            // Child fragment managers exist on platform fragments from API 17; older versions
            // return the fragment's own manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return fragment.getChildFragmentManager();
            }
            return fragment.getFragmentManager();
        }
        return null;
    }

    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        if (null != supportFragment) {
            return supportFragment.getChildFragmentManager();
        }
        return null;
    }

    @Override
    public android.support.v4.app.Fragment getFragment() {
        if (supportFragment != null) {
            // An existing support fragment is returned as is, after this widget is handed to it
            // again when it is a c; otherwise a new c is created and cached so later calls return
            // the same one.
            if (supportFragment instanceof c) {
                ((c) supportFragment).O000000o(this);
            }
            return supportFragment;
        }

        c support = new c();
        support.O000000o(this);
        supportFragment = support;
        return supportFragment;
    }

    @Override
    public Fragment getFragment2() {
        if (fragment != null) {
            // Resetting callbacks lets a reused DelegateFragment send lifecycle events to this
            // widget; a fragment of another type is returned without that link.
            if (fragment instanceof DelegateFragment) {
                ((DelegateFragment) fragment).setCallbacks(this);
            }
            return fragment;
        }
        DelegateFragment delegate = new DelegateFragment();
        delegate.setCallbacks(this);
        fragment = delegate;
        return this.fragment;
    }

    @Override
    public void refresh() {
        // no op
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean canBackPress() {
        return true;
    }

    @Override
    public android.support.v4.app.Fragment getReportFragment() {
        return null;
    }

    @Override
    public Fragment getReportFragment2() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming fires the hook only while the widget is marked user visible.
        if (userVisible) {
            onInvisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView gets rootView from createView, not the view argument, and
        // initData runs last so it can use the views that initView set up.
        parseArguments(savedInstanceState);
        initView(rootView);
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity throws ClassCastException, which is swallowed and
        // leaves activity unchanged.
        try {
            activity = (Activity) context;
        } catch (Throwable ignored) {
        }
    }

    /**
     * 解析参数
     *
     * @param savedInstanceState 参数
     */
    public abstract void parseArguments(Bundle savedInstanceState);

    /**
     * 初始化view
     *
     * @param rootView rootView
     */
    public abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 获取布局
     *
     * @return 布局int类型的id或者view
     */
    public abstract Object getLayout();

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases using the activity before the field is cleared; getActivity may first refill it
        // from a fragment.
        ActivityUtils.release(getActivity());
        activity = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // rootView is null until createView runs; the caller picks T, so a wrong type fails only
        // where the result is used.
        return (T) rootView.findViewById(viewId);
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Arguments also go to the backing fragment, so getArguments reads them back from there.
        if (supportFragment != null) {
            supportFragment.setArguments(args);
        } else if (fragment != null) {
            fragment.setArguments(args);
        }
    }
}
