/*
 * Header view holding a time text and a date text, whose pull progress is stored in and read back
 * from the view's own alpha. setAlphaFraction writes the alpha and getPullProgress returns it,
 * first running the optional headerHelper action with the view's context.
 */
package com.quick.screenlock.widget.header;

import lib.locker.core.widget.header.LockMenuContract;
import ui.effects.ContextAction;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockerHeaderA extends LinearLayout implements LockMenuContract {

    /**
     * timeView and dataView are not assigned by any constructor here and must be set before
     * setDisplayTime or setDisplayData is called.
     */
    public TextView timeView;
    public TextView dataView;
    public ContextAction headerHelper;


    public LockerHeaderA(Context context) {
        super(context);
    }

    public LockerHeaderA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockerHeaderA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LockerHeaderA(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public float getPullProgress() {
        // Skipped when no helper is set; the returned value does not depend on it.
        if (headerHelper != null) {
            headerHelper.execute(getContext());
        }
        // The fraction last set by setAlphaFraction.
        return getAlpha();
    }

    @Override
    public void setAlphaFraction(float fraction) {
        setAlpha(fraction);
    }

    public void setHeaderListener(LockMenuCallbacks listener) {

    }

    @Override
    public void setDisplayData(String data) {
        dataView.setText(data);
    }

    @Override
    public void setDisplayTime(String time) {
        timeView.setText(time);
    }

    public void setListener(Listener listener) {

    }

    public interface Listener{
    }
}
