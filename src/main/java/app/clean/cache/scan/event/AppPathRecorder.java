/*
 * Records files and folders that appear on shared storage after a TextHolder event naming a
 * package. FeatureFlags chooses between two modes. Quick mode snapshots the storage tree and
 * compares it two minutes later. Timed mode snapshots, waits up to ten minutes for that package to
 * open, and compares one minute after the open. indexDirectory builds the snapshot in pathEntries,
 * and collectDirectory compares against it into newPaths. Every delayed step runs through the
 * handler's messages 801 and 802.
 */
package app.clean.cache.scan.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.boost.eventbus.MainThreadEventSubscriber;
import app.boost.eventbus.model.ComponentInfo;
import app.boost.eventbus.model.TextHolder;
import app.cache.storage.AppCacheManager;
import app.startup3.PrivacyPrefs;
import app.packages.FileListUtil;
import app.packages.log.Logger2;
import app.packages.flags.FeatureFlags;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AppPathRecorder {

    public static AppPathRecorder sInstance;
    public Context context;
    /**
     * Snapshot keyed by each top-level item's path relative to its scan root, such as "/Foo/" for
     * a folder; each entry also lists that folder's direct children.
     */
    public HashMap<String, PathEntry> pathEntries = new HashMap<>();
    /**
     * Paths missing from the snapshot at comparison time. Being a set, it keeps a path found twice
     * only once, and it is cleared only when a new snapshot starts.
     */
    public HashSet<String> newPaths = new HashSet<>();
    /**
     * Package named by the latest TextHolder event; message 801 does nothing while it is empty.
     */
    public String packageName;

    @SuppressLint("SdCardPath")
    public List<String> defaultBlacklist = Arrays.asList("/dcim/", "/android/", "/download/", "/pictures/", "/ringtones/", "/music/", "/bluetooth/", "/goadsdk/", "/data/","/appcache/", "/movies/", "/video/", "/backups/", "/lost.dir/", "/sounds/", "/media/", "/.android_secure/","/libs/","/temp/","/system/","/bluetooth/","/.data/","/.android/","/.profig.os/","/.userreturn/","/.thumbnails/","/documents/","/download/","/sharesdk/","/music/","/.sys/","/.sysdata/","/.tmp/","/adm/","/system/","/.system/","/backucup/","/documents/","/miui/","/.android.analytics/","/games/","/.sysstudio/","/systemandroid/","/videos/","/.temp/","/cache/","/backup/","/video/","/news_sdk/","/.android_lt_conf/","/.sysdatag/","/image/","/downloads/","/appdata/","/databases/","/.systemservice/","/cacheimages/","/downloads/","/.tmfs/","/images/","/.notes/","/camera/","/null/","/.downloaded/","/ad/","/log/","/logs/","/sdcard/","/backup/","/data/","/beam/","/caches/","/config/","/appsavers/","/apptemp/","/apps/","/my apks/","/makeup/","/.smt/","/.systemcache/","/.tempdown/","/.video/","/allthedown/","/androidimage/","/messages/","/musica/","/sql/");

    /**
     * Filled from defaultBlacklist in registerListeners, so repeated list entries collapse. It is
     * matched against lowercased relative paths, so "/DCIM/" hits "/dcim/".
     */
    public HashSet<String> blacklist = new HashSet<>();

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static AppPathRecorder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppPathRecorder(context);
        }
        return sInstance;
    }

    /**
     * Keeps the application context rather than the given one, so the static instance does not
     * hold on to a caller such as an activity.
     */
    public AppPathRecorder(Context context) {
        this.context = context.getApplicationContext();
        registerListeners();
    }

    /**
     * Runs from the constructor, after all field initializers, so handler and appOpenSubscriber
     * already exist when events arrive. Each TextHolder event replaces packageName before the
     * chosen mode starts.
     */
    public final void registerListeners() {
        blacklist.addAll(defaultBlacklist);
        ZBoostApplication.getEventBus().register(new MainThreadEventSubscriber<TextHolder>() {
            @Override
            public void onEventMainThread(TextHolder textHolder) {
                packageName = textHolder.getText();
                if (FeatureFlags.featureEnabled) {
                    startQuickScan();
                } else {
                    startTimedScan();
                }
            }
        });
    }

    /**
     * The no-argument constructor binds this to the Looper of the thread that constructs the
     * recorder, so that thread needs a Looper. Message 801 runs the comparison and logs its
     * result; message 802 ends the timed mode's wait for an open.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 801:
                    if (TextUtils.isEmpty(packageName)) {
                        return;
                    }
                    // Compares against the snapshot from the last startQuickScan or startTimedScan
                    // and adds to newPaths without clearing it.
                    collectNewPaths();
                    StringBuilder sb = new StringBuilder();
                    sb.append("包名 : ").append(packageName).append("; ");
                    sb.append("应用名 : ").append(AppCacheManager.getInstance().getPackageLabel(packageName)).append("; ");
                    sb.append("应用路径 : ");
                    StringBuilder newPath = new StringBuilder();
                    for (String s : newPaths) {
                        sb.append(s).append(" ; ");
                        newPath.append(s).append("#");
                    }
                    Logger2.i("AppPath", "生成的路径：" + sb.toString());

                    if (!newPaths.isEmpty() && PrivacyPrefs.isFreeModeEnabled()) {
                        ZBoostApplication.postToShortTask(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                    break;
                case 802:
                    ZBoostApplication.getEventBus().unregister(AppPathRecorder.this);
                    ZBoostApplication.getEventBus().unregister(appOpenSubscriber);
                    break;
            }
        }
    };

    public final void startQuickScan() {
        // An event while a comparison is pending cancels it and takes no snapshot. If event A
        // schedules 801 and event B comes within two minutes, B removes it, and only a third event
        // C snapshots again.
        if (handler.hasMessages(801)) {
            Logger2.i("AppPath", "又有新应用安装，取消统计!");
            handler.removeMessages(801);
        } else {
            pathEntries.clear();
            newPaths.clear();
            Logger2.i("AppPath", "监听到应用安装，开始记录SD卡路径!" + " " + packageName);
            scanDefaultDirs();
            Logger2.i("AppPath", "完成路径记录，2分钟后开始进行统计!");
            // 2 * 60 * 1000 ms is the two-minute gap between snapshot and comparison.
            handler.sendEmptyMessageDelayed(801, 2 * 60 * 1000);
        }

    }

    /**
     * Registered only by startTimedScan. When the recorded package opens, it drops the ten-minute
     * timeout, stops listening and schedules the comparison for one minute later; opens of other
     * packages are ignored.
     */
    public final MainThreadEventSubscriber<ComponentInfo> appOpenSubscriber = new MainThreadEventSubscriber<ComponentInfo>() {
        @Override
        public void onEventMainThread(ComponentInfo componentInfo) {
            // Compares against the current packageName, so a later TextHolder event changes which
            // package is awaited.
            if (componentInfo.getPackageNameOrDefault().equals(packageName)) {
                Logger2.i("AppPath", "监听到应用打开，定时1分钟后上传路径！" + packageName);
                handler.removeMessages(802);
                ZBoostApplication.getEventBus().unregister(AppPathRecorder.this);
                ZBoostApplication.getEventBus().unregister(appOpenSubscriber);
                handler.sendEmptyMessageDelayed(801, 60 * 1000);
            }
        }
    };

    public final void startTimedScan() {
        // Same cancel rule as startQuickScan: an event during the wait removes the timeout and
        // stops listening for opens, with no new snapshot.
        if (handler.hasMessages(802)) {
            Logger2.i("AppPath", "又有新应用安装，取消统计!");
            handler.removeMessages(802);
            ZBoostApplication.getEventBus().unregister(this);
            ZBoostApplication.getEventBus().unregister(appOpenSubscriber);
        } else {
            pathEntries.clear();
            newPaths.clear();
            Logger2.i("AppPath", "监听到应用安装，开始记录SD卡路径!");
            scanDefaultDirs();
            Logger2.i("AppPath", "完成路径记录，10分钟内监听应用打开!");
            ZBoostApplication.getEventBus().register(appOpenSubscriber);
            // If the package does not open within 10 * 60 * 1000 ms, message 802 only stops
            // listening, and no comparison is scheduled.
            handler.sendEmptyMessageDelayed(802, 10 * 60 * 1000);
        }

    }

    /**
     * One snapshot item: its relative path plus the relative paths of its direct children, used to
     * tell which children are new.
     */
    public static class PathEntry {
        public String path;
        public HashSet<String> subPaths = new HashSet<>();

        public PathEntry(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void addSubPath(String subPath) {
            subPaths.add(subPath);
        }

        public boolean containsSubPath(String subPath) {
            return subPaths.contains(subPath);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Path=").append(path).append("; ");
            sb.append("mSubPaths=");
            for (String s : subPaths) {
                sb.append(s).append(",");
            }
            return sb.toString();
        }
    }

    public final void scanDefaultDirs() {
        // getDefaultDirs supplies the scan roots, and roots that do not exist are skipped.
        // collectNewPaths uses the same list, so both passes strip the same roots.
        List<String> dirs = FileListUtil.getDefaultDirs(context);
        for (String s : dirs) {
            File dir = new File(s);
            if (!dir.exists()) {
                continue;
            }
            // 构建
            indexDirectory(dir.getPath(), dir);
        }
    }

    @SuppressLint("SdCardPath")
    public final void indexDirectory(String root, File dir) {
        // listFiles returns null for a directory it cannot list, and then nothing is recorded for
        // it.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // replaceFirst treats root as a regular expression and removes its first match. With
            // root "/storage/emulated/0", "/storage/emulated/0/Foo" becomes "/Foo", or "/Foo/" for
            // a directory. Only two levels are kept: the item and, for a folder, its direct
            // children.
            String path = f.getPath().replaceFirst(root, "");
            if (f.isDirectory()) {
                path = path + File.separator;
            }
            PathEntry pe = new PathEntry(path);
            if (f.isDirectory()) {
                File[] files1 = f.listFiles();
                if (files1 != null && files1.length != 0) {
                    for (File f1 : files1) {
                        String path1 = f1.getPath().replaceFirst(root, "");
                        if (f1.isDirectory()) {
                            path1 = path1 + File.separator;
                        }
                        pe.addSubPath(path1);
                    }
                }
            }
            // An item with the same relative name under a later root replaces the earlier entry.
            pathEntries.put(pe.getPath(), pe);
        }
    }

    public final void collectNewPaths() {
        List<String> dirs = FileListUtil.getDefaultDirs(context);
        for (String s : dirs) {
            File dir = new File(s);
            if (!dir.exists()) {
                continue;
            }
            collectDirectory(dir.getPath(), dir);
        }
    }

    @SuppressLint("SdCardPath")
    public final void collectDirectory(String root, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String path = f.getPath().replaceFirst(root, "");
            if (f.isDirectory()) {
                path = path + File.separator;
            }
            // A top-level item absent from the snapshot counts as new as a whole, so its children
            // are not examined.
            PathEntry pe = pathEntries.get(path);
            if (pe == null) {
                // 路径不同，采集新路径
                //采集前先排除黑名单
                if (blacklist.contains(path.toLowerCase())) {
                    Logger2.e("AppPath", "检测到黑名单中的路径：" + path);
                    continue;
                }
                newPaths.add(path);
                continue;
            }
            // For a folder already in the snapshot, only unlisted direct children are collected.
            // If "/Foo/" was recorded with "/Foo/a" and now holds "/Foo/a" and "/Foo/b", "/Foo/b"
            // is added.
            if (f.isDirectory()) {
                // 文件夹，需要对比文件列表
                File[] files1 = f.listFiles();
                if (files1 == null || files1.length == 0) {
                    continue;
                }
                for (File f1 : files1) {
                    String path1 = f1.getPath().replaceFirst(root, "");
                    if (f1.isDirectory()) {
                        path1 = path1 + File.separator;
                    }
                    if (pe.containsSubPath(path1)) {
                        continue;
                    }
                    //未收录，则采集
                    if (blacklist.contains(path.toLowerCase())) {
                        Logger2.e("AppPath", "检测到黑名单中的路径：" + path1);
                        continue;
                    }
                    newPaths.add(path1);
                }
            }
        }
    }
}
