/*
 * Handles the daily midnight alarm that StepService schedules. For the "alarm_0_separate" action
 * it posts two refresh events on the default EventBus and asks UserDataProvider to reset daily
 * data if needed. A null action or any other action does nothing.
 */
package com.alnolix.magictest.steputils;

import app.lottery2.UserDataProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnolix.magictest.bean.RefreshScratchCard;
import com.alnolix.magictest.event.RefreshBralaRelData;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时闹钟广播
 */

public final class StepZeroAlarmReceiver extends BroadcastReceiver {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {




        // A switch on a null String throws NullPointerException, so a missing action returns
        // first.
        if (null == intent.getAction()) {
            return;
        }
        switch (intent.getAction()) {
            case "alarm_0_separate":// 如果是0点闹钟

                EventBus.getDefault().post(new RefreshBralaRelData());
                // Builds the event with its constructor's default value.
                EventBus.getDefault().post(new RefreshScratchCard(0.0F, 1, null));
                UserDataProvider.INSTANCE.resetDailyDataIfNeeded();
                break;

            default:
                break;
        }
    }
}
