/*
 * An event-bus subscriber that, once registerBus is called, handles each BoolSetting event on the
 * main thread by reading its value and calling onEventHandled, whose body is empty.
 */
package app.notify;

import app.boost.eventbus.model.BoolSetting;

import android.content.Context;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class LikeUsListener {

    public LikeUsListener(Context context, LikeUsNotificationManager notificationManager) {
    }

    public void registerBus() {
        ZBoostApplication.getEventBus().register(this);
    }

    public void onEventMainThread(BoolSetting boolSetting) {
        boolSetting.getValue();
        onEventHandled();
    }

    public final void onEventHandled() {
    }
}
