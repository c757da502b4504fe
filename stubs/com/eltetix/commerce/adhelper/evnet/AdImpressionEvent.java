// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

/**
 * The ad of slot id came on screen.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdImpressionEvent {
    public int id;

    public AdImpressionEvent(int id) {
        this.id = id;
    }
}
