/*
 * A linear layout that holds an integer zone state behind a plain getter and setter; nothing here
 * interprets the value.
 */
package app.accel.view;

import android.widget.LinearLayout;

public class ZoneView extends LinearLayout {

    protected ZoneView() {
        super(null);
    }

    public int zoneViewState;

    public int getZoneViewState() {
        return zoneViewState;
    }

    public void setZoneViewState(int state) {
        this.zoneViewState = state;
    }
}
