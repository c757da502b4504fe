package app.clean.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.boost.base.core.util.TaskScheduler;
import app.boost.eventbus.model.BoolSetting;
import app.packages.AppUtils2;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * Screen state watch of the quick-tool heartbeat. It follows the screen broadcasts (which
 * ReceiverRegistrar already turns into BoolSetting events) and, on every heartbeat tick, checks
 * the display itself: a change the broadcasts missed is posted as BoolSetting, so the heartbeat
 * pauses when the screen is off.
 */
public class ScreenStateReceiver extends BroadcastReceiver implements TaskScheduler.TickListener {

    public final Context context;

    public volatile boolean screenOn;

    public boolean registered;

    public ScreenStateReceiver(Context context) {
        this.context = context.getApplicationContext();
        this.screenOn = AppUtils2.isScreenOn3(this.context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(this, filter);
        this.registered = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
        }
    }

    @Override
    public void onTick(long elapsed) {
        boolean on = AppUtils2.isScreenOn3(context);
        if (on != screenOn) {
            screenOn = on;
            ZBoostApplication.postEvent(new BoolSetting(on));
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }
}
