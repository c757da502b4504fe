package app.control.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.boost.database.batch.view.event.ScreenOffEvent;
import app.boost.eventbus.model.BoolSetting;

import com.alnolix.magictest.clean.application.ZBoostApplication;

/**
 * Registers, for the life of the process, the receiver that turns the screen broadcasts into bus
 * events: BoolSetting(true) when the screen comes on, BoolSetting(false) and ScreenOffEvent when it
 * goes off.
 */
public class ReceiverRegistrar {

    public final Context context;
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ZBoostApplication.postEvent(new BoolSetting(true));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                ZBoostApplication.postEvent(new BoolSetting(false));
                ZBoostApplication.postEvent(new ScreenOffEvent());
            }
        }
    };

    public ReceiverRegistrar(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.context.registerReceiver(screenReceiver, filter);
    }
}
