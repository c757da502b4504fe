/*
 * Extends NestedScrollView so an outside listener can force, block or defer touch interception and
 * is told of every scroll position change. Without listeners it behaves like the parent class.
 */
package org.ixrelor.coffee.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyNestedScrollView extends NestedScrollView {
    public ScrollChangedListener scrollListener;
    public InterceptListener interceptListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 1 forces interception and 2 refuses it; 3, or any other value the listener returns,
        // defers to the parent's own decision.
        int flag = 3;//默认走它这里
        if (null != interceptListener) {
            flag = interceptListener.intercept(ev);//回调接口、
        }
        switch (flag) {
            case 1://强制拦截
                return true;
            case 2://强制不拦截
                return false;
            default://走它自己的
                return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 设置事件拦截的回调接口
     */
    public void setCallInterceptListener(InterceptListener listener) {
        interceptListener = listener;
    }

    /**
     * 设置滑动位置改变的回调接口
     */
    public void setCallScrollChanged(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    protected MyNestedScrollView() {
        super(null);
    }

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 事件拦截监听器
     */
    public interface InterceptListener {
        int intercept(MotionEvent event);
    }

    /**
     * 滑动监听接口
     */
    public interface ScrollChangedListener {
        void scrolled(int l, int t, int oldl, int oldt);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // Called after the parent has handled the change, with the new and old scroll offsets.
            scrollListener.scrolled(l, t, oldl, oldt);
        }
    }
}
