/*
 * Abstract base that holds a FragmentActivity and passes an Intent on to that activity's fragments
 * through handleIntent. It implements the empty LifecycleCallbacks interface and gives a no-op
 * hook for each fragment lifecycle stage. Subclasses override only the hooks they need. Nothing in
 * this class calls the hooks itself.
 */
package app.main.core.clean.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alnolix.magictest.clean.activity.fragment.BaseFragment;

import java.util.List;

/**
 * 碎片生命周期委托
 */
public abstract class FragmentLifecycleDelegate implements LifecycleCallbacks {
    /**
     * 活动
     */
    public FragmentActivity activity;

    /**
     * 构造函数
     *
     * @param activity 活动
     */
    public FragmentLifecycleDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理意图
     *
     * @param intent 收到的意图
     */
    public void handleIntent(Intent intent) {
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        if (list != null) {
            // The loop walks the list from last to first, so later entries get the Intent before
            // earlier ones. Fragments that are not BaseFragment are skipped, null entries fail
            // instanceof, and a null list does nothing.
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment fragment = list.get(i);
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).handleIntent(intent);
                }
            }
        }
    }

    /**
     * Empty by default. Subclasses override these hooks.
     */
    public void onFragmentPreAttached(Fragment fragment) {

    }

    public void onFragmentAttached(Fragment fragment) {

    }

    public void onFragmentPreCreated(Fragment fragment) {
    }

    public void onFragmentCreated(Fragment fragment) {
    }

    public void onFragmentActivityCreated(Fragment fragment) {
    }

    public void onFragmentViewCreated(Fragment fragment) {
    }

    public void onFragmentStarted(Fragment fragment) {
    }

    public void onFragmentResumed(Fragment fragment) {
    }

    public void onFragmentPaused(Fragment fragment) {
    }

    public void onFragmentStopped(Fragment fragment) {
    }

    public void onFragmentViewDestroyed(Fragment fragment) {
    }

    public void onFragmentDestroyed(Fragment fragment) {
    }

    public void onFragmentDetached(Fragment fragment) {
    }

    public void onFragmentHiddenChanged(Fragment fragment) {
    }
}
