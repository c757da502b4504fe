/*
 * Empty marker interface, annotated with Keep so that code shrinking retains it.
 */
package com.alnolix.magictest.clean.common;

import android.support.annotation.Keep;

@Keep
public interface AnimatorObject {
}
