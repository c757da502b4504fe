// Stand-in for the commerce ad SDK (com.eltetix.commerce), which no registry serves.
package com.eltetix.commerce.adhelper.evnet;

import com.eltetix.commerce.commercelib.result.AdWrapper;

/**
 * The reward video adObject of slot id was watched and closed: the user earned the reward.
 * Posted on org.greenrobot.eventbus.EventBus.getDefault().
 */
public class AdRewardEvent {
    public int id;
    public AdWrapper adObject;

    public AdRewardEvent(int id, AdWrapper adObject) {
        this.id = id;
        this.adObject = adObject;
    }
}
