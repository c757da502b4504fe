/*
 * A RecyclerView that scrolls itself. startAutoScroll subscribes to an RxJava interval that waits
 * one second, then calls smoothScrollBy(0, dy) on the main thread every period milliseconds;
 * stopAutoScroll disposes that subscription. The disposable field is the class's only handle on
 * the running timer, so startAutoScroll first disposes any live one before starting another.
 * Detaching from the window records whether a timer was running and stops it, and reattaching
 * restarts it only in that case.
 */
package com.alnolix.magictest.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class AutoScrollRecyclerView extends RecyclerView {
    public Disposable disposable;
    public long period;
    public int dy;
    private boolean resumeOnAttach;

    public AutoScrollRecyclerView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.period = 100;
        this.dy = 20;
    }

    public final void startAutoScroll() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        // period is captured when the interval is created, so setPeriod takes effect only on the
        // next start, while dy is read through getDy on each tick and changes at once.
        Observable<Long> intervals = Observable.interval(1000, this.period, TimeUnit.MILLISECONDS);
        Consumer<Long> scrollStep = new Consumer<Long>() {
            public final void accept(Long it) {
                AutoScrollRecyclerView view = AutoScrollRecyclerView.this;
                view.smoothScrollBy(0, view.getDy());
            }
        };
        this.disposable = intervals.observeOn(AndroidSchedulers.mainThread()).subscribe(scrollStep);
    }

    public final void stopAutoScroll() {
        if (this.disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.resumeOnAttach) {
            this.resumeOnAttach = false;
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This must be read before stopAutoScroll sets disposable to null; otherwise the flag
        // would always be false and reattaching would never resume the scroll.
        this.resumeOnAttach = this.disposable != null && !this.disposable.isDisposed();
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    // Swallow all touch events so the list only scrolls automatically
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super keeps every touch from both the children and the
        // list's own drag and fling handling.
        return true;
    }

    public final long getPeriod() {
        return this.period;
    }

    public final void setPeriod(long period) {
        this.period = period;
    }

    public final int getDy() {
        return this.dy;
    }

    public final void setDy(int dy) {
        this.dy = dy;
    }
}
