/*
 * Drives `CleanWidgetProvider` the way a launcher does, through broadcasts addressed to its
 * component, and lets the main looper run them. It then inflates the provider's static `views` to
 * read the percent text and the ring image, and checks the shared progress state and the widget
 * count kept in the "widget" prefs. The first test places, updates and taps a widget. The second
 * removes one of two widgets and expects the count unchanged.
 */
package app.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alnolix.magictest.R;
import storage.prefs.local.core.PrefsStore;

/** The home-screen widget as the launcher drives it: placed, updated, tapped. */
@RunWith(RobolectricTestRunner.class)
public class CleanWidgetTest {

    /**
     * Inflates into a fresh `FrameLayout` on each call, so it reflects the provider's current
     * `views` rather than a copy inflated earlier.
     */
    private static View shown(Application app) {
        return CleanWidgetProvider.views.apply(app, new FrameLayout(app));
    }

    @Test
    public void anUpdateDrawsTheRingAndATapOptimises() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName(app, CleanWidgetProvider.class);
        // ENABLED comes before UPDATE with ids {1}, and nothing shows until the looper runs the
        // posted work.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("placing the widget counts it", WidgetPolicy.isWidgetAdded());

        // a base of 50 to 54 plus the starting step of 30
        View widget = shown(app);
        String percent = ((TextView) widget.findViewById(R.id.percent)).getText().toString();
        assertEquals(ProgressState.getInstance().getTotal() + "%", percent);
        // The lower bound 80 is the smallest base, 50, plus the starting step of 30; no upper
        // bound is checked.
        assertTrue("total " + percent, ProgressState.getInstance().getTotal() >= 80);
        // The ring must be a `BitmapDrawable`, meaning it was drawn into a bitmap rather than set
        // from a plain resource.
        assertTrue("ring " + ((ImageView) widget.findViewById(R.id.progress)).getDrawable(),
                ((ImageView) widget.findViewById(R.id.progress)).getDrawable() instanceof BitmapDrawable);

        // the tap goes down to 0 and up to a new base (the scan timer starts again with one step)
        widget.findViewById(R.id.clean_panel).performClick();
        // Two seconds of Robolectric time let the drop to 0 and the climb to the new base run
        // before reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The toast text is compared as a literal, not through a string resource.
        assertEquals("已优化完成", ShadowToast.getTextOfLatestToast());
        String after = ((TextView) shown(app).findViewById(R.id.percent)).getText().toString();
        int shownAfter = Integer.parseInt(after.replace("%", ""));
        // The shown value is parsed without its "%" and must lie between 50 and 56 inclusive.
        assertTrue("after the tap " + after, shownAfter >= 50 && shownAfter <= 56);
    }

    @Test
    public void removingOneOfTwoWidgetsKeepsTheOtherCounted() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = new ComponentName(app, CleanWidgetProvider.class);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stored after ENABLED is the baseline, read with 0 as the default when no value
        // is stored.
        int placed = PrefsStore.get("widget").getInt("widget", 0);
        // widget 2 is removed from the home screen, widget 1 stays
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2));
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting one widget while another is still bound must leave the stored count as it was.
        assertEquals(placed, PrefsStore.get("widget").getInt("widget", 0));
    }
}
