package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

/**
 * A rotating function tip (config ENTER_FUNCTION_TIP): the function it points to, the minutes
 * before it shows, and the window type it was shown as.
 */
@Keep
public class EnterFunctionTipBean {
    public String enter;
    public String interval;
    public String guide;

    public EnterFunctionTipBean() {
    }

    public String getEnter() {
        return this.enter;
    }

    public String getInterval() {
        return this.interval;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    @Override
    public String toString() {
        return "EnterFunctionTipBean(enter=" + enter + ", interval=" + interval + ", guide=" + guide + ")";
    }
}
