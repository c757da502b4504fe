/*
 * Fragment base that forwards each lifecycle callback it overrides to a FragmentLifecycleDelegate
 * after the framework has handled it, and supplies typefaces from the shared TypefaceFactory. The
 * delegate is chosen at construction. The no-argument constructor, which Android needs to recreate
 * fragments, installs a DefaultFragmentLifecycleDelegate, while subclasses can pass their own.
 * Both onInflate and onAttach call bindActivity before notifying the delegate, so a fragment
 * inflated from XML reports a pre-attach event ahead of the attach event.
 */
package com.alnolix.magictest.clean.activity.fragment;

import app.main.core.clean.ui.fragment.DefaultFragmentLifecycleDelegate;
import app.main.core.clean.ui.fragment.FragmentLifecycleDelegate;
import font.typeface.TypefaceFactory;
import font.typeface.TypefaceProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base {@link Fragment} that reports its lifecycle callbacks to a {@link LifecycleDelegate}.
 */
public class BaseFragment extends Fragment implements TypefaceProvider {

    /**
     * Public and non-final, so it can be replaced after construction; every override below
     * dereferences it, so it must not be null when callbacks arrive.
     */
    public FragmentLifecycleDelegate lifecycleDelegate;

    public BaseFragment() {
        this(new DefaultFragmentLifecycleDelegate());
    }

    public BaseFragment(final FragmentLifecycleDelegate lifecycleDelegate) {
        this.lifecycleDelegate = lifecycleDelegate;
    }

    @Override
    public Typeface getTypeface(final Context context, final int style, final int family) {
        // Goes to the process-wide TypefaceFactory instance each time instead of caching a
        // typeface per fragment.
        return TypefaceFactory.getInstance().getTypeface(context, style, family);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each override calls super first, so the delegate sees the fragment in the state the
        // framework has just set up.
        lifecycleDelegate.onFragmentActivityCreated(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        bindActivity(activity);
        lifecycleDelegate.onFragmentAttached(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleDelegate.onFragmentCreated(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleDelegate.onFragmentDestroyed(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleDelegate.onFragmentDetached(this);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // The delegate receives only the fragment, not the hidden flag; it has to read isHidden()
        // if it needs the new state.
        lifecycleDelegate.onFragmentHiddenChanged(this);
    }

    @Override
    public void onInflate(final Activity activity, final AttributeSet attrs, final Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        bindActivity(activity);
        // Reported as pre-attach because onInflate runs for fragments declared in layout XML
        // before onAttach is called.
        lifecycleDelegate.onFragmentPreAttached(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleDelegate.onFragmentPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleDelegate.onFragmentResumed(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleDelegate.onFragmentStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleDelegate.onFragmentStopped(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleDelegate.onFragmentViewCreated(this);
    }

    public final void bindActivity(final Activity activity) {
    }

    public void handleIntent(final Intent intent) {
    }
}
