// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central) class
// com.scwang.smartrefresh.layout.header.ClassicsHeader: the classic pull-down header, an arrow and a text that
// follows the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Unlike the library's ClassicsHeader, this one has no last-update-time line and no progress
 * spinner while refreshing; only the title and arrow change.
 */
public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        show("下拉可以刷新", true, false);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case ReleaseToRefresh:
                show("释放立即刷新", true, true);
                break;
            case Refreshing:
                show("正在刷新...", false, false);
                break;
            case RefreshFinish:
                show("刷新完成", false, false);
                break;
            case None:
            case PullDownToRefresh:
                show("下拉可以刷新", true, false);
                break;
            default:
                break;
        }
    }
}
