/*
 * Carries one non-null type string, with TYPE_SUC and TYPE_FAIL offered as its values, readable
 * directly or through the Companion getters. The constructor and setType both reject null through
 * Intrinsics checks, which throw instead of storing it.
 */
package com.alnolix.magictest.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LotteryListResultEvent {

    public static final Companion Companion;

    public static String TYPE_SUC = "TYPE_SUC";
    public static String TYPE_FAIL = "TYPE_FAIL";

    public String type;

    public LotteryListResultEvent(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public static final class Companion {
        public Companion() {
        }

        public final String getTYPE_FAIL() {
            return LotteryListResultEvent.TYPE_FAIL;
        }

        public final String getTYPE_SUC() {
            return LotteryListResultEvent.TYPE_SUC;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        // Companion is created once when the class loads; the null argument only selects the
        // constructor overload that delegates to the no-argument one.
        Companion = new Companion(null);
    }

}
