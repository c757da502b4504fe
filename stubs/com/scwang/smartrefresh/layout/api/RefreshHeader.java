// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central) interface
// com.scwang.smartrefresh.layout.api.RefreshHeader: the view shown above the content while pulling down, told each
// state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
