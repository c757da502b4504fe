/*
 * Immutable snapshot of idiom play counts and six reward slot states, numbered one to six, each
 * held as a short string code. The Companion is empty and holds nothing; the three TYPE constants
 * sit on the outer class.
 */
package com.alnolix.magictest.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.support.annotation.Keep;

@Keep
public final class IdiomTimeBean {
    public final String fiveRewardType;

    public final String fourRewardType;

    public final String oneRewardType;

    public final int playRightTime;

    public final String sixRewardType;

    public final String threeRewardType;

    public final int todayTime;

    public final int totalPlayTime;

    public final String twoRewardType;

    public static final Companion Companion = new Companion(null);

    /**
     * The codes are strings, not ints, so compare them with equals rather than ==; a null slot
     * matches none of them.
     */
    public static final String TYPE_CANNOT_GET = "3";

    public static final String TYPE_CAN_GET = "1";

    public static final String TYPE_GET = "2";

    /**
     * Arguments are stored as given with no check; counts may be any int, and slot strings may be
     * null or outside the three codes.
     */
    public IdiomTimeBean(int playRightTime, int todayTime, int totalPlayTime, String oneRewardType, String twoRewardType, String threeRewardType, String fourRewardType, String fiveRewardType, String sixRewardType) {
        this.playRightTime = playRightTime;
        this.todayTime = todayTime;
        this.totalPlayTime = totalPlayTime;
        this.oneRewardType = oneRewardType;
        this.twoRewardType = twoRewardType;
        this.threeRewardType = threeRewardType;
        this.fourRewardType = fourRewardType;
        this.fiveRewardType = fiveRewardType;
        this.sixRewardType = sixRewardType;
    }

    public final String getFiveRewardType() {
        return this.fiveRewardType;
    }

    public final String getFourRewardType() {
        return this.fourRewardType;
    }

    public final String getOneRewardType() {
        return this.oneRewardType;
    }

    public final int getPlayRightTime() {
        return this.playRightTime;
    }

    public final String getSixRewardType() {
        return this.sixRewardType;
    }

    public final String getThreeRewardType() {
        return this.threeRewardType;
    }

    public final int getTodayTime() {
        return this.todayTime;
    }

    public final int getTotalPlayTime() {
        return this.totalPlayTime;
    }

    public final String getTwoRewardType() {
        return this.twoRewardType;
    }

    public static final class Companion {
        public Companion() {
    }

        /**
         * The marker argument is unused; the static field passes null here.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
