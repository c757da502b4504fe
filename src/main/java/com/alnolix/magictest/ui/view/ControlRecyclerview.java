/*
 * A RecyclerView that asks its parent to stop intercepting touch events on every dispatched event.
 * This lets it keep handling its own gestures inside a scrolling parent.
 */
package com.alnolix.magictest.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 滑动事件分发处理：始终请求父布局不拦截触摸事件
 */

public final class ControlRecyclerview extends RecyclerView{


    public ControlRecyclerview(Context context) {
        super(context);

    }

    public ControlRecyclerview(Context context, AttributeSet attr) {
        super(context, attr);

    }

    public ControlRecyclerview(Context context, AttributeSet attr, int num) {
        super(context, attr, num);

    }

    public final boolean canDisallowIntercept(RecyclerView rv){
            return  true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // canDisallowIntercept returns true, so the request is sent before each event reaches the
        // normal RecyclerView handling, including ACTION_DOWN.
        if (canDisallowIntercept(this))
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(e);
    }
}
