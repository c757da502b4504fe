/*
 * Hosts an array of fragments in one container and switches between them by hiding the current one
 * and adding or showing the target. initData first removes any fragments the manager already
 * holds, for example after a restore, so stale copies do not overlap the fresh ones. It then adds
 * the fragment at the saved or default position. The current position is written to the saved
 * state so it survives recreation.
 */
package com.alnolix.magictest.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 基础的fragment页面
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    public Fragment[] fragments;
    /**
     * -1 means no fragment is shown, either before initData runs or when useFragments returns
     * false.
     */
    public int currentPosition = -1;
    /**
     * Set through setDefaultPosition before initData runs, otherwise it has no effect on the first
     * fragment shown.
     */
    public int defaultPosition = 0;

    /**
     * 创建fragment列表
     */
    public abstract Fragment[] createFragments();

    public abstract int getFragmentContainerId();

    public boolean useFragments(){
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //解决fragment重影问题
        List<Fragment> list =  getSupportFragmentManager().getFragments();
        if (list.size() != 0){
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment removeFragment:list) {
                removeTransaction.remove(removeFragment);
            }
            removeTransaction.commitAllowingStateLoss();
        }

        // The fragments array is created even when useFragments is false, so showFragment can
        // still be used later.
        fragments = createFragments();
        if (useFragments()){
            currentPosition = defaultPosition;
            if (savedInstanceState != null){
                // A restored screen reopens at the tab it was saved on, falling back to the
                // default position.
                currentPosition = savedInstanceState.getInt("position",currentPosition);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(getFragmentContainerId(),fragments[currentPosition]);

            fragmentTransaction.commitAllowingStateLoss();
        }else {
            currentPosition = -1;
        }
    }

    /**
     * Returns false without any transaction when the position is already current. The position
     * must be a valid index into fragments. A fragment is added on its first display and only
     * shown afterwards, so earlier instances keep their state. For example, from position 0 to 2,
     * fragment 0 is hidden and fragment 2 is added, and currentPosition becomes 2.
     */
    public boolean showFragment(int position) {
        if (position == currentPosition) return false;

        FragmentTransaction fragmentTransaction
                = getSupportFragmentManager().beginTransaction();

        int previous = currentPosition;
        if (previous >= 0) {
            fragmentTransaction.hide(fragments[previous]);
        }
        List<Fragment> list =  getSupportFragmentManager().getFragments();
        if (!list.contains(fragments[position])){
            fragmentTransaction.add(getFragmentContainerId(), fragments[position]);
        }
        else{
            fragmentTransaction.show(fragments[position]);
        }
        fragmentTransaction.commitAllowingStateLoss();
        currentPosition = position;
        return true;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position",currentPosition);
    }
}
