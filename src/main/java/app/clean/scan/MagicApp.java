/*
 * Application subclass that stores itself in the static instance2 when onCreate runs, before the
 * parent's onCreate, and exposes it through static getters and a Companion reachable under several
 * field names. Every accessor returns instance2, which is null until onCreate has run.
 */
package app.clean.scan;

import app.plugin.init.PluginApplication;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class MagicApp extends PluginApplication {

    public static final Companion companion2 = new Companion(null);

    /** The names callers reach the companion by. */
    public static final Companion Companion = companion2, AppContext = companion2, companion = companion2;

    public static MagicApp instance2;

    public static final MagicApp getInstance2() {
        return instance2;
    }

    public static Application getApplication() { return instance2; }

    @Override
    public void onCreate() {
        // Set before super.onCreate so the instance is already available to anything that runs
        // during the parent's startup.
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

        // The other names callers use for the same instance.
        public final MagicApp instance() { return instance2; }
        public final Application getApplication() { return instance2; }
        public final Context getContext() { return instance2; }
        public final Context getAppContext() { return instance2; }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
