/*
 * Drives the junk clean end to end in Robolectric: each test writes files under the emulated
 * storage volume, taps the home entrance, follows the screens the app starts and reads back the
 * texts that are visible. Before each test a local HTTP backend is started and its URL is
 * published as a system property, and the preference store's statics are reset. Screens opened
 * through next, clickCleanEntrance and openScan go into opened. closeAll destroys them in reverse
 * order, and both stop and any test that reopens a scan call it. run interleaves measure, layout,
 * draw, a short real sleep and looper time, so animations and posted work advance as on a device.
 */
package com.alnolix.magictest.clean.function.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import a.earn.network.http.NetWorkRequest;
import app.clean.scan.cache.event.done.model.DeepCacheScanEvent;
import app.control.state.PreferenceStore;
import app.task.TaskManager;
import app.launcher.runtime.LauncherModel;
import app.permission.bridge.PermissionActivity;
import backend.StandInBackend;
import com.alnolix.magictest.bean.Entrance;
import com.alnolix.magictest.clean.util.StoragePermissionActivity;
import com.alnolix.magictest.clean.wxclean.WxCleanResultActivity;
import com.alnolix.magictest.ui.MainActivity;
import com.ralrobex.wechat.ui.WxResultActivity;
import com.ralrobex.wechat.ui.WxScanMainActivity;
import com.alnolix.magictest.ui.index.IndexFragment;

/** The junk clean as a user runs it, from the home entrance, on files the test puts on the storage. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private StandInBackend backend;
    private Application application;
    private File root;

    @Before
    public void start() throws Exception {
        // Clearing the store's static context, its default store and its named stores means each
        // test starts without stores built by an earlier test in the same JVM.
        PreferenceStore.appContext = null;
        PreferenceStore.defaultStore = null;
        PreferenceStore.namedStores.clear();
        backend = new StandInBackend();
        backend.start(0);
        // Publishes the backend's URL under the property named by NetWorkRequest.SERVER_PROPERTY;
        // stop clears it again before stopping the backend.
        System.setProperty(NetWorkRequest.SERVER_PROPERTY, backend.url());
        application = RuntimeEnvironment.getApplication();
        // the storage volume: the app's own folder on it is <volume>/Android/data/<package>/files
        String files = application.getExternalFilesDir(null).getPath();
        // Cuts the path at /Android/data/. For a files dir such as /sd/Android/data/pkg/files the
        // root becomes /sd, so file() places junk at the top level of the volume the scan walks.
        root = new File(files.substring(0, files.indexOf("/Android/data/")));
    }

    /** Screens this test opened, closed at its end: the app's bus outlives a test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void stop() {
        closeAll();
        System.clearProperty(NetWorkRequest.SERVER_PROPERTY);
        backend.stop();
    }

    private void closeAll() {
        // Works from the newest screen back to the oldest, so screens started later pause, stop
        // and are destroyed first. The list is then emptied, so a second call in the same test
        // does nothing.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Creates missing parent folders under the root and writes size zero bytes. For example,
     * file("Download/part.tmp", 200 * 1024) makes a 204800-byte file, which the scan is expected
     * to show as 200KB.
     */
    private File file(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the screen run as a device would: frames drawn, background work and the main looper by turns. */
    private static void run(Activity activity, long millis) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Each 50 ms step measures and lays out the decor at 480x800, draws it into a bitmap,
        // sleeps 5 ms of real time so work off the main thread can progress, then advances the
        // looper clock 50 ms. run(clean, 6000) makes 120 such steps.
        for (long t = 0; t < millis; t += 50) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            decor.draw(new Canvas(bitmap));
            Thread.sleep(5);
            idle(50);
        }
    }

    /** The texts a user sees: those of visible views inside visible parents. */
    private static void texts(View view, List<String> out) {
        // A view that is invisible or gone ends the walk for its whole subtree, so texts inside a
        // hidden parent are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The screen of that type the app started last (the home tab starts others meanwhile). */
    private <T extends Activity> T next(Class<T> type) {
        // Pops started intents in order and discards each one for another class, so those are lost
        // to later calls. If no match is found, the assert fails instead of returning null.
        Intent intent = shadowOf(application).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(application).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        // Robolectric only records starts and does not launch them, so the screen is built and set
        // up from the captured intent, and its controller is kept for closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The list row (a child of the junk list) that shows the text. */
    private static View row(CleanMainActivity clean, String text) {
        // Looks only at the list view's current child views. Each row's visible texts are
        // gathered, the first row containing the exact text is returned, and null is returned
        // otherwise.
        ViewGroup list = clean.fragment.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            texts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Storage allowed already and not the first clean: the entrance opens the full scan. */
    private CleanMainActivity openScan() throws InterruptedException {
        // Granting both storage permissions and marking the first clean as done makes the entrance
        // skip the permission screen. It also puts the scan on its later-clean path, which lists
        // installer packages.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_first_install_open_clean", false);
        clickCleanEntrance();
        CleanMainActivity clean = next(CleanMainActivity.class);
        // 6000 ms of frames and looper time lets the scan reach its results before callers read
        // the list.
        run(clean, 6000);
        return clean;
    }

    /** Home tab, the "清理" entrance (status 5). */
    private void clickCleanEntrance() {
        // Stores privacy consent as given before the home screen starts, then builds MainActivity
        // from the package's own launch intent.
        LauncherModel.getInstance().getNetworkMonitor().putBoolean("key_agree_privacy", true);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch).setup();
        opened.add(home);
        MainActivity main = home.get();
        // Two seconds of looper time let the home screen add its fragments before the entrance
        // list is searched.
        idle(2000);
        IndexFragment tab = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                tab = (IndexFragment) fragment;
            }
        }
        RecyclerView entrances = tab.getView().findViewById(com.alnolix.magictest.R.id.rvEntrance);
        // The RecyclerView is measured 480 wide and at most 2000 tall, then laid out by hand. Its
        // view holders exist only after layout, and findViewHolderForAdapterPosition needs them.
        entrances.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        entrances.layout(0, 0, 480, entrances.getMeasuredHeight());
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) entrances.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // The entrance is found by its status field and not by its position; if no entrance
            // has status 5, the method throws an AssertionError.
            if (((Entrance) adapter.getData().get(i)).status == 5) {
                entrances.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no clean entrance");
    }

    @Test
    public void theHomeEntranceAsksForStorageThenScansAndCleansTheJunk() throws Exception {
        // Installing com.example.cachy makes its Android/data cache folder belong to an installed
        // app, so that cache is listed under the package name.
        PackageInfo cachy = new PackageInfo();
        cachy.packageName = "com.example.cachy";
        cachy.applicationInfo = new android.content.pm.ApplicationInfo();
        cachy.applicationInfo.packageName = cachy.packageName;
        shadowOf(application.getPackageManager()).installPackage(cachy);
        // 300KB of cache, 200KB of temporary download and a 55KB installer. The first clean is
        // expected to delete only the first two, 300 * 1024 + 200 * 1024 = 512000 bytes.
        File cache = file("Android/data/com.example.cachy/cache/img.bin", 300 * 1024);
        File temp = file("Download/part.tmp", 200 * 1024);
        File apk = file("Download/mytool_v2.apk", 55 * 1024);

        clickCleanEntrance();
        // With storage not yet granted, the entrance leads to StoragePermissionActivity, and its
        // open button starts the PermissionActivity bridge.
        StoragePermissionActivity ask = next(StoragePermissionActivity.class);
        ask.findViewById(com.eltetix.commerce.ad.R.id.open).performClick();
        PermissionActivity bridge = next(PermissionActivity.class);
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made on the shadow first. The result is then delivered by hand with request
        // code 1 and both results 0, which is PERMISSION_GRANTED.
        bridge.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        idle(100);

        CleanMainActivity clean = next(CleanMainActivity.class);
        run(clean, 6000);
        List<String> shown = new ArrayList<>();
        texts(clean.getWindow().getDecorView(), shown);
        // the categories found, with their sizes
        assertTrue(shown.toString(), shown.contains("300KB") && shown.contains("200KB"));
        assertTrue(shown.toString(), shown.contains("com.example.cachy"));

        clean.findViewById(com.alnolix.magictest.R.id.btn_clean_white).performClick();
        // 300 ms of real time and then 500 ms of looper time let the deletion run off the main
        // thread and report back before the files are checked.
        Thread.sleep(300);
        idle(500);
        assertFalse("cache deleted", cache.exists());
        assertFalse("temp file deleted", temp.exists());
        // a first clean shows, deletes and counts the cache, ad and temp groups only
        assertFalse(shown.toString(), shown.contains("安装包"));
        assertTrue("installer kept", apk.exists());
        // doneIntent finds the start of the result screen; its delete-size extra must equal 512000
        // bytes, the cache plus the temp file.
        Intent result = doneIntent();
        assertEquals(500 * 1024, result.getIntExtra("done_activity_intent_delete_size", 0));
        // not made visible: its animation view redraws only on a real display
        ActivityController<CleanDoneActivity> shownDone = Robolectric.buildActivity(CleanDoneActivity.class, result).create().start().postCreate(null).resume();
        opened.add(shownDone);
        CleanDoneActivity done = shownDone.get();
        // Four seconds of looper time let the freed size count up to its final value of 500.
        idle(4000);
        shown.clear();
        texts(done.getWindow().getDecorView(), shown);
        // the freed size counted up on the result screen
        assertTrue(shown.toString(), shown.contains("500"));
        // the social-app deep scan ran with the junk scan to its end on its no-config path
        assertTrue(DeepCacheScanEvent.DeepCacheScanDoneEvent.mIsDone);

        // a later clean shows the installer too, deletes it and counts it
        closeAll();
        CleanMainActivity later = openScan();
        shown.clear();
        texts(later.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("安装包") && shown.contains("55KB"));
        later.findViewById(com.alnolix.magictest.R.id.btn_clean_white).performClick();
        Thread.sleep(300);
        idle(500);
        assertFalse("installer deleted", apk.exists());
        // Only the installer is left to delete, so the second clean reports 55 * 1024 = 56320
        // bytes.
        assertEquals(55 * 1024, doneIntent().getIntExtra("done_activity_intent_delete_size", 0));
    }

    /** The result screen the clean asked for. */
    private Intent doneIntent() {
        // Pops started intents until one names CleanDoneActivity and returns it without building
        // that screen.
        Intent result = shadowOf(application).getNextStartedActivity();
        while (!CleanDoneActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(application).getNextStartedActivity();
        }
        return result;
    }

    @Test
    public void anItemIgnoredFromTheListShowsOnTheIgnoreScreenAndTheNextScanLeavesItOut() throws Exception {
        // Residue under Android/data for a package that is not installed is expected in the list
        // under that package name.
        File residue = file("Android/data/com.gone.app/files/left.dat", 100 * 1024);
        CleanMainActivity clean = openScan();
        View leftOver = row(clean, "com.gone.app");
        assertNotNull("residue of an app no longer installed is listed", leftOver);
        // A long click on the row's background opens a dialog. The button with this id in it is
        // tapped, and 200 ms of frames later the row is gone.
        leftOver.findViewById(com.alnolix.magictest.R.id.view_clean_item1_background).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(2131296753).performClick();
        run(clean, 200);
        assertEquals(null, row(clean, "com.gone.app"));

        // The extra button leads to CleanIgnoreActivity, whose list must now contain the ignored
        // package.
        clean.findViewById(com.alnolix.magictest.R.id.extra_button).performClick();
        CleanIgnoreActivity ignored = next(CleanIgnoreActivity.class);
        Thread.sleep(200);
        idle(500);
        List<String> shown = new ArrayList<>();
        texts(ignored.findViewById(com.alnolix.magictest.R.id.clean_ignore_list), shown);
        assertTrue(shown.toString(), shown.contains("com.gone.app"));

        closeAll();
        CleanMainActivity again = openScan();
        // A fresh scan leaves the ignored package out, and its residue file stays on storage.
        assertEquals(null, row(again, "com.gone.app"));
        assertTrue("an ignored item is not cleaned", residue.exists());
    }

    @Test
    public void aJunkItemOpensTheFileBrowserOnItsFile() throws Exception {
        // The text file is there to show that the browser lists the whole folder and not only the
        // junk file.
        file("Download/old.apk.tmp", 64 * 1024);
        file("Download/notes.txt", 10);
        CleanMainActivity clean = openScan();
        // the temp group opens on a tap
        View tempGroup = row(clean, "临时文件");
        // Clicking the group row at its adapter position expands it, so its files become rows of
        // their own.
        clean.fragment.listView.performItemClick(tempGroup, clean.fragment.listView.getPositionForView(tempGroup), 0);
        run(clean, 500);
        View item = row(clean, "old.apk.tmp");
        item.findViewById(com.alnolix.magictest.R.id.view_clean_item1_background).performClick();
        // The dialog's button with this id starts FileBrowserActivity on the item's folder.
        ShadowDialog.getLatestDialog().findViewById(2131296660).performClick();
        idle(100);
        FileBrowserActivity browser = next(FileBrowserActivity.class);
        idle(500);
        List<String> shown = new ArrayList<>();
        texts(browser.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("old.apk.tmp") && shown.contains("notes.txt"));
    }

    @Test
    public void theWeChatCleanDeletesTheChosenFilesAndShowsWhatWasFreed() throws Exception {
        // the WeChat module reads WeChat's folders on the primary storage
        File account = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/0123456789abcdef0123456789abcdef");
        File photo = new File(account, "image2/ab/photo.jpg");
        photo.getParentFile().mkdirs();
        // A 3000-byte picture is written under the account's image2 folder for the scan to find.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[3000]);
        }
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // StoragePermissionActivity is started directly with the type extra set to expectedType.
        // With storage already granted, its open button starts WxScanMainActivity.
        ActivityController<StoragePermissionActivity> ask = Robolectric.buildActivity(StoragePermissionActivity.class,
                new Intent().putExtra("type", StoragePermissionActivity.expectedType)).setup();
        opened.add(ask);
        ask.get().findViewById(com.alnolix.magictest.R.id.open).performClick();
        idle(100);
        WxScanMainActivity scan = next(WxScanMainActivity.class);
        // Polls for up to 100 rounds of 100 ms of real time plus 100 ms of looper time, stopping
        // once the task manager's status is 2.
        for (int i = 0; i < 100 && TaskManager.getInstance().status != 2; i++) {
            Thread.sleep(100);
            idle(100);
        }
        // the pictures row opens its list; all of it is chosen there
        RecyclerView rows = scan.findViewById(com.ralrobex.wechat.R.id.content_recycler);
        // measure(0, 0) passes an unspecified size in both directions. The manual 480x2400 layout
        // then creates the rows, so child 2, the pictures row, exists to be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2400);
        rows.getChildAt(2).performClick();
        WxResultActivity pictures = next(WxResultActivity.class);
        pictures.findViewById(com.ralrobex.wechat.R.id.select_all).performClick();
        pictures.findViewById(com.ralrobex.wechat.R.id.checked).performClick();
        idle(100);

        // The scan screen's size text and unit text are joined, so the result screen can later be
        // searched for the same string.
        String found = ((TextView) scan.findViewById(com.ralrobex.wechat.R.id.size)).getText().toString()
                + ((TextView) scan.findViewById(com.ralrobex.wechat.R.id.unit)).getText();
        scan.findViewById(com.ralrobex.wechat.R.id.scan).performClick();
        WxCleanResultActivity result = next(WxCleanResultActivity.class);
        // turned while cleaning: the new screen takes the chosen files again
        @SuppressWarnings("unchecked")
        ActivityController<WxCleanResultActivity> resultScreen = (ActivityController<WxCleanResultActivity>) opened.get(opened.size() - 1);
        int chosen = result.totalCount;
        // recreate simulates a configuration change while the clean is running; the new instance's
        // totalCount must equal the count read before.
        result = resultScreen.recreate().get();
        assertEquals(chosen, result.totalCount);
        // Waits up to 50 rounds of 100 ms for the picture to disappear.
        for (int i = 0; i < 50 && photo.exists(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertFalse("the chosen picture is deleted", photo.exists());
        idle(4000);
        List<String> shown = new ArrayList<>();
        texts(result.getWindow().getDecorView(), shown);
        // the size the scan showed, freed
        assertTrue(shown.toString() + " " + found, shown.indexOf("已释放") == shown.indexOf(found) + 1);
    }
}
