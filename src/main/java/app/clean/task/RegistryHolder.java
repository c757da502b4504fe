/*
 * A lazily created shared holder. Its register call posts a new ScanCallback on the application
 * event bus, which reaches whichever subscribers handle that type; init and the constructor do no
 * work.
 */
package app.clean.task;

import android.content.Context;

import app.clean.ui.ScanCallback;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class RegistryHolder {

    public static RegistryHolder instance;

    public static RegistryHolder getInstance() {
        if (instance == null) {
            instance = new RegistryHolder();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public RegistryHolder() {
    }

    public void register() {

        ZBoostApplication.getEventBus().post(new ScanCallback());

    }

}
