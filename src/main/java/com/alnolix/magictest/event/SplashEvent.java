/*
 * Carries an int type; the constructor stores it unchecked against the 0 and 1 constants.
 */
package com.alnolix.magictest.event;

public class SplashEvent {
    public static final int SPLASH_EVENT_MAX = 1;
    public static final int SPLASH_EVENT_MIN = 0;
    public int type;

    public SplashEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
