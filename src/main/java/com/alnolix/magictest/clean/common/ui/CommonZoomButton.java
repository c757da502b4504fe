/*
 * A ClipFrameLayout whose only added behaviour is a click debounce: performClick ignores a click
 * that arrives within 500 ms of the last accepted one.
 */
package com.alnolix.magictest.clean.common.ui;

import app.ui.effect.ClipFrameLayout;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.alnolix.magictest.R;

public class CommonZoomButton extends ClipFrameLayout {

    public CommonZoomButton(Context context) {
        super(context);
    }

    public CommonZoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonZoomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonZoomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performClick() {
        // elapsedRealtime is monotonic, so changes to the wall clock cannot upset the interval.
        // The last accepted time is kept in a view tag rather than a field.
        long mLastClickTime = SystemClock.elapsedRealtime();
        Long clickTime = (Long) getTag(R.id.tag_click_time);
        // For example, after a click accepted at 10000 ms, a click at 10400 returns false and
        // leaves the stored time unchanged. A click at 10550 is then accepted, since 550 is at
        // least 500.
        if(clickTime != null && (mLastClickTime - clickTime < 500)) {
            return false;
        }
        setTag(R.id.tag_click_time, mLastClickTime);
        return super.performClick();
    }
}
