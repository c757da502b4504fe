package app.clean.scan;

import app.plugin.init.PluginApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class MagicApp extends PluginApplication {

    public static final Companion companion2 = new Companion(null);

    public static MagicApp instance2;

    public static final MagicApp getInstance2() {
        return instance2;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate() so code run from it can already reach the instance; null
        // until onCreate runs.
        instance2 = this;
        super.onCreate();
        System.currentTimeMillis();
    }

    public static final class Companion {

        public Companion() {
        }

        public final MagicApp getInstance() {
            return MagicApp.getInstance2();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
