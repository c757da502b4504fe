package app.lock.keyguard;

import screenlock.core.AppContext;
import screenlock.core.ScreenLockLog;
import screenlock.core.storage.WorkerHandlers;
import ui.effects.KeyguardHelper;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import androidx.launch.act.all.LockScreenActivity;

import com.quick.screenlock.keyguard.BootCompletedReceiver;

public class ScreenLockController {
    public static Context appContext = AppContext.getAppContext();
    public String action = null;
    public BroadcastReceiver receiver = null;
    public KeyguardManager.KeyguardLock keyguardLock = null;
    public KeyguardManager keyguardManager = null;
    public PowerManager.WakeLock wakeLock = null;
    public Handler handler = null;

    public static ScreenLockController instance = null;

    public static synchronized ScreenLockController getInstance() {
        if( instance == null ) {
            instance = new ScreenLockController();
        }
        return instance;
    }

    public void onEvent(int eventId) {
        handleEvent(eventId, -1);
    }

    /**
     * Synchronized with disableKeyguard so the manager and the single lock tagged with the package
     * name are created only once. Failures are only printed.
     */
    public final synchronized void reenableKeyguard(boolean force) {
        try {
            if( keyguardManager == null) {
                keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            }
            if( keyguardLock == null ) {
                keyguardLock = keyguardManager.newKeyguardLock(appContext.getPackageName());
            }

            // Outside restricted input mode the keyguard is always reenabled; while the keyguard
            // is showing, only a forced call reenables it.
            if( !keyguardManager.inKeyguardRestrictedInputMode() ) {
                keyguardLock.reenableKeyguard();
            } else if( force ) {
                keyguardLock.reenableKeyguard();
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    public final synchronized void disableKeyguard(boolean force) {
        try {
            if( keyguardManager == null) {
                keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            }
            if( keyguardLock == null ) {
                keyguardLock = keyguardManager.newKeyguardLock(appContext.getPackageName());
            }

            // Only a device that is not secure has its keyguard disabled; a secure one keeps it
            // whatever force says.
            if( !KeyguardHelper.isDeviceSecure(appContext) ) {
                if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                    keyguardLock.disableKeyguard();
                } else if (force) {
                    keyguardLock.disableKeyguard();
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * The context is unused. The Handler binds to the looper of the calling thread.
     */
    public final void prepareHandler(Context context) {
        if( handler == null ) {
            handler = new Handler();
        }
    }

    public final void unregisterReceiver() {
        try {
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void acquireWakeLock(long time) {
        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FlashScreenLock");
        wakeLock.acquire(time);
    }
    public final void reset() {
        // Forced, so the system keyguard returns even while it is showing.
        reenableKeyguard(true);
        unregisterReceiver();
        // The receiver is unregistered before the field is cleared; the order matters because only
        // the registered instance can be removed.
        receiver = null;
        keyguardLock = null;
        keyguardManager = null;
        wakeLock = null;
    }

    public final void registerReceiver() {
        // The receiver object is built once, and later calls reuse it when registering.
        if( receiver == null ) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    try {
                        action = intent.getAction();
                        ScreenLockLog.logDebug("createGOLockReceiver mAction = " + action );
                        // Both screen off and screen on request the lock screen. Only screen off
                        // first prepares the handler.
                        if( ( Intent.ACTION_SCREEN_OFF.equals(action) ) ) { //屏幕灭屏了
                            prepareHandler(context);
                            requestLockScreen(AppContext.getAppContext());
                        } else if((Intent.ACTION_SCREEN_ON.equals(action))) {
                            requestLockScreen(AppContext.getAppContext());
                        } else if( ( "android.intent.action.SIM_STATE_CHANGED".equals(action) ) ) { // sim卡有变动？

                            // The disable waits for the "ss" extra to read READY. Any other SIM
                            // state is ignored.
                            String ss = intent.getStringExtra("ss");
                            if( ss != null && "READY".equals(ss) ) {
                                disableKeyguard(false);
                            }

                        } else if( DevicePolicyManager.ACTION_DEVICE_POLICY_MANAGER_STATE_CHANGED.equals(action) ) {
                            // This unforced reenable-then-disable pair changes the keyguard only
                            // while it is not showing.
                            reenableKeyguard(false);
                            disableKeyguard(false);
                        } else if( ( Intent.ACTION_USER_PRESENT.equals(action) ) ) {
                            reenableKeyguard(false);
                            disableKeyguard(false);
                        } else if( "DISABLE_KEYGUARD_ACTION".equals(action) ) {
                            // Forced, so both calls apply even while the keyguard is showing.
                            reenableKeyguard(true);
                            disableKeyguard(true);
                        } else if( "ENABLE_KEYGUARD_ACTION".equals(action) ) {
                            reenableKeyguard(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_SCREEN_OFF);
        intent.addAction(Intent.ACTION_SCREEN_ON);
        intent.addAction(Intent.ACTION_USER_PRESENT);
        intent.addAction("android.intent.action.SIM_STATE_CHANGED");
        intent.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.addAction(DevicePolicyManager.ACTION_DEVICE_POLICY_MANAGER_STATE_CHANGED);
        intent.addAction("DISABLE_KEYGUARD_ACTION");
        intent.addAction("ENABLE_KEYGUARD_ACTION");
        intent.setPriority(Integer.MAX_VALUE);
        // From API 33 on, registration is not exported, so the custom actions are received only
        // when this app sends them.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            appContext.registerReceiver(receiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, intent);
        }
    }

    public final void closeLockScreenDelayed() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The close broadcast goes out 500 ms later. An interrupt skips the broadcast,
                    // but the keyguard calls below still run.
                    Thread.sleep(500);
                    Intent intent = new Intent("com.fast.flashlight.close.lockActivity");
                    intent.setPackage(AppContext.getAppContext().getPackageName());
                    appContext.sendBroadcast(intent);
                } catch( InterruptedException e) {
                    e.printStackTrace();
                }
                reenableKeyguard(true);
                disableKeyguard(true);
            }
        }.start();
        // Runs at once on the caller's thread, not after the delay.
        BootCompletedReceiver.register(appContext);
    }

    /*
     * 事件响应处理
     * */
    public void handleEvent(int action, int type) {
        ScreenLockLog.logDebug("KeyguardControl request and eventID = " + action );

        // Ids 0 and 2 register, 1 and 4 reset, 5 closes, and 8 disables, with force only when type
        // is 1. Other ids do nothing. onEvent passes -1, so an id of 8 from onEvent never forces.
        switch( action ) {
            case 0:
                registerReceiver();
                break;
            case 1:
                reset();
                break;
            case 2:
                registerReceiver();
                break;
            case 5:
                closeLockScreenDelayed();
                break;
            case 4:
                ScreenLockLog.logDebug("停止锁屏服务");
                reset();
                break;
            case 8:
                disableKeyguard( ( type == 1 ) ? true : false );
                break;
        }
    }

    public void goToLockScreen(final Context context) {
        ScreenLockLog.logDebug("KeyguardControl go to lockScreen------");
        // A 10 000 ms partial wake lock that releases itself. Each call replaces the field with a
        // new lock.
        acquireWakeLock( 10 * 1000 );
        // Posted so that tryLockScreen runs on the main thread.
        WorkerHandlers.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ScreenLockLog.logDebug("acquireTimedWakeLock suc");
                LockScreenActivity.tryLockScreen(AppContext.getAppContext());
            }
        });
        ScreenLockLog.logDebug("KeyguardControl go to lockScreen++++++");
    }

    public final void requestLockScreen(Context context) {
        goToLockScreen(context);
    }
}
