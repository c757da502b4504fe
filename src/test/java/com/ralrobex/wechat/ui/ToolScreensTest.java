/*
 * Drives two tool flows under Robolectric. The first writes sized files under emulated external
 * storage, goes from StoragePermissionActivity into WxScanMainActivity, and waits for
 * TaskManager's scan. It then checks each row's total by type and opens the file list and the
 * photo viewer. The second goes through the ad-block splash and consent, starts AdVpnService, and
 * feeds two hand-built DNS packets to handleQuery. It checks the blocked answer, the forwarded
 * query and the stored block record.
 */
package com.ralrobex.wechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import com.ralrobex.wechat.R;
import app.cache.model.ScanResult2;
import app.clean.gallery.adapter.WxCacheAdapter;
import app.permission.core.group.AppCacheItem;
import ad.block.model.BlockRecord;
import app.task.TaskManager;
import com.ub.adblock.AdBlockActivity;
import com.ub.adblock.AdVpnService;
import com.ub.adblock.BlockSplashActivity;
import com.ub.adblock.database.BlockDatabase;
import com.alnolix.magictest.clean.util.StoragePermissionActivity;
import uk.co.senab.photoview.PhotoView;

/** Tool screens a user opens: the WeChat scan and its lists, ad blocking. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Writes a file of the given count of zero bytes, creating parent folders first; the row
     * totals asserted later are sums of these counts.
     */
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
        // A measure spec of 0 is UNSPECIFIED; the layout at 1080 by 2400 px then creates the child
        // rows that getChildAt clicks.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
    }

    @Test
    public void theWeChatScanFindsSizesAndListsTheFilesInWeChatsFolders() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        File account = new File(root, "0123456789abcdef0123456789abcdef");
        // Each file gets a distinct size so every row total shows which files were counted;
        // msg.amr's 700 is in the voice row, msg.txt's 90 is not.
        File photo = write(new File(account, "image2/ab"), "photo.jpg", 3000);
        write(new File(account, "video"), "clip.mp4", 5000);
        write(new File(account, "voice2/cd"), "msg.amr", 700);
        write(new File(account, "voice2/cd"), "msg.txt", 90);
        write(new File(account, "emoji"), "smile.gif", 400);
        write(new File(root, "Download"), "doc.pdf", 1200);
        write(new File(root, "xlog"), "run.xlog", 100);

        // the storage permission screen of the WeChat clean hands on to the scan once storage is granted
        Application app = RuntimeEnvironment.getApplication();
        // Granting scanFactory's permissions in advance lets the permission screen go straight on
        // when open is clicked.
        shadowOf(app).grantPermissions(AppCacheItem.scanFactory);
        StoragePermissionActivity permission = Robolectric.buildActivity(StoragePermissionActivity.class,
                new Intent().putExtra("type", StoragePermissionActivity.expectedType)).setup().get();
        permission.findViewById(com.alnolix.magictest.R.id.open).performClick();
        idle();
        Intent scan = shadowOf(permission).getNextStartedActivity();
        assertEquals(WxScanMainActivity.class.getName(), scan.getComponent().getClassName());

        WxScanMainActivity screen = Robolectric.buildActivity(WxScanMainActivity.class, scan).setup().get();
        // Polls at most 100 rounds, each a 100 ms real sleep plus one second of looper time, until
        // TaskManager's status reaches 2. The extra idle after the loop delivers the last UI
        // updates.
        for (int i = 0; i < 100 && TaskManager.getInstance().status != 2; i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
        RecyclerView rows = screen.findViewById(R.id.content_recycler);
        Map<Integer, Long> sizes = new HashMap<>();
        for (ScanResult2 row : ((WxCacheAdapter) rows.getAdapter()).getDatas()) {
            sizes.put(row.getType(), row.getTotalSize());
        }
        // Row type to total: 2 holds 3000, 5 holds 5000, 4 holds 700 without the .txt file's 90, 3
        // holds 400, and 6 holds 1200.
        assertEquals(Long.valueOf(3000), sizes.get(2));
        assertEquals(Long.valueOf(5000), sizes.get(5));
        assertEquals(Long.valueOf(700), sizes.get(4));
        assertEquals(Long.valueOf(400), sizes.get(3));
        assertEquals(Long.valueOf(1200), sizes.get(6));
        // the cache row also holds the probe file the scan writes into wvtemp, counted once
        assertEquals(Long.valueOf(100 + "Hello world".length()), sizes.get(7));

        // the pictures row lists the photo; tapping it opens the viewer
        layout(rows);
        // Child 2 of the laid-out list is the pictures row.
        rows.getChildAt(2).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(WxResultActivity.class.getName(), list.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<WxResultActivity> resultScreen =
                Robolectric.buildActivity(WxResultActivity.class, list).setup();
        WxResultActivity result = resultScreen.get();
        RecyclerView files = result.findViewById(R.id.recycler_view);
        layout(files);
        // The list has two items although one picture was written; the photo sits at position 1,
        // which is clicked next.
        assertEquals(2, files.getAdapter().getItemCount());
        files.getChildAt(1).performClick();
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), viewer.getStringExtra("path"));
        PhotoViewActivity photoScreen = Robolectric.buildActivity(PhotoViewActivity.class, viewer).setup().get();
        View content = ((android.view.ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof PhotoView);

        // turned: the list's new screen gets no result, and back still leaves it
        WxResultActivity turned = resultScreen.recreate().get();
        turned.onBackPressed();
        assertTrue(turned.isFinishing());
    }

    /** An IPv4/UDP DNS query for host from the tunnel's client to its first virtual server. */
    private static byte[] query(String host) {
        java.io.ByteArrayOutputStream dns = new java.io.ByteArrayOutputStream();
        // DNS header: id 0x1234, flags 0x0100 (recursion desired), one question, and zero answer,
        // authority and additional records.
        dns.write(new byte[]{0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        for (String label : host.split("\\.")) {
            dns.write(label.length());
            dns.write(label.getBytes(), 0, label.length());
        }
        // A 0 byte ends the name, then QTYPE 1 (A record) and QCLASS 1 (Internet).
        dns.write(new byte[]{0, 0, 1, 0, 1}, 0, 5);
        byte[] payload = dns.toByteArray();
        // 28 = a 20-byte IPv4 header without options plus an 8-byte UDP header.
        byte[] packet = new byte[28 + payload.length];
        // 0x45 means IP version 4 with a header of 5 words (20 bytes); byte 9 = 17 is UDP's
        // protocol number.
        packet[0] = 0x45;
        packet[9] = 17;
        byte[] client = {10, 111, (byte) 222, 1};
        byte[] server = {10, 111, (byte) 222, 2};
        System.arraycopy(client, 0, packet, 12, 4);
        System.arraycopy(server, 0, packet, 16, 4);
        // Source port 0xC000 = 49152; destination port 53 is DNS.
        packet[20] = (byte) 0xC0;
        packet[23] = 53;
        packet[25] = (byte) (8 + payload.length);
        System.arraycopy(payload, 0, packet, 28, payload.length);
        return packet;
    }

    @Test
    public void adBlockingStartsItsServiceWhichBlocksAndCountsAdDomainsAndPassesOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockSplashActivity splash = Robolectric.buildActivity(BlockSplashActivity.class).setup().get();
        // Two seconds of looper time let the splash's delay pass before it starts AdBlockActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdBlockActivity.class.getName(), main.getComponent().getClassName());

        // turning it on asks the system for the VPN permission, then plays the video and starts the service
        AdBlockActivity screen = Robolectric.buildActivity(AdBlockActivity.class, main).setup().get();
        Intent consent = new Intent("android.net.vpn.CONSENT");
        // A non-null prepare result makes VpnService.prepare return the consent intent, so the
        // click must ask for consent with startActivityForResult.
        ShadowVpnService.setPrepareResult(consent);
        screen.findViewById(com.ub.adblock.R.id.block_tv_block_open_now).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(consent, asked.intent);
        // Set back to null, as if consent is now held, before the OK result is fed to the screen.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Eight seconds of looper time cover the video shown before the service starts; the dialog
        // left open is dismissed next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may have been started first; they are skipped until AdVpnService's intent
        // is found or none remain.
        while (start != null && !start.getComponent().getClassName().equals(AdVpnService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull("VPN service started", start);
        // back while blocking is starting leaves the screen without asking to confirm
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertTrue(next.intent.toString(), next.requestCode != 3); // 3: BlockExitActivity
        }

        // Builds the service from the captured intent; startCommand(0, 1) passes flags 0 and start
        // id 1.
        AdVpnService service = Robolectric.buildService(AdVpnService.class, start).create().startCommand(0, 1).get();
        assertTrue(app.getSharedPreferences("state", 0).getBoolean("isActive", false));

        // queries from the tunnel: an ad domain is answered "no such domain" and recorded, another goes on
        final List<DatagramPacket> forwarded = new ArrayList<>();
        // send is overridden to record each forwarded packet instead of putting it on a network.
        DatagramSocket upstream = new DatagramSocket() {
            @Override
            public void send(DatagramPacket packet) {
                forwarded.add(packet);
            }
        };
        // The query addressed to the tunnel's first virtual server is sent upstream to this
        // address, which the asserts check.
        List<InetAddress> servers = Collections.singletonList(InetAddress.getByName("127.0.0.1"));
        File tunnel = File.createTempFile("tun", null);
        try (FileOutputStream out = new FileOutputStream(tunnel)) {
            byte[] blocked = query("ads.pangolin.snssdk.com");
            service.vpnThread.handleQuery(blocked, blocked.length, out, upstream, servers);
            byte[] other = query("www.example.org");
            service.vpnThread.handleQuery(other, other.length, out, upstream, servers);
        }
        byte[] answer = java.nio.file.Files.readAllBytes(tunnel.toPath());
        // Offset 28 skips the IP and UDP headers; the low nibble of the fourth DNS byte is the
        // response code, where 3 means NXDOMAIN.
        assertEquals("NXDOMAIN", 3, answer[28 + 3] & 0x0F);
        // Only the second query is forwarded, so the blocked query never left the tunnel.
        assertEquals("forwarded", 1, forwarded.size());
        assertEquals(InetAddress.getByName("127.0.0.1"), forwarded.get(0).getAddress());
        upstream.close();
        List<BlockRecord> records = BlockDatabase.getInstance(app).blockRecordDao().getAllRecords()
                .filter(list -> !list.isEmpty()).timeout(5, java.util.concurrent.TimeUnit.SECONDS).blockingFirst();
        assertEquals(1, records.size());
        assertEquals("ads.pangolin.snssdk.com", records.get(0).getUrl());
    }
}
