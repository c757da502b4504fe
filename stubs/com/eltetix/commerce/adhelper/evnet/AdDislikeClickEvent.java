// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

/**
 * The user closed ("disliked") the ad of slot adIndex.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdDislikeClickEvent {
    private final int adIndex;

    public AdDislikeClickEvent(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getAdIndex() {
        return adIndex;
    }
}
