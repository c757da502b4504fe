package com.alnolix.magictest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import a.earn.network.http.NetWorkRequest;
import backend.StandInBackend;


/**
 * The start (README): runs the app in its host, Robolectric. With the stand-in backend running on a
 * loopback port, Robolectric creates the Application that the manifest names, this launches the
 * activity of the manifest's MAIN/LAUNCHER filter, lets the main looper run, prints the visible
 * texts of every window on screen and saves a plain picture of them to target/start.png.
 * Not a test: surefire leaves it out unless asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new StandInBackend();
        backend.start(0);
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + ", backend at " + backend.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launcher: " + launcher.getName());
        Robolectric.buildActivity(launcher, launch).setup();
        run(Long.getLong("start.seconds", 3));
        show(new File("target/start.png"));

        // On a first run that is the consent dialog: agree, as a user would, and show what follows.
        View agree = find(windows(), R.id.tv_confirm);
        if (agree != null) {
            System.out.println("-- pressing " + ((TextView) agree).getText());
            agree.performClick();
            run(Long.getLong("start.seconds", 3));
            show(new File("target/start-agreed.png"));
        }
    }

    /**
     * Lets the main looper and real time pass together: the app's Rx timers run on real threads
     * (the red packet dialog shows its body after one of 300 ms), the looper on Robolectric's clock.
     */
    static void run(long seconds) throws InterruptedException {
        for (long i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void show(File png) throws Exception {
        List<View> windows = windows();
        for (View root : windows) {
            System.out.println("== window " + root.getClass().getSimpleName());
            printTexts(root);
        }
        save(windows, png);
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    static View find(List<View> windows, int id) {
        for (View root : windows) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The root views of all shown windows, bottom first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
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
        // a dialog shown in onCreate is added before its activity's window: order by window type
        roots.sort(java.util.Comparator.comparingInt(
                v -> ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type));
        return roots;
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws each shown view as its background colour and its text; enough to see what is where. */
    static void save(List<View> windows, File file) throws Exception {
        System.setProperty("java.awt.headless", "true");
        View first = windows.get(0);
        BufferedImage image = new BufferedImage(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (View root : windows) {
            if (root != first) {
                g.setColor(new Color(0, 0, 0, 96)); // a dialog dims what is under it
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (root != first && at[0] == 0 && at[1] == 0) {
                at[0] = (image.getWidth() - root.getWidth()) / 2;
                at[1] = (image.getHeight() - root.getHeight()) / 2;
            }
            draw(g, root, at[0], at[1]);
        }
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    static void draw(Graphics2D g, View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int color = colorOf(view.getBackground());
        if (view instanceof android.widget.ImageView) {
            int drawn = colorOf(((android.widget.ImageView) view).getDrawable());
            color = drawn != 0 ? drawn : color;
        }
        if (color != 0) {
            g.setColor(new Color(color, true));
            g.fillRect(x, y, view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, (int) text.getTextSize())));
            g.drawString(text.getText().toString(), x + text.getPaddingLeft(),
                    y + view.getHeight() / 2 + (int) text.getTextSize() / 3);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                draw(g, child, x + child.getLeft() - group.getScrollX(), y + child.getTop() - group.getScrollY());
            }
        }
    }

    static int colorOf(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            return ((GradientDrawable) drawable).getColor().getDefaultColor();
        }
        return 0;
    }
}
