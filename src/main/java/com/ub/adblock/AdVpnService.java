/*
 * Runs the ad-blocking VPN as a sticky service driven by START and STOP command intents. Work
 * reaches handleMessage through one Handler: the SubItem worker posts status changes as what 0,
 * and the connectivity receiver posts network changes as what 1. Each status update is stored in
 * the static vpnStatus, pushed to the view model's state subject and sent as a local broadcast.
 * SubItem also calls back into test to decide whether a URL is blocked, and into onMessage to
 * record a blocked URL.
 */
package com.ub.adblock;

import instance.instance.viewmodel.AdVModelBuilder;

import ad.block.AdBlockManager;
import ad.block.StringCallback;
import ad.block.StringPredicate;
import lib.adblock.core.SubItem;
import ad.block.TimerAction;
import ad.block.model.BlockRecord;
import app.ad.util.Logger2;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.eltetix.commerce.utils.AppUtils;

import java.lang.ref.WeakReference;

public class AdVpnService extends VpnService implements Handler.Callback, StringPredicate, StringCallback {

    /**
     * Assigned in the constructor before vpnThread is built, because the worker's status listener
     * and the receiver both post to it.
     */
    public final Handler handler;
    public SubItem vpnThread;
    public final BlockVModel blockViewModel;
    /**
     * Last status published by updateVpnStatus2. It starts at 6, the same value stopVpn publishes.
     */
    public static int vpnStatus = 6;

    /**
     * Only forwards the intent to the handler, so connectivity changes go through handleMessage in
     * the same queue as status messages.
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            handler.sendMessage(handler.obtainMessage(1, intent));
        }
    };

    public AdVpnService() {
        handler = new WeakCallbackHandler(this);
        vpnThread = new SubItem(this, new SubItem.StatusListener() {
            public void onStatusChanged(int status) {
                handler.sendMessage(handler.obtainMessage(0, status, 0));
            }
        }, this, this);
        blockViewModel = new AdVModelBuilder(AdBlockManager.getVModelFactory(), new AdVModelBuilder.DefaultFactory())
                .create(BlockVModel.class);
    }

    /**
     * The command travels as the TimerAction ordinal, so the enum order must match between this
     * builder and onStartCommand. Building a start intent also logs an analytics event, even if
     * the intent is never used.
     */
    public static Intent createStartIntent(Context context) {
        AdBlockManager.logEvent("intercept_page_vpnopening");
        Intent intent = new Intent(context, AdVpnService.class);
        intent.putExtra("COMMAND", TimerAction.START.ordinal());
        intent.putExtra("NOTIFICATION_INTENT", PendingIntent.getActivity(context, 0,
                new Intent(context, AdBlockActivity.class), 0));
        return intent;
    }

    public static Intent createStopIntent(Context context) {
        Intent intent = new Intent(context, AdVpnService.class);
        intent.putExtra("COMMAND", TimerAction.STOP.ordinal());
        intent.putExtra("NOTIFICATION_INTENT", PendingIntent.getActivity(context, 0,
                new Intent(context, AdBlockActivity.class), 0));
        return intent;
    }

    public final void stopThread() {
        vpnThread.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.getInstance().i("AdVpnService", "onStartCommand" + intent);
        TimerAction command;
        if (intent == null) {
            command = TimerAction.START;
        } else {
            // A null intent, as when the system restarts a sticky service, is treated as START. An
            // ordinal outside the enum range throws ArrayIndexOutOfBoundsException.
            command = TimerAction.values()[intent.getIntExtra("COMMAND", TimerAction.START.ordinal())];
        }
        PendingIntent notificationIntent = null;
        if (intent != null) {
            notificationIntent = intent.getParcelableExtra("NOTIFICATION_INTENT");
        }
        switch (command) {
            case START:
                // The active flag is saved in the "state" preferences before starting, and cleared
                // before stopping in the STOP branch.
                getSharedPreferences("state", 0).edit().putBoolean("isActive", true).apply();
                startVpn(notificationIntent);
                AdBlockManager.logEvent("intercept_page_vpnsuccess");
                break;
            case STOP:
                getSharedPreferences("state", 0).edit().putBoolean("isActive", false).apply();
                stopVpn();
                break;
        }
        // START_STICKY lets the system restart the service after it is killed, with a null intent
        // that the code above maps to START.
        return Service.START_STICKY;
    }

    public final void startVpn(PendingIntent notificationIntent) {
        // Status 0 is published before the receiver is registered and the worker is started.
        updateVpnStatus2(0);
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        restartVpnThread();
    }

    public final void stopVpn() {
        Logger2.getInstance().i("AdVpnService", "Stopping Service");
        // After a first stop vpnThread is null, so a repeated stop only retries the unregister and
        // republishes status 6. The IllegalArgumentException from unregistering a receiver that is
        // no longer registered is caught and logged.
        if (vpnThread != null) {
            stopThread();
            vpnThread.release();
        }
        vpnThread = null;
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            Logger2.getInstance().i("AdVpnService", "Ignoring exception on unregistering receiver");
        }
        updateVpnStatus2(6);
        stopSelf();
    }

    /**
     * Fans one status value out to three places: the static field, the view model subject and a
     * local broadcast carrying it under "VPN_STATUS".
     */
    public final void updateVpnStatus2(int status) {
        Logger2.getInstance().d("AdVpnService", "updateVpnStatus() called with: status = [" + status + "]");
        vpnStatus = status;
        blockViewModel.vpnStateSubject.onNext(status);
        Intent intent = new Intent("org.example.dns66.VPN_UPDATE_STATUS");
        intent.putExtra("VPN_STATUS", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public final void restartVpnThread() {
        // vpnThread is null only after stopVpn has run, and then no worker is restarted.
        if (vpnThread == null) {
            Logger2.getInstance().i("AdVpnService", "restartVpnThread: Not restarting thread, could not find thread.");
            return;
        }
        // The worker is stopped before it is started, so a running one is torn down first. This
        // path serves both the initial start and each non-VPN connectivity change.
        vpnThread.stop();
        vpnThread.start();
    }

    @Override
    public void onDestroy() {
        Logger2.getInstance().i("AdVpnService", "Destroyed, shutting down");
        // stopSelf inside stopVpn also leads here, so stopVpn can run twice for one shutdown.
        stopVpn();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            return true;
        }
        switch (message.what) {
            case 0:
                updateVpnStatus2(message.arg1);
                return true;
            case 1:
                handleConnectivityChange((Intent) message.obj);
                return true;
        }
        // Any message code other than 0 or 1 throws.
        throw new IllegalArgumentException("Invalid message with what = " + message.what);
    }

    public final void handleConnectivityChange(Intent intent) {
        // 17 is ConnectivityManager.TYPE_VPN
        if (intent.getIntExtra("networkType", 0) == 17) {
            Logger2.getInstance().i("AdVpnService", "Ignoring connectivity changed for our own network");
            return;
        }
        String action = intent.getAction();
        // Messages with what 1 come from the receiver registered for this action, so any other
        // action is logged and ignored.
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            Logger2.getInstance().e("AdVpnService", "Got bad intent on connectivity changed " + intent.getAction());
            return;
        }
        restartVpnThread();
    }

    @Override
    public void onMessage(String url) {
        // Each URL reported by the worker becomes a new BlockRecord handed to the view model with
        // this service as context.
        BlockRecord record = new BlockRecord(url);
        blockViewModel.addBlockRecord(this, record);
    }

    @Override
    public boolean test(String url) {
        // Blocks a URL only when the screen is unlocked, AdBlockManager reports no block running,
        // and the view model lists the URL. For example, any URL passes unblocked while the screen
        // is locked.
        if (AppUtils.isLockScreen(this)) {
            return false;
        }
        if (AdBlockManager.isBlockRunning()) {
            return false;
        }
        return blockViewModel.isBlocked(url);
    }

    /**
     * Holds the callback through a WeakReference, so queued messages do not keep the service
     * reachable. Messages that arrive after the callback has been collected are dropped.
     */
    public static class WeakCallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public WeakCallbackHandler(Callback callback) {
            super();
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message message) {
            Callback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(message);
            }
            super.handleMessage(message);
        }
    }
}
