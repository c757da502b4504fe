// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

import com.eltetix.commerce.commercelib.result.AdWrapper;

/**
 * The ad adObject of slot id was closed.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdDismissEvent {
    public int id;
    public AdWrapper adObject;

    public AdDismissEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
