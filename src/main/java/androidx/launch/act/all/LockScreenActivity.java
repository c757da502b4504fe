package androidx.launch.act.all;

import lib.screenlock.core.BackKeyEvent;
import screenlock.core.DeviceUtils;
import screenlock.core.HomeKeyListener;
import screenlock.core.HomeKeyReceiver;
import screenlock.core.LockCallbackHolder;
import screenlock.core.LockIntents;
import screenlock.core.LockScreenState;
import screenlock.core.ScreenLockLog;
import screenlock.core.ScreenLockManager;
import screenlock.core.storage.WorkerHandlers;
import app.ad.config2.AdConfig;
import app.lock.anim.LockerWidgetView;
import app.taskrevive.ModuleRegistry;
import ui.effects.IntentHelper;
import lib.screenlock.core.ui.SystemUiHelper;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.quick.screenlock.LockMainFragmentBaiDu;
import com.quick.screenlock.MainPagerAdapter;
import com.quick.screenlock.R;
import com.quick.screenlock.widget.CustomDragViewPager;
import com.eltetix.commerce.utils.BgLockHelper;
import com.eltetix.commerce.utils.ConfigService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity  extends AppCompatActivity implements LockerWidgetView.SlideActionListener {

    public Vibrator vibrator;

    public static boolean isEnabled(){
        return true;
    }

    // Keys swallowed while the lock screen is shown
    public final int[] blockedKeyCodes = new int[]{
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_MENU,
            KeyEvent.KEYCODE_CALL,
            KeyEvent.KEYCODE_ENDCALL,
            KeyEvent.KEYCODE_SOFT_LEFT,
            KeyEvent.KEYCODE_SOFT_RIGHT,
            KeyEvent.KEYCODE_CAMERA,
            KeyEvent.KEYCODE_SEARCH,
    };
    public boolean wallpaperPending = true;

    public CustomDragViewPager contentPager;
    public ArrayList fragments;
    public LockMainFragmentBaiDu mainFragment;
    
    public HomeKeyReceiver lockController = null;
    public FlashlightCloseReceiver flashlightReceiver;
    public BroadcastReceiver timeTickReceiver;
    public BroadcastReceiver batteryReceiver;
    
    public AdConfig lockConfig = ConfigService.provide(AdConfig.class);
    
    public final Runnable screenOnCanceller = new Runnable() {
        @Override
        public void run() {
            ScreenLockLog.logInfo("Cancel screen on");
            // The window is checked because this also runs directly from cancelScreenOn during
            // onStop.
            if (getWindow() != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };

    public static boolean isInterceptedByExt() {
        return LockCallbackHolder.getChecker() != null
                && LockCallbackHolder.getChecker().isIntercepting();
    }

    /**
     * Returns without launching when a checker intercepts, the flag is off, or the lock switch is
     * disabled, in that order.
     */
    public static void tryLockScreen(final Context context) {
        if(isInterceptedByExt()) {
            ScreenLockLog.logInfo("intercept by ext.");
            return;
        }
        if(!LockIntents.isFlag()){
            return;
        }
        if(!LockScreenState.getInstance().isLockEnabled()) {
            ScreenLockLog.logInfo("switch is off.");
            return;
        }
        startLockScreen(context);
        // Second attempt 500 ms later, made only if the screen is still off and no checker
        // intercepts by then. The flag and switch checks are not repeated, so one call can start
        // the activity twice.
        WorkerHandlers.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DeviceUtils.isScreenOn4(context)) {
                    if (isInterceptedByExt()) {
                        return;
                    }
                    startLockScreen(context);
                }
            }
        }, 500);
    }

    public static void startLockScreen(Context context) {
        Intent i = createLockIntent(context);
        // Only an Error falls back to the plain start. Exceptions from either start reach the
        // caller of tryLockScreen.
        try {
            BgLockHelper.startLockActivity(context, i);
        } catch (Error e){
            BgLockHelper.startActivity(context, i);
        }
    }

    /**
     * NEW_TASK lets the lock screen be started from a non-activity Context such as a receiver or
     * service.
     */
    public static Intent createLockIntent(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    public void initServices(Bundle savedInstanceState) {
        ScreenLockManager.getInstance().setLockSwitch(true);
        registerReceivers();
        registerTimeReceiver();
    }

    public void initContent(Bundle savedInstanceState) {
        contentPager = (CustomDragViewPager) findViewById(R.id.locker_content_pager);
        initFragments();
        contentPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),fragments));
        contentPager.setCurrentItem(0);
    }

    public final boolean isBackKey(KeyEvent event){
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
    /**
     * The back key always returns true, but it still passes through super first, so onBackPressed
     * (empty) is reached and the activity stays. A BackKeyEvent is posted on its ACTION_UP only.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new BackKeyEvent());
        }
        if(isBackKey(event)){
            super.dispatchKeyEvent(event);
            return true;
        }
        // Keys in blockedKeyCodes return true before super, so neither the window nor its views
        // ever see them.
        return isLockKey(event) || super.dispatchKeyEvent(event);
    }

    public final boolean isLockKey(KeyEvent event){
        int keycode = event.getKeyCode();
        boolean flag = false;
        for(int i = 0; i < blockedKeyCodes.length; i++){
            if(keycode == blockedKeyCodes[i]){
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override public void onBackPressed() {
        // Don't allow back to dismiss.
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override public void finish() {
        super.finish();
        ScreenLockLog.logDebug("finish");
    }

    public final void initFragments() {
        fragments = new ArrayList();
        // After recreation the FragmentManager has already restored the page under the adapter's
        // tag for position 0. Reusing it keeps one instance, and the listener is set on both
        // paths. contentPager must be assigned before this runs.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(MainPagerAdapter.makeFragmentName(contentPager.getId(), 0L));
        if (fragment instanceof LockMainFragmentBaiDu) {
            mainFragment = (LockMainFragmentBaiDu) fragment;
        }
        if(mainFragment == null){
            mainFragment = LockMainFragmentBaiDu.newInstance();
        }
        mainFragment.setPerformListener(this);
        fragments.add(mainFragment);
    }

    public final void hideSystemUI() {
        SystemUiHelper.hideSystemBars(this, null);
        SystemUiHelper.hideSystemBars(this);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older versions get just
        // the keyguard flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }
    
    /**
     * With a 12-hour setting there is no AM/PM marker: 14:05 shows as "02:05".
     */
    public final void updateTime() {
        final SimpleDateFormat format;
        final String pattern;
        if (DateFormat.is24HourFormat(this)) {
            pattern = "HH:mm";
        } else {
            pattern = "hh:mm";
        }
        format = new SimpleDateFormat(pattern, Locale.getDefault());
        final long now = System.currentTimeMillis();
        final String time = format.format(now);
        final android.text.format.DateFormat dateFormat = new android.text.format.DateFormat();
        if(mainFragment != null){
            final String datePattern = getResources().getString(R.string.locker_time_format_date);
            mainFragment.setDisplayTime(time);
            mainFragment.setDisplayData((String)dateFormat.format(datePattern, now));
        }
    }

    /**
     * Order matters. initLayout must come before initContent, which looks up the pager.
     * initContent sets mainFragment before the receivers that update it are registered.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        ScreenLockLog.logDebug("onCreate");
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        hideSystemUI();
        initLayout(savedInstanceState);
        initContent(savedInstanceState);
        initServices(savedInstanceState);
        initLockController();
    }
    
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.locker_activity_locker);
    }

    public final void logFinishManually(){
        ScreenLockLog.logDebug(String.format("%1$s#onFinishManually", LockScreenActivity.class.getSimpleName()));
    }
    
    @Override public void onUnlocked() {
        logFinishManually();
        finish();
    }


    @Override
    public void onPhoneClick() {
        Intent inte = LockIntents.getFirstIntent();
        if (inte != null){
            startActivity(inte);
        } else {
            IntentHelper.openDialer(this);
        }
    }

    @Override
    public void onCameraClick() {
        IntentHelper.openCamera(this);
    }

    /**
     * The bright time is in minutes, and a value of 0 or less (default -1) turns keep-screen-on
     * off at once. The old canceller is removed first, so each onStart restarts the timer instead
     * of stacking.
     */
    public final void scheduleScreenOn() {
        int bTime = lockConfig.getBrightTime(-1);
        if (bTime > 0) {
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            ScreenLockLog.logInfo("keep screen on (m): " + bTime);
            WorkerHandlers.getMainHandler().removeCallbacks(screenOnCanceller);
            // For example, 5 minutes gives 5 * 60 * 1000 = 300000 ms. The 1000L makes the final
            // product a long.
            WorkerHandlers.getMainHandler().postDelayed(screenOnCanceller, bTime * 60 * 1000L);
        } else {
            cancelScreenOn();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Manifest.permission.CAMERA.equals(permissions[0]);
        }
    }

    /**
     * Each receiver is null-checked because unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        ScreenLockLog.logDebug("Screen Locker destroy");
        if(lockController != null){
            lockController.unregister();
        }
        releaseResources();
        EventBus.getDefault().unregister(this);
        if(flashlightReceiver != null) {
            unregisterReceiver(flashlightReceiver);
            flashlightReceiver = null;
        }
        if(timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        if(batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ScreenLockLog.logDebug("onNewIntent");
        processWallpaper();
        try {
            ModuleRegistry.revive(this, intent);
        } catch (Error e) {
            // ignored
        }
    }

    /**
     * If a checker intercepts, the activity finishes and skips the battery display. A failure in
     * the check is ignored and the battery update still runs.
     */
    @Override public void onResume() {
        super.onResume();
        try {
            if (isInterceptedByExt()) {
                if (!isFinishing()) {
                    finish();
                }
                return;
            }
        } catch (Exception ignored) {

        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager =
                    (BatteryManager)getSystemService(Context.BATTERY_SERVICE);
            int batteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // A negative capacity means the property is unavailable, so the display keeps its
            // previous value.
            if(batteryLevel >= 0 && mainFragment != null) {
                mainFragment.setDisplayIndex(batteryLevel);
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        updateTime();
        // wallpaperPending is cleared here only while the screen is on.
        if (DeviceUtils.isScreenOn4(this)) {
            if (wallpaperPending) {
                wallpaperPending = false;
            }
        }
        scheduleScreenOn();
    }

    @Override public void onStop() {
        super.onStop();
        cancelScreenOn();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ScreenLockLog.logDebug("onWindowFocusChanged: hasFocus:" + hasFocus);
        // Sent on every focus change, gained or lost. System bars are hidden again only when focus
        // returns.
        Intent intCS = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(intCS);
        if(hasFocus) hideSystemUI();
    }

    public void onWallpaperProcessed() {
        processWallpaper();
        wallpaperPending = false;
    }

    public final void processWallpaper() {
        ScreenLockLog.logDebug("processWallpaper");
        mainFragment.setIconTint(Color.parseColor("#666666"), PorterDuff.Mode.DST);
        updateTime();
    }

    public final void releaseResources() {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME is consumed here as well. Home and recent-apps presses reported by lockController
        // dismiss the lock screen instead.
        if(keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void registerReceivers() {
        IntentFilter flashlightFilter = new IntentFilter();
        flashlightFilter.addAction("com.fast.flashlight.close.lockActivity");
        flashlightReceiver = new FlashlightCloseReceiver();
        registerReceiver(flashlightReceiver, flashlightFilter);
        
        IntentFilter chargingFilter = new IntentFilter();
        chargingFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryLevelReceiver();
        registerReceiver(batteryReceiver, chargingFilter);
        
    }

    /**
     * Home and recents finish the lock screen rather than being blocked. onLock does nothing.
     */
    public final void initLockController(){
        lockController = new HomeKeyReceiver(this, new HomeKeyListener(){

            @Override
            public void onHomeKey() {
                logFinishManually();
                finish();
            }

            @Override
            public void onRecentApps() {
                logFinishManually();
                finish();
            }

            @Override
            public void onLock() {

            }
        });
    }
    /**
     * The receiver object is created once and reused. TIME_TICK arrives once a minute and, like
     * the other time actions, keeps the clock current.
     */
    public final void registerTimeReceiver() {
        if(timeTickReceiver == null) {
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateTime();
                }
            };
        }
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeTickReceiver, timeFilter);
    }
    /**
     * Drops any pending timer and clears the flag now rather than waiting for it.
     */
    public final void cancelScreenOn() {
        WorkerHandlers.getMainHandler().removeCallbacks(screenOnCanceller);
        screenOnCanceller.run();
    }

    /**
     * Any LockHelper event on the bus closes this screen on the main thread. The isFinishing check
     * skips a repeated finish.
     */
    @SuppressWarnings({ "unused" })
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeScreenLockActivity(LockCallbackHolder.LockHelper helper) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Finishes only for the flashlight close action. A null intent is ignored.
     */
    public class FlashlightCloseReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            Log.d("LockScreenActivity", "onReceive: " + intent.getAction());
            if("com.fast.flashlight.close.lockActivity".equals(intent.getAction())) {
                finish();
            }
        }
        
    }
    public class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // level is shown as received and is not divided by the "scale" extra. It is 0 when
                // the extra is missing.
                int level = intent.getIntExtra("level", 0);
                if(mainFragment != null) {
                    mainFragment.setDisplayIndex(level);
                }

            }
        }
    }

    /**
     * The vibrator is fetched on first use. Every arm change, whatever its type, gives a 50 ms
     * pulse.
     */
    @Override
    public void onSwipeArmedChanged(int type) {
        if(vibrator == null){
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        vibrator.vibrate(50L);
    }
}
