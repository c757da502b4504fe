// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

/**
 * The video or splash ad of slot id played to its end.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdCountdownEvent {
    public int id;

    public AdCountdownEvent(int id) {
        this.id = id;
    }
}
