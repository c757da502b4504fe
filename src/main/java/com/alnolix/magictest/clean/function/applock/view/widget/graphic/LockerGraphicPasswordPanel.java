/*
 * Hosts the pattern-lock view together with a back key that is a LockerNumberPasswordCell.
 * Inflation finds the pattern view, a text view and the back cell, then sets the cell up with this
 * panel as its click listener and with value -1. Tapping the back cell reports a true result to
 * the lock listener half a second later. Result and reset calls clear the pattern view, and
 * setOnLockerChangeListener gives the same listener to both this panel and the pattern view.
 */
package com.alnolix.magictest.clean.function.applock.view.widget.graphic;

import com.alnolix.magictest.R;
import app.boost.database.batch.view.icon.IconProvider;
import app.boost.database.batch.view.icon.IconProviderHolder;
import app.applock.listener.PackageLockListener;
import app.overlay.locker.LockerHost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolix.magictest.clean.function.applock.view.widget.number.LockerNumberPasswordCell;

public class LockerGraphicPasswordPanel extends LinearLayout implements LockerHost, LockerNumberPasswordCell.OnCellClickListener {
    public LockerGraphicPassword graphicPassword;
    /**
     * Null until setOnLockerChangeListener runs; the delayed runnable reads it when it runs, so a
     * listener set or cleared during the wait takes effect.
     */
    public PackageLockListener changeListener;
    public LockerNumberPasswordCell numberCell;

    public LockerGraphicPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCellClick(int value) {

        // Runs on this view's thread after 500 ms; the clicked value is not read, so every tap on
        // the back cell produces onResult(true).
        this.postDelayed(new Runnable() {
            public void run() {
                if (changeListener != null) {
                    changeListener.onResult(true);
                }
            }
        }, 500L);
    }

    public void onFinishInflate() {
        super.onFinishInflate();

        graphicPassword = (LockerGraphicPassword) findViewById(R.id.locker_graphic_password);
        TextView numberPassword = (TextView) findViewById(R.id.locker_graphic_number_text);
        numberCell = (LockerNumberPasswordCell) findViewById(R.id.locker_graphic_back_cell);
        IconProvider iconProvider = IconProviderHolder.getInstance().getProvider();
        // Value -1 lies outside the 0 to 11 values the number keypad uses; the last argument
        // decides whether a tap plays the scale animation.
        this.numberCell.setup(this,
                iconProvider.getBackIcon(),
                iconProvider.getLockIcon(),
                iconProvider.getUnlockIcon(), -1, iconProvider.isSupported());
    }

    public void setOnLockerChangeListener(PackageLockListener listener) {
        changeListener = listener;
        // The pattern view receives the same listener, so it can report its own results.
        graphicPassword.setOnLockerChangeListener(listener);
    }

    /**
     * The pattern view draws the cells entered so far.
     */
    public void appendInput(String input) {
        graphicPassword.postInvalidate();
    }

    /**
     * Like the number panel: after a success the pattern clears once it has been seen, otherwise
     * at once.
     */
    public void onResult(boolean success) {
        graphicPassword.clearPin(success);
    }

    public void reset() {
        // Same path as a failed result.
        graphicPassword.clearPin(false);
    }
}
