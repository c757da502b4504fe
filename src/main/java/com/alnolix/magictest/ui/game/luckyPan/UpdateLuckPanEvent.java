package com.alnolix.magictest.ui.game.luckyPan;

/**
 * Posted on the default EventBus when the lucky pan screen is destroyed, so that views showing the
 * pan's state (draw counts, extra rewards) reload it.
 */
public class UpdateLuckPanEvent {
}
