// Stand-in for the buy-user (paid-install attribution) SDK, app.sdk.buyuser.client.api.BuyUserSdk: configured with
// its Builder and started with launch, it asks its attribution server whether this install came from a paid
// campaign and then calls the ready callback. The stand-in has no such server: every install is organic (not a buy
// user, no ids), and the ready callback runs on the main thread right after launch.
package app.sdk.buyuser.client.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.buyuser.sdk.core.data.BuyUserBean;
import app.state.StateSnapshot;

public class BuyUserSdk {

    private static BuyUserSdk instance;

    private final Builder config;

    private BuyUserSdk(Builder config) {
        this.config = config;
    }

    public static synchronized void launch(Builder builder) {
        instance = new BuyUserSdk(builder);
        if (builder.onReady != null) {
            new Handler(Looper.getMainLooper()).post(builder.onReady);
        }
    }

    /** The launched SDK; before launch, one with no configuration that knows no attribution either. */
    public static synchronized BuyUserSdk getInstance() {
        if (instance == null) {
            instance = new BuyUserSdk(new Builder());
        }
        return instance;
    }

    public static BuyUserBean getBuyUserBean() {
        return new BuyUserBean(getInstance().getUserId());
    }

    public String getUserId() {
        return "";
    }

    public boolean isBuyUser() {
        return false;
    }

    public String getCountry() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    public String getPayType() {
        return "";
    }

    public String getExtra() {
        return "";
    }

    public static class Builder {
        private Application application;
        private boolean debug;
        private String deviceInfo;
        private boolean sendNow;
        private Runnable onReady;
        private StateSnapshot snapshot;

        public Builder useDefaults() {
            debug = false;
            sendNow = true;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setSendNow(boolean sendNow) {
            this.sendNow = sendNow;
            return this;
        }

        public Builder setOnReady(Runnable onReady) {
            this.onReady = onReady;
            return this;
        }

        public Builder setSnapshot(StateSnapshot snapshot) {
            this.snapshot = snapshot;
            return this;
        }

        public Builder build() {
            return this;
        }

        /** A configuration is usable once it names the application. */
        public boolean validate() {
            return application != null;
        }
    }
}
