// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

/**
 * The ad of slot id was clicked.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdClickEvent {
    public int id;

    public AdClickEvent(int id) {
        this.id = id;
    }
}
