// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

import com.eltetix.commerce.commercelib.result.AdWrapper;

/**
 * An ad of slot id finished loading; adObject is the loaded ad (null when a caller makes one up).
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdSucEvent {
    public int id;
    public AdWrapper adObject;

    public AdSucEvent(int id) {
        this.id = id;
    }

    public AdSucEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
