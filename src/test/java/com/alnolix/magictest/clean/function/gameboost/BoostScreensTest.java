/*
 * Exercises the game box, the battery saver and the game library's zip extractor under
 * Robolectric. installGame registers a game package with a 48x48 icon and a MAIN/LAUNCHER
 * activity. The boost test needs it to launch after boosting, and the battery saver needs it as an
 * installed app to analyze. The boost test advances the overlay animation by hand: it draws the
 * overlay and runs one main-looper task at a time until the clean manager stops running.
 */
package com.alnolix.magictest.clean.function.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import app.ad.loader.AdLoaderOne;
import app.anim.scene2.BoostView;
import app.anim.scene2.OverlayWindow;
import app.packages.ZipExtractor;
import app.clean.model2.CacheRecord;
import app.clean.task.CleanManager;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.function.gameboost.view.GameBoxView;
import com.alnolix.magictest.clean.function.gameboost.view.GameCellView;
import com.quick.screenlock.ad.CommonAdActivity;
import com.quick.screenlock.battery.BatterySaverAnalyzingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game boost box and the battery saver, each run from where a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class BoostScreensTest {

    private static final String GAME = "com.example.game";

    /**
     * Installs GAME with an ApplicationInfo, an icon drawable and a PlayActivity that matches
     * MAIN/LAUNCHER, so the package manager can resolve a launcher activity for it.
     */
    private Application installGame() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(app.getPackageManager()).setApplicationIcon(GAME,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        ComponentName play = new ComponentName(GAME, GAME + ".PlayActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(play);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, launcher);
        return app;
    }

    @Test
    public void aTappedGameIsBoostedBehindTheOverlayAnimationThenLaunched() {
        Application app = installGame();
        // No screen of the app hosts the box: the test does, with a game bound to its first cell.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameBoxView box = (GameBoxView) LayoutInflater.from(host).inflate(R.layout.game_box, null);
        host.setContentView(box);
        GameCellView cell = box.findViewById(R.id.cell_first);
        // A valid record with the current time is bound to the first cell; binding sets the title
        // and shows the badge, as the two asserts confirm.
        CacheRecord record = new CacheRecord();
        record.packageName = GAME;
        record.appLabel = "Game";
        record.valid = true;
        record.timestamp = System.currentTimeMillis();
        cell.bindData(record);
        cell.setVisibility(View.VISIBLE);
        assertEquals("Game", cell.titleText.getText().toString());
        assertEquals(View.VISIBLE, cell.badgeIcon.getVisibility());

        // The click starts the boost synchronously: the manager is running and its overlay window
        // is attached before any looper time passes.
        cell.clickArea.performClick();
        CleanManager manager = CleanManager.instance;
        assertTrue("the boost started", manager.running);
        OverlayWindow window = manager.cleanTask;
        assertTrue(window.attached);
        View overlay = window.content.getView();
        // The renderer's part, which Robolectric lacks: the window laid out and drawn, then drawn
        // again after each task of the main looper, until the animation's end reaches the manager.
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        overlay.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, width, height);
        Canvas frame = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        // The 1000-round cap makes an animation that never ends fail the assert below instead of
        // looping forever.
        for (int i = 0; i < 1000 && manager.running; i++) {
            overlay.draw(frame);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertFalse("the boost ended", manager.running);
        // a finished bubble leaves the boost scene's layers too: the glow, ten sparkles, eight leaves and the banner stay
        BoostView boost = window.content.waveRenderer.effect.boostView;
        // Twenty fixed layers (1 glow, 10 sparkles, 8 leaves and 1 banner), plus one layer for
        // each bubble still held.
        assertEquals(20 + boost.bubbles.size(), boost.getLayerCount());
        assertNull("overlay released", manager.cleanTask);
        assertFalse("overlay removed", window.attached);
        assertEquals(View.GONE, cell.badgeIcon.getVisibility());
        // After the boost, the game's launcher activity was started, so the next started intent
        // targets GAME.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(GAME, launched.getComponent().getPackageName());
    }

    @Test
    public void theBatterySaverScansTheAppsThenOpensItsResultPage() {
        installGame();
        BatterySaverAnalyzingActivity saver =
                Robolectric.buildActivity(BatterySaverAnalyzingActivity.class, new Intent()).setup().get();
        // After 2.5 s the analysis shows an app icon and no result screen has started yet; six
        // more seconds let it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotNull("an app under analysis", saver.scanView.icon);
        assertNull("still scanning", shadowOf(saver).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent result = shadowOf(saver).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), result.getComponent().getClassName());
        // The result page receives a serializable ResultInfo under the extra "key". It carries the
        // title and content string ids and the ad slot index from AdLoaderOne.
        CommonAdActivity.ResultInfo info = (CommonAdActivity.ResultInfo) result.getSerializableExtra("key");
        assertEquals(R.string.locker_battery_optimistic, info.titleRes);
        assertEquals(R.string.locker_battery_optimistic_desc, info.contentRes);
        assertEquals(AdLoaderOne.getAdIndex(), info.adSlot);
        // The saver finishes itself once it has started the result page.
        assertTrue("finishing", saver.isFinishing());
    }

    @Test
    public void theGameLibrarysExtractorKeepsEntryNamesAsTheArchiveGivesThem() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = new File(dir, "names.zip");
        // A one-entry archive whose folder and file names are non-ASCII, with 3 bytes of content.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("游戏/库.db"));
            out.write(new byte[]{1, 2, 3});
        }
        File extracted = ZipExtractor.extractZip(zip, new File(dir, "out"));
        // The returned file must equal the output folder joined with the entry name unchanged, and
        // must hold all 3 bytes.
        assertEquals(new File(dir, "out/游戏/库.db"), extracted);
        assertEquals(3, extracted.length());
    }
}
