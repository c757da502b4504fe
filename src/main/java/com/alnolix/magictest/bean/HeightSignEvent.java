/*
 * Empty class; an instance carries no data, only its type.
 */
package com.alnolix.magictest.bean;

import android.support.annotation.Keep;

@Keep
public final class HeightSignEvent {
}
