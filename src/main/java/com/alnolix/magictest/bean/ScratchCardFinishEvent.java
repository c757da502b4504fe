/*
 * Has no fields or behaviour; an instance carries nothing beyond its type.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

@Keep
public final class ScratchCardFinishEvent {
    public ScratchCardFinishEvent() {
    }
}
