/*
 * Pages a fixed list of prebuilt views in a ViewPager, where each page is the list entry itself,
 * added to the container on instantiate and removed on destroy.
 */
package com.alnolix.magictest.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewAdapter extends PagerAdapter {
    /**
     * 界面列表
     */
    public List<View> pageViews;

    public ViewAdapter(List<View> pageViews) {
        super();
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is by position in the list, so the list must not be reordered while its pages
        // are attached.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
