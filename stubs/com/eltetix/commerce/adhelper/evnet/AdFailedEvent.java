// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

import com.eltetix.commerce.commercelib.result.AdWrapper;

/**
 * An ad of slot id could not be loaded.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdFailedEvent {
    public int id;
    public AdWrapper adObject;

    public AdFailedEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
