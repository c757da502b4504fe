/*
 * Starts StepService after the device finishes booting, passing the extra that onStartCommand
 * checks. The Companion exposes setComponentDefault, which hands this receiver's class name to
 * PackageUtils.
 */
package com.alnolix.magictest.steputils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.PackageUtils;

public final class StepBootCompleteReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        // After a boot the step service comes back, sticky (see StepService.onStartCommand).
        if (intent.getAction() != null
                && Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.intent.action.BOOT_COMPLETED")) {
            context.startService(new Intent(context, StepService.class).putExtra("StepService", "StepService"));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final void setComponentDefault(Context context) {
            // The fully qualified class name is passed, so moving or renaming this class changes
            // the component that PackageUtils receives.
            PackageUtils.setComponentDefault(context, StepBootCompleteReceiver.class.getName());
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
