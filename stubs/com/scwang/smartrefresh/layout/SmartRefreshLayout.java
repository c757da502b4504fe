// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central) class
// com.scwang.smartrefresh.layout.SmartRefreshLayout: wraps one scrolling content view (a RecyclerView or any other
// nested-scrolling child). Pulling the content down past its top reveals the header; released past the header's
// height it refreshes (OnRefreshListener) until finishRefresh. Pulling up past the bottom does the same with the
// footer and OnLoadMoreListener until finishLoadMore, unless there is no more data. Scrolls it does not use go on
// to its own nested-scrolling parent, with this layout as their target.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;
    private static final int FINISH_DURATION = 300;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float headerInsetStart;
    private float footerInsetStart;

    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int spinner;
    /** Finger distance of the current pull, before the drag rate. */
    private float pulled;
    private boolean pulling;
    private ValueAnimator animator;
    private final int[] parentOffset = new int[2];
    private final int[] parentConsumed = new int[2];

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    // ---- configuration ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        footer.setNoMoreData(noMoreData);
        addView(newFooter.getView());
        return this;
    }

    /** Moves the header's resting place down by this many pixels. */
    public SmartRefreshLayout setHeaderInsetStart(float insetPx) {
        headerInsetStart = insetPx;
        requestLayout();
        return this;
    }

    /** Moves the footer's resting place up by this many pixels. */
    public SmartRefreshLayout setFooterInsetStart(float insetPx) {
        footerInsetStart = insetPx;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    // ---- finishing ----

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateSpinner(0, FINISH_DURATION);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            animateSpinner(0, FINISH_DURATION);
        }
        return this;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(Math.max(contentWidth + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.getView().measure(innerWidth, anyHeight);
        }
        if (footer != null) {
            footer.getView().measure(innerWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int bottom = top + (int) headerInsetStart;
            view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
        }
        if (footer != null) {
            View view = footer.getView();
            int footerTop = getMeasuredHeight() - getPaddingBottom() - (int) footerInsetStart;
            view.layout(left, footerTop, left + view.getMeasuredWidth(), footerTop + view.getMeasuredHeight());
        }
        moveSpinner(spinner);
    }

    // ---- nested scrolling: the content pulls, the rest goes on to the parent ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Pulls here start only from nested scrolls of the content. The library's
        // SmartRefreshLayout also handles raw touches itself in dispatchTouchEvent, so content
        // that does not nested-scroll can still be pulled there but not in this stub.
        return isEnabled() && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & SCROLL_AXIS_VERTICAL);
        pulling = isPullState(state) || state == RefreshState.None;
        if (pulling && spinner != 0) {
            // A new touch catches a pull that is still springing back.
            if (animator != null) {
                animator.cancel();
            }
            pulled = spinner / DRAG_RATE;
        } else {
            pulled = 0;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // dy > 0 is the finger moving up: it first takes back a revealed header, dy < 0 a revealed footer.
        if (pulling && pulled > 0 && dy > 0) {
            int used = (int) Math.min(dy, Math.ceil(pulled));
            pulled = Math.max(0, pulled - used);
            consumed[1] = used;
            onPull();
        } else if (pulling && pulled < 0 && dy < 0) {
            int used = (int) Math.max(dy, Math.floor(pulled));
            pulled = Math.min(0, pulled - used);
            consumed[1] = used;
            onPull();
        }
        parentConsumed[0] = 0;
        parentConsumed[1] = 0;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        parentOffset[1] = 0;
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffset);
        int dy = dyUnconsumed + parentOffset[1];
        if (!pulling || dy == 0) {
            return;
        }
        if (dy < 0 && pulled >= 0 && enableRefresh) {
            pulled -= dy;
            onPull();
        } else if (dy > 0 && pulled <= 0 && enableLoadMore) {
            pulled -= dy;
            onPull();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        stopNestedScroll();
        if (pulling) {
            pulling = false;
            pulled = 0;
            release();
        }
    }

    // ---- pulling and releasing ----

    private static boolean isPullState(RefreshState s) {
        return s == RefreshState.PullDownToRefresh || s == RefreshState.ReleaseToRefresh
                || s == RefreshState.PullUpToLoad || s == RefreshState.ReleaseToLoad;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void onPull() {
        // In this stub the offset is always half the finger distance, with no limit on how far it
        // goes. The library damps the drag and caps it at a multiple of the header or footer
        // height, its max drag rate.
        int offset = (int) (pulled * DRAG_RATE);
        if (offset > 0) {
            setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0) {
            setState(!noMoreData && -offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
        moveSpinner(offset);
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateSpinner(headerHeight(), 0);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateSpinner(-footerHeight(), 0);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else if (isPullState(state) || spinner != 0) {
            animateSpinner(0, 0);
        }
    }

    /** Springs the content to target; on reaching 0 the cycle ends (state None). */
    private void animateSpinner(final int target, int startDelay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(REBOUND_DURATION);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target == 0) {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        });
        animator.start();
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(offset);
        }
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }
}
