/*
 * Builds, once per process through the holder singleton, the lists of folders to scan under a
 * fixed root on external storage, and turns them into scan tasks. The constructor derives six path
 * lists from the name arrays and from the account folders present at that moment. buildScanTasks
 * then pairs each list with a task subclass that filters files and tags its result with a type
 * code. The lists are fixed after construction, so account folders created later are not seen by
 * this instance.
 */
package app.cache.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CacheDirectories {
    /**
     * The name arrays are field initialisers, which Java runs before the constructor body, so they
     * are filled when the build methods read them.
     */
    public String[] cacheSubdirNames = {"wxacache", "diskcache", "Cache", "WebviewCache", "FailMsgFileCache"};
    public final List<String> downloadPaths;
    public final List<String> emojiPaths;
    public final List<String> image2Paths;
    public String[] mediaDirNames = {"avatar", "image", "sns"};
    public String[] newDirNames = {"wxanewfiles"};
    public String[] tempDirNames = {"wvtemp", ".tmp", "xlog", "Handler", "wallet", "vusericon", "CheckResUpdate", "SQLTrace", "card", "newyear", "locallog", "Game", "CDNTemp", "WeChat", "crash", "wxafiles", "vproxy"};
    public final List<String> tempPaths;
    public String[] userDirNames = {"openapi", "sfs", "favorite", "music", "logcat", "locallog", "brandicon", "recbiz", "voiceremind", "draft", "wenote", "record", "mailapp", "voice", "attachment", "remark", "shakemusic", "address", "package/*.cfg", "package/*.zip"};
    public final List<String> videoPaths;
    public final List<String> voicePaths;

    public static final class Holder {
        public static final CacheDirectories instance = new CacheDirectories();

        public static CacheDirectories getInstance() {
            return instance;
        }
    }

    public static CacheDirectories getInstance() {
        return Holder.getInstance();
    }

    /**
     * Every builder except the download one lists the root folder again. With no account folders,
     * those five lists are empty and only the fixed root paths remain.
     */
    public CacheDirectories() {
        this.tempPaths = buildTempPaths();
        this.emojiPaths = buildEmojiPaths();
        this.downloadPaths = buildDownloadPaths();
        this.image2Paths = buildImage2Paths();
        this.videoPaths = buildVideoPaths();
        this.voicePaths = buildVoicePaths();
    }

    /**
     * Root-level temp, cache and new-file folders come first, then the user and media folders of
     * each account. With 2 accounts that is 17+5+1 = 23 root paths plus 2×(20+3) = 46 account
     * paths, 69 in all.
     */
    public final List<String> buildTempPaths() {
        List<String> files = new ArrayList<>();
        String root = getTencentRoot();
        for (String dir : this.tempDirNames) {
            files.add(root + File.separator + dir);
        }
        for (String path : this.cacheSubdirNames) {
            files.add(root + File.separator + path);
        }
        for (String path : this.newDirNames) {
            files.add(root + File.separator + path);
        }
        for (String accountDir : getAccountDirs()) {
            for (String subName : this.userDirNames) {
                files.add(accountDir + File.separator + subName);
            }
            for (String subName : this.mediaDirNames) {
                files.add(accountDir + File.separator + subName);
            }
        }
        return files;
    }

    /**
     * Creates fresh task objects on each call, pairing temp paths with type 7, downloads with 6,
     * emoji with 3, voice with 4, video with 5 and image2 with 2. Building the type 7 task touches
     * the file system, because its constructor may create a folder and a file.
     */
    public List<CacheScanTask> buildScanTasks() {
        List<CacheScanTask> tasks = new ArrayList<>();
        tasks.add(new ProbeScanTask(this.tempPaths));
        tasks.add(new OtherScanTask(this.downloadPaths));
        tasks.add(new AllFilesScanTask(this.emojiPaths));
        tasks.add(new AmrScanTask(this.voicePaths));
        tasks.add(new MiscScanTask(this.videoPaths));
        tasks.add(new VisibleFileScanTask(this.image2Paths));
        return tasks;
    }

    /**
     * One entry per account folder, in the order getAccountDirs returns them.
     */
    public final List<String> buildEmojiPaths() {
        List<String> files = new ArrayList<>();
        for (String dir : getAccountDirs()) {
            files.add(dir + File.separator + "emoji");
        }
        return files;
    }

    public final List<String> buildDownloadPaths() {
        List<String> files = new ArrayList<>();
        String root = getTencentRoot();
        // Both paths are fixed rather than per account, so this list always has two entries.
        files.add(root + File.separator + "Download");
        files.add(root + File.separator + "WeiXin");
        return files;
    }

    public final List<String> buildImage2Paths() {
        List<String> files = new ArrayList<>();
        for (String dir : getAccountDirs()) {
            files.add(dir + File.separator + "image2");
        }
        return files;
    }

    public final String getTencentRoot() {
        // Resolved against external storage on each call. getAbsolutePath drops the trailing
        // slash.
        return new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/").getAbsolutePath();
    }

    // Account folders are named by a 32-character alphanumeric id
    public final List<String> getAccountDirs() {
        List<String> accountPaths = new ArrayList<>();
        File tencentRoot = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/");
        // matches() requires the whole name to fit, so a 33-character name or one containing a
        // dash is rejected.
        Pattern accountPattern = Pattern.compile("[A-Za-z0-9]{32}");
        if (tencentRoot.exists() && tencentRoot.isDirectory()) {
            File[] files = tencentRoot.listFiles();
            // The order follows listFiles, which Java does not guarantee, so account order in the
            // per-account lists may vary between runs.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (accountPattern.matcher(file.getName()).matches()) {
                        accountPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return accountPaths;
    }

    public final List<String> buildVideoPaths() {
        List<String> files = new ArrayList<>();
        for (String dir : getAccountDirs()) {
            files.add(dir + File.separator + "video");
        }
        return files;
    }

    public final List<String> buildVoicePaths() {
        List<String> files = new ArrayList<>();
        for (String dir : getAccountDirs()) {
            files.add(dir + File.separator + "voice2");
        }
        return files;
    }
}
