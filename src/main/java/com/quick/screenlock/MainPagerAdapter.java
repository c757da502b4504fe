/*
 * Pages over a caller-supplied list of fragments, reporting zero pages when the list is null.
 * makeFragmentName rebuilds the tag format FragmentPagerAdapter uses to store its fragments.
 */
package com.quick.screenlock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return (fragments != null) ? (fragments.size()) : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie within 0 to size minus one of the supplied list.
        return fragments.get(position);
    }

    // Builds the tag under which FragmentPagerAdapter stores its fragments.
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" +viewId + ":" + id;
    }
}
