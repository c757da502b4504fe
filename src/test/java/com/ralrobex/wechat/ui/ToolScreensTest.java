package com.ralrobex.wechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralrobex.wechat.R;
import app.cache.model.ScanResult2;
import app.clean.gallery.adapter.WxCacheAdapter;
import app.permission.core.group.AppCacheItem;
import app.task.TaskManager;
import com.alnolix.magictest.clean.util.StoragePermissionActivity;
import uk.co.senab.photoview.PhotoView;

/** Tool screens a user opens: the WeChat scan and its lists. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
    }

    @Test
    public void theWeChatScanFindsSizesAndListsTheFilesInWeChatsFolders() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        File account = new File(root, "0123456789abcdef0123456789abcdef");
        File photo = write(new File(account, "image2/ab"), "photo.jpg", 3000);
        write(new File(account, "video"), "clip.mp4", 5000);
        write(new File(account, "voice2/cd"), "msg.amr", 700);
        write(new File(account, "voice2/cd"), "msg.txt", 90);
        write(new File(account, "emoji"), "smile.gif", 400);
        write(new File(root, "Download"), "doc.pdf", 1200);
        write(new File(root, "xlog"), "run.xlog", 100);

        // the storage permission screen of the WeChat clean hands on to the scan once storage is granted
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppCacheItem.scanFactory);
        StoragePermissionActivity permission = Robolectric.buildActivity(StoragePermissionActivity.class,
                new Intent().putExtra("type", StoragePermissionActivity.expectedType)).setup().get();
        permission.findViewById(com.alnolix.magictest.R.id.open).performClick();
        idle();
        Intent scan = shadowOf(permission).getNextStartedActivity();
        assertEquals(WxScanMainActivity.class.getName(), scan.getComponent().getClassName());

        WxScanMainActivity screen = Robolectric.buildActivity(WxScanMainActivity.class, scan).setup().get();
        for (int i = 0; i < 100 && TaskManager.getInstance().status != 2; i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        RecyclerView rows = screen.findViewById(R.id.content_recycler);
        Map<Integer, Long> sizes = new HashMap<>();
        for (ScanResult2 row : ((WxCacheAdapter) rows.getAdapter()).getDatas()) {
            sizes.put(row.getFileCount(), row.getTotalSize());
        }
        assertEquals(Long.valueOf(3000), sizes.get(2));
        assertEquals(Long.valueOf(5000), sizes.get(5));
        assertEquals(Long.valueOf(700), sizes.get(4));
        assertEquals(Long.valueOf(400), sizes.get(3));
        assertEquals(Long.valueOf(1200), sizes.get(6));
        // the cache row also holds the probe file the scan writes into wvtemp, a folder its list names twice
        assertEquals(Long.valueOf(100 + 2 * "Hello world".length()), sizes.get(7));

        // the pictures row lists the photo; tapping it opens the viewer
        layout(rows);
        rows.getChildAt(2).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(WxResultActivity.class.getName(), list.getComponent().getClassName());
        WxResultActivity result = Robolectric.buildActivity(WxResultActivity.class, list).setup().get();
        RecyclerView files = result.findViewById(R.id.recycler_view);
        layout(files);
        assertEquals(2, files.getAdapter().getItemCount());
        files.getChildAt(1).performClick();
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), viewer.getStringExtra("path"));
        PhotoViewActivity photoScreen = Robolectric.buildActivity(PhotoViewActivity.class, viewer).setup().get();
        View content = ((android.view.ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof PhotoView);
    }
}
