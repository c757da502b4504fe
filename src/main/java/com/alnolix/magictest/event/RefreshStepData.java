/*
 * Final class with no state; only its type conveys meaning.
 */
package com.alnolix.magictest.event;

public final class RefreshStepData {
}
