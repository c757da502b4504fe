/*
 * Handles a broadcast delivered through the screen-event receiver base by bringing MainActivity to
 * the front. When the application object is a MagicApp, it then collapses the status bar. The
 * nested Companion holds no state, and the static block only creates one.
 */
package com.alnolix.magictest.receiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import app.clean.scan.MagicApp;
import app.notification.NotificationCompatHelper;
import app.receiver.ScreenEventReceiverBase;

import com.alnolix.magictest.ui.MainActivity;

public final class MyReceiver extends ScreenEventReceiverBase {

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

    @Override // app.receiver.ScreenEventReceiverBase
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intent intent2 = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, and starting an activity from it without
        // NEW_TASK throws.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);
        Context applicationContext = context.getApplicationContext();
        // Any other application type becomes null here, so the cast below cannot fail and the
        // collapse is skipped.
        if (!(applicationContext instanceof MagicApp)) {
            applicationContext = null;
        }
        MagicApp magicApp = (MagicApp) applicationContext;
        if (magicApp != null) {
            NotificationCompatHelper.collapseStatusBar(magicApp);
        }
    }
}
