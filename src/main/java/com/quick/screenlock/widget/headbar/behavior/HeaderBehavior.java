/*
 * Collapses a header view through its translationY in response to vertical nested scrolling from a
 * SmartRefreshLayout that wraps a RecyclerView. onNestedPreScroll moves the header between 0
 * (opened) and getClosedOffset (closed) and consumes the scroll. A release seen in
 * onInterceptTouchEvent calls settle, which snaps to the nearer end using an OverScroller that
 * SettleRunnable advances frame by frame. The final position updates state and notifies
 * HeaderStateListener. Parent, header and scroll views are held as weak references captured during
 * layout and scrolling.
 */
package com.quick.screenlock.widget.headbar.behavior;

import static com.scwang.smartrefresh.layout.constant.RefreshState.None;
import static com.scwang.smartrefresh.layout.constant.RefreshState.PullDownToRefresh;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.quick.screenlock.R;
import com.quick.screenlock.widget.headbar.behavior.base.ViewOffsetBehavior;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

/**
 * 封装 RecyclerView+SmartRefreshLayout 的CoordinatorLayout滚动逻辑
 *
 */
public class HeaderBehavior extends ViewOffsetBehavior<View> {
    public static final int STATE_OPENED = 0;
    public static final int STATE_CLOSED = 1;

    /**
     * Set in onLayoutChild; the settle path dereferences these, so a settle needs a prior layout.
     */
    private WeakReference<CoordinatorLayout> parentRef;
    private WeakReference<View> headerRef;
    private WeakReference<RecyclerView> recyclerRef;
    private WeakReference<SmartRefreshLayout> refreshRef;
    private HeaderStateListener stateListener;
    private Context context;
    private int state = STATE_OPENED;
    private OverScroller scroller;
    /**
     * Pending frame callback of the current settle; it is removed before a new settle starts.
     */
    private SettleRunnable settleRunnable;


    // RecyclerView 的第一个可见项
    int lastFirstVisible = -1;
    /**
     * Set when the list's first fully visible position drops below its previous value during this
     * gesture, which blocks further downward header movement; cleared on each ACTION_DOWN.
     */
    private boolean firstItemChanged;
    /**
     * Set when a scroll was clamped at the closed offset; canScroll uses it to keep accepting
     * scrolls from that position.
     */
    private boolean reachedLimit;
    /**
     * Header height captured on the first pre-scroll; while it is 0, the closed offset comes from
     * a dimension resource.
     */
    private int headerHeight = 0;

    public HeaderBehavior() {
        super();
        // There is no context here, so the scroller is created on first layout.
        initScroller();
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    private void initScroller() {
        if (context != null) {
            scroller = new OverScroller(context);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Context and scroller are filled in lazily for behaviours created without a context.
        boolean laidOut = super.onLayoutChild(parent, child, layoutDirection);
        if (context == null) {
            context = parent.getContext();
            initScroller();
        }
        parentRef = new WeakReference<>(parent);
        headerRef = new WeakReference<>(child);
        return laidOut;
    }

    /**
     * @return 是否关闭
     */
    public boolean isClosed() {
        return state == STATE_CLOSED;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // State is resynced from the header's position on every intercepted event, so listeners
        // see changes made by scrolling.
        setState(isAtClosedOffset(child) ? STATE_CLOSED : STATE_OPENED);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstItemChanged = false;
                reachedLimit = false;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                settle(child);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Returning true while open consumes the fling, so the list does not fling until the
        // header is closed.
        lastFirstVisible = -1;

        boolean isClosed = isClosed();
        return !isClosed;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (headerHeight == 0)
            headerHeight = child.getHeight();
        if (isClosed()) {
            Log.e("HeaderBehavior", "STATE_CLOSED");
        } else if (target instanceof SmartRefreshLayout) {
            // A downward scroll (dy < 0) is ignored while the header sits at or past either end:
            // fully closed at -height or beyond, or fully open at 0 or beyond.
            if (!isClosed() && dy < 0 && (-child.getHeight() >= child.getTranslationY() || child.getTranslationY() >= 0f)) {
                Log.e("HeaderBehavior", "判断头部是否滑到一半");
                return;
            }
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) target;

            if (refreshRef == null) {
                refreshRef = new WeakReference<>(refreshLayout);
            }

            RecyclerView recyclerView = null;
            // Searches the refresh layout's direct children for a RecyclerView. The last match is
            // used here, while recyclerRef keeps the first one ever seen.
            for (int i = 0; i < refreshLayout.getChildCount(); i++) {
                if (refreshLayout.getChildAt(i) instanceof RecyclerView) {
                    recyclerView = (RecyclerView) refreshLayout.getChildAt(i);

                    if (recyclerRef == null) {
                        recyclerRef = new WeakReference<>(recyclerView);
                    }
                }
            }

            if (recyclerView == null) {
                return;
            }
            // The list must use a LinearLayoutManager for this cast.
            int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            float scrollDist = dy;
            if (firstVisible < lastFirstVisible) {
                firstItemChanged = true;
            }
            if (canScroll(child, scrollDist)) {
                // The header moves opposite to dy and is clamped to the range from the closed
                // offset to 0. With a closed offset of -300, translation -250 and dy 80 give -330,
                // which is clamped to -300 and sets reachedLimit. All of dy is consumed, so the
                // list does not scroll meanwhile.
                float newOffset = child.getTranslationY() - scrollDist;
                if (newOffset < getClosedOffset()) {
                    newOffset = getClosedOffset();
                    reachedLimit = true;
                } else if (newOffset > 0) {
                    newOffset = 0;
                }
                child.setTranslationY(newOffset);
                consumed[1] = dy;
            } else {
                Log.e("HeaderBehavior", "canScroll = false");
            }
            lastFirstVisible = firstVisible;
        } else if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            if (recyclerRef == null) {
                recyclerRef = new WeakReference<>(recyclerView);
            }
            // Claiming all of dy leaves nothing for a bare RecyclerView to scroll; the header is
            // not moved on this path.
            consumed[1] = dy;
            Log.e("HeaderBehavior", "RecyclerView");
        }
    }

    private boolean canScroll(View child, float scrollDist) {
        // An upward scroll is allowed until the header is fully closed, and at the closed limit it
        // continues only after a clamp in this gesture. A downward scroll is allowed until the
        // list's first visible item has moved back.
        if (scrollDist > 0 && child.getTranslationY() > getClosedOffset()) {
            return true;
        } else if (child.getTranslationY() == getClosedOffset() && reachedLimit) {
            return true;
        } else if (scrollDist < 0 && !firstItemChanged) {
            return true;
        }
        return false;
    }

    private void settle(View child) {

        // Snapping is skipped while the list is still flinging or the refresh layout is past a
        // plain pull-down, so the header does not fight those animations.
        if (recyclerRef != null && recyclerRef.get() != null) {
            if (recyclerRef.get().getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                return;
            }
        }

        if (refreshRef != null && refreshRef.get() != null) {
            if (refreshRef.get().getState() != None && refreshRef.get().getState() != PullDownToRefresh) {
                return;
            }
        }

        if (settleRunnable != null) {
            child.removeCallbacks(settleRunnable);
            settleRunnable = null;
        }

        // The snap point is half the closed offset: with -300, a header at -200 closes and one at
        // -100 opens.
        if (child.getTranslationY() < getClosedOffset() / 2.0F) {
            scrollToClosed();
        } else {
            scrollToOpen();
        }
    }

    private int getClosedOffset() {
        // The result is negative because closing moves the header up.
        return -(headerHeight == 0 ? context.getResources().getDimensionPixelOffset(R.dimen.locker_header_offset) : headerHeight);
    }

    private void scrollToOpen() {

        float from = headerRef.get().getTranslationY();
        float to = 0;

        // The scroller's y value is used directly as the header's translationY.
        scroller.startScroll(0, (int) from, 0, (int) (to - from));

        startSettle();
    }

    private void scrollToClosed() {

        int from = (int) headerRef.get().getTranslationY();

        float to = getClosedOffset();

        scroller.startScroll(0, from, 0, (int) (to - from));

        startSettle();

    }

    /**
     * 开启结算动画
     */
    private void startSettle() {
        // The first computeScrollOffset both checks that the scroll is active and advances it;
        // only then is the frame loop posted.
        if (scroller.computeScrollOffset()) {
            settleRunnable = new SettleRunnable(parentRef.get(), headerRef.get());
            ViewCompat.postOnAnimation(headerRef.get(), settleRunnable);
        }
    }

    /**
     * Compute所有动画帧
     */
    private class SettleRunnable implements Runnable {

        private final View view;

        SettleRunnable(CoordinatorLayout parent, View child) {
            view = child;
        }

        @Override
        public void run() {
            // Each frame copies the scroller position to the header and reposts itself. When the
            // scroll finishes, the resulting position decides open or closed.
            if (view != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    view.setTranslationY(scroller.getCurrY());
                    // Post ourselves so that the scroller keeps going
                    ViewCompat.postOnAnimation(view, this);
                } else {
                    updateState(view);
                }
            }
        }
    }

    private void updateState(View child) {
        setState(isAtClosedOffset(child) ? STATE_CLOSED : STATE_OPENED);
    }

    private boolean isAtClosedOffset(View view) {
        // An exact comparison; settling ends on the integer closed offset, so a completed close
        // matches.
        return view.getTranslationY() == getClosedOffset();
    }

    private void setState(int state) {
        // Listeners hear only real transitions, and only when a listener is set.
        if (this.state != state) {
            this.state = state;
            if (stateListener == null) return;
            if (this.state == STATE_OPENED) {
                stateListener.onOpened();
            } else {
                stateListener.onClosed();
            }
        }
    }

    public interface HeaderStateListener {
        void onOpened();

        void onClosed();
    }
}
