package com.alnolix.magictest.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import a.earn.network.http.NetWorkRequest;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import backend.StandInBackend;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Drives the app as a user does: the stand-in backend on a loopback port, the launcher's
 * activity, clicks on the views shown in any window, and the activities those clicks start.
 */
final class AppDriver {

    /**
     * Runs before the first Application of a test class is created: each Application's start
     * fetches the remote config from it. Every test is a new device there, so a new user.
     */
    static void startBackend() throws Exception {
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    static void stopBackend() {
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    static StandInBackend backend;

    AppDriver() {
        resetPreferences();
        // the app's Rx timers (dialog reveals, countdowns, timeouts) keep the looper's clock
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
    }

    /** Each test is a new Application: no preferences object of an earlier one. */
    private static void resetPreferences() {
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
    }

    /** Closes what was started, so that no screen of this test hears the next test's events. */
    void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        RxJavaPlugins.setComputationSchedulerHandler(null);
        resetPreferences();
    }

    /** The launcher's activity; with agreed the consent was given on an earlier start. */
    MainActivity launch(boolean agreed) {
        if (agreed) {
            LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        started.add(main);
        idle(3);
        return main.get();
    }

    private ActivityController<MainActivity> main;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Closes the app and starts it again from the launcher: a later start. */
    MainActivity restart() {
        main.pause().stop().destroy();
        started.remove(main);
        return launch(true);
    }

    /** Lets the main looper run for the given seconds of its clock, with time for the backend to answer. */
    void idle(int seconds) {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the looper's clock run on (Rx timers, delayed posts); the app's time of day stays the real one. */
    void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle(1);
    }

    /** Starts, as the system would, the screen of that type the app asked for (the others it asked for are left). */
    <T extends Activity> T open(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("started: " + type.getSimpleName(), intent);
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        idle(2);
        return screen.get();
    }

    /** The shown view of that id in the top-most window that holds one. */
    View find(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The shown text view with that text in the top-most window that holds one. */
    TextView text(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = text(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void click(int id) {
        View view = find(id);
        assertNotNull("shown: " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                + "\n" + texts(), view);
        view.performClick();
        idle(2);
    }

    void click(String text) {
        TextView view = text(text);
        assertNotNull("shown: " + text + "\n" + texts(), view);
        view.performClick();
        idle(2);
    }

    /** The visible texts of every shown window, one window a line. */
    String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            texts(root, out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** The root views of all shown windows, bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.isShown()) {
                    roots.add(view);
                }
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
