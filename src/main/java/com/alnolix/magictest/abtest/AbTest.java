/*
 * Reports the user's A/B group to the stats tracker as the AB_USER property, using the default
 * prefs store to remember the last group sent.
 */
package com.alnolix.magictest.abtest;

import app.common.core.util.ab.AbTestUtils;
import storage.prefs.local.core.PrefsStore;
import app.stats.StatsTracker;

import android.support.annotation.Keep;

@Keep
public final class AbTest {

    public static final AbTest INSTANCE = new AbTest();


    public static final String USER_AB_TYPE = "old_ab_user";

    public final void uploadUserType() {
        // With nothing stored, the default -1 is compared, so a first call uploads unless the
        // group is -1; each upload saves the group, so repeat calls skip until it changes.
        if (PrefsStore.getDefault().getInt(USER_AB_TYPE, -1) != AbTestUtils.getAbGroup()) {
            StatsTracker.uploadProperty("AB_USER", String.valueOf(AbTestUtils.getAbGroup()));
            PrefsStore.getDefault().putInt(USER_AB_TYPE, AbTestUtils.getAbGroup());
        }
    }


}
