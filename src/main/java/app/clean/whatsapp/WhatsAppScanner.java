/*
 * Finds WhatsApp cache, media, document and backup files on every storage root and groups them by
 * kind, working off the main thread. start2 checks that the package is installed and launches
 * ScanAsyncTask. Its background step loads PathConfig once, clears the ten groups in ScanResults,
 * runs scanAllPaths and sorts each group by date. The inherited flags cancelled, running and
 * paused are shared between the worker and stop, reset and start2; stop and reset also halt the
 * FileWalker. onPostExecute reports through callback, so setCallback must be called before start2.
 */
package app.clean.whatsapp;

import app.util.async.ZAsyncTask;
import app.cache.storage.AppCacheManager;
import app.clean.cache.scan.event.ScanStateManager;
import app.ui.sort.FileDateComparator;
import app.ui.filetype.FileTypes;
import app.clean.scan.cache.event.done.model.AppType;
import app.clean.scan2.FileVisitor;
import app.clean.scan2.FileWalker;
import app.clean.scan2.ScanListener;
import app.clean.scan2.ScanTask;
import app.ui.flash.AnimationController;
import app.packages.FileListUtil;
import app.packages.filter.ExtensionFilter;
import app.packages.file.FileUtils;
import app.packages.filter.RegexFilter;
import app.packages.log.Logger2;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhatsAppScanner extends ScanTask implements AnimationController {
    public ScanListener callback;
    public final Context context;
    public FileWalker sweeper = new FileWalker();
    public ExtensionFilter imageFilter = new ExtensionFilter("jpg", "jpeg");
    public ExtensionFilter videoFilter = new ExtensionFilter("mp4");
    public ExtensionFilter documentFilter = new ExtensionFilter("xls", "xlsx", "ppt", "pptx", "doc", "docx", "txt", "pdf");
    /**
     * Despite its name, this is an extension filter for music files; the two audio scans use it.
     */
    public ExtensionFilter fileComparator = new ExtensionFilter(FileTypes.MUSIC_EXTENSIONS);
    /**
     * Backup files are picked out by this pattern, "crypt" followed by optional digits, rather
     * than by a fixed extension list.
     */
    public RegexFilter cryptFilter = new RegexFilter("crypt\\d*");
    public ScanResults results = new ScanResults();
    public ScanStateManager environment;
    /**
     * Created lazily on the first background run and reused afterwards, so the encrypted resource
     * is read and decrypted only once per scanner.
     */
    public PathConfig pathConfig;
    public FileDateComparator dateComparator = new FileDateComparator();

    public class ScanAsyncTask extends ZAsyncTask<Void, Void, Void> {
        public ScanAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            // Runs on the caller's thread before the background step and resets all three flags,
            // so a previous stop or reset does not carry over. It also marks the WhatsApp result
            // as not done.
            super.onPreExecute();
            WhatsAppScanner.this.cancelled = false;
            WhatsAppScanner.this.running = true;
            WhatsAppScanner.this.paused = false;
            AppType.WHATSAPP.setDone(false);
        }

        @Override
        public Void doInBackground2(Void... params) {
            // If stop or reset arrived between launch and this point, the groups are left
            // untouched and keep the previous scan's files.
            if (WhatsAppScanner.this.paused || WhatsAppScanner.this.cancelled) {
                return null;
            }
            long time = System.currentTimeMillis();
            if (WhatsAppScanner.this.pathConfig == null) {
                WhatsAppScanner.this.pathConfig = new PathConfig();
            }
            // Groups must be emptied first because scanDirectory appends and the cache visitor
            // adds. Without this, a rescan would double every entry.
            for (FileGroup resetGroup : WhatsAppScanner.this.results.groups) {
                resetGroup.clear();
            }
            WhatsAppScanner.this.scanAllPaths();
            WhatsAppScanner.this.results.logSizes();
            // Sorting happens after all roots are scanned, so files from different roots end up
            // interleaved by date within one group.
            for (FileGroup group : WhatsAppScanner.this.results.groups) {
                Collections.sort(group.getFiles(), WhatsAppScanner.this.dateComparator);
            }
            Logger2.d("CleanManager_Scan", "WhatsApp扫描耗时：" + (System.currentTimeMillis() - time));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // running is cleared in every case, so start2 can launch a new task after a pause or
            // cancel.
            WhatsAppScanner.this.running = false;
            // A paused scan hands over through onTaskStarted. A cancelled one reports nothing, and
            // only a full run posts the app event and calls onTaskDone.
            if (WhatsAppScanner.this.paused) {
                Logger2.w("CleanManager_Scan", "DeepCache中断！！！执行下一个任务");
                WhatsAppScanner.this.callback.onTaskStarted(WhatsAppScanner.this);
            } else if (!WhatsAppScanner.this.cancelled) {
                WhatsAppScanner.this.environment.postAppEvent(AppType.WHATSAPP);
                WhatsAppScanner.this.callback.onTaskDone(WhatsAppScanner.this);
            }
        }
    }

    public WhatsAppScanner(Context context) {
        // Only the application context is kept, not the component that was passed in.
        this.context = context.getApplicationContext();
        environment = ScanStateManager.getInstance();
    }

    public final void scanAllPaths() {
        // The flags are checked only between roots. A stop during the first of two roots lets that
        // root's remaining scans finish, except that the cache walk can end early, and the second
        // root is skipped.
        for (String path : FileListUtil.getStorageRoots(this.context)) {
            if (this.paused || this.cancelled) {
                break;
            }
            scanCache(path);
            scanProfilePictures(path);
            scanImages(path);
            scanVideosReceived(path);
            scanVideosSent(path);
            scanAudioReceived(path);
            scanAudioSent(path);
            scanDocumentsReceived(path);
            scanDocumentsSent(path);
            scanBackups(path);
        }
    }

    public final void scanProfilePictures(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getProfilePicturePath(), this.imageFilter, this.results.profilePictures);
    }

    // The cache directory is walked recursively; every file found goes into the cache group.
    public final void scanCache(String rootDirPath) {
        // The root and the relative path are joined without adding a separator, so the configured
        // path must supply its own leading separator.
        String cacheDirPath = rootDirPath + this.pathConfig.getCachePath();
        if (FileUtils.exists(cacheDirPath)) {
            File cacheDir = new File(cacheDirPath);
            // The walker is shared and stop/reset leave it stopped, so the visitor, the
            // include-ignored option and the stopped flag are reset before each walk.
            this.sweeper.setVisitor(this.visitor);
            this.sweeper.setIncludeIgnored(true);
            this.sweeper.setStopped(false);
            this.sweeper.walk(rootDirPath, cacheDir);
        }
    }

    public FileVisitor visitor = new FileVisitor() {
        @Override
        public boolean shouldDescend(File dir) {
            return true;
        }

        @Override
        public void onFileFound(File file) {
            FileGroup group = WhatsAppScanner.this.results.cacheFiles;
            group.getFiles().add(file);
            // The size is added file by file here instead of calling recomputeSize, which would
            // re-sum the whole list for each file.
            group.setSize(group.getSize() + file.length());
        }
    };

    public final void scanImages(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getImagePath(), this.imageFilter, this.results.images);
    }

    public final void scanVideosReceived(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getVideoReceivePath(), this.videoFilter, this.results.videosReceived);
    }

    public final void scanVideosSent(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getVideoSentPath(), this.videoFilter, this.results.videosSent);
    }

    public final void scanAudioReceived(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getAudioReceivePath(), this.fileComparator, this.results.audioReceived);
    }

    public final void scanAudioSent(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getAudioSentPath(), this.fileComparator, this.results.audioSent);
    }

    public final void scanDocumentsReceived(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getDocumentReceivePath(), this.documentFilter, this.results.documentsReceived);
    }

    public final void scanDocumentsSent(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getDocumentSentPath(), this.documentFilter, this.results.documentsSent);
    }

    public final void scanBackups(String rootDirPath) {
        scanDirectory(rootDirPath, this.pathConfig.getBackupsPath(), this.cryptFilter, this.results.backups);
    }

    public final void scanDirectory(String rootDirPath, String relativePath, FilenameFilter filter, FileGroup group) {
        String path = rootDirPath + relativePath;
        if (FileUtils.exists(path)) {
            File dir = new File(path);
            // listFiles returns only direct children that pass the filter, with no recursion. It
            // returns null when the path is not a readable directory.
            File[] fileList = dir.listFiles(filter);
            if (fileList != null) {
                group.addFiles(Arrays.asList(fileList));
                // The size is re-summed over the whole group, including files from earlier roots.
                // For example, files of 10, 20 and 30 bytes from root A plus 5 bytes from root B
                // give 65.
                group.recomputeSize();
            }
        }
    }

    public static class ScanResults {
        /**
         * The list holds the same ten group objects as the fields, in this order, so the
         * background step can clear and sort them all in one loop.
         */
        public List<FileGroup> groups = new ArrayList();
        public FileGroup cacheFiles = new FileGroup();
        public FileGroup profilePictures = new FileGroup();
        public FileGroup images = new FileGroup();
        public FileGroup videosReceived = new FileGroup();
        public FileGroup videosSent = new FileGroup();
        public FileGroup audioReceived = new FileGroup();
        public FileGroup audioSent = new FileGroup();
        public FileGroup documentsReceived = new FileGroup();
        public FileGroup documentsSent = new FileGroup();
        public FileGroup backups = new FileGroup();

        public ScanResults() {
            this.groups.add(this.cacheFiles);
            this.groups.add(this.profilePictures);
            this.groups.add(this.images);
            this.groups.add(this.videosReceived);
            this.groups.add(this.videosSent);
            this.groups.add(this.audioReceived);
            this.groups.add(this.audioSent);
            this.groups.add(this.documentsReceived);
            this.groups.add(this.documentsSent);
            this.groups.add(this.backups);
        }

        // Reads every group's size; the values are not used.
        public void logSizes() {
            this.cacheFiles.getSize();
            this.profilePictures.getSize();
            this.images.getSize();
            this.videosReceived.getSize();
            this.videosSent.getSize();
            this.audioReceived.getSize();
            this.audioSent.getSize();
            this.documentsReceived.getSize();
            this.documentsSent.getSize();
            this.backups.getSize();
        }
    }

    public static class FileGroup implements Cloneable {
        /**
         * This is the total byte length of files. It is kept in step only through recomputeSize or
         * setSize, because addFiles leaves it unchanged.
         */
        public long size;
        public List<File> files;

        public FileGroup() {
            this.files = new ArrayList();
        }

        public long getSize() {
            return this.size;
        }

        public void recomputeSize() {
            this.size = 0;
            for (File file : this.files) {
                this.size += file.length();
            }
        }

        public void clear() {
            this.files.clear();
            this.size = 0;
        }

        public List<File> getFiles() {
            return this.files;
        }

        @Override
        public FileGroup clone() {
            FileGroup result = null;
            try {
                FileGroup result2 = (FileGroup) super.clone();
                List<File> fs = new ArrayList();
                fs.addAll(this.files);
                result2.files = fs;
                return result2;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return result;
            }
        }

        public void addFiles(List<File> fileList) {
            // Callers must follow this with recomputeSize, or size will not count the new files.
            this.files.addAll(fileList);
        }

        public void setSize(long newSize) {
            this.size = newSize;
        }
    }

    @Override
    public void start2() {
        // Without WhatsApp installed, the task reports done at once and runs no scan.
        if (!isWhatsAppInstalled()) {
            this.callback.onTaskDone(this);
        } else if (!this.running) {
            this.running = true;
            Logger2.i("CleanManager_Scan", "真正开始WhatsApp扫描");
            new ScanAsyncTask().executeOnExecutor(ZAsyncTask.threadPoolExecutor, new Void[0]);
        }
    }

    public boolean isWhatsAppInstalled() {
        // Whether WhatsApp is present is decided by a lookup on its package name in
        // AppCacheManager.
        return AppCacheManager.getInstance().containsPackage("com.whatsapp");
    }

    @Override
    public void stop() {
        // Setting cancelled makes onPostExecute report nothing. Stopping the walker ends a cache
        // walk that is in progress.
        this.cancelled = true;
        this.sweeper.setStopped(true);
    }

    @Override
    public void reset() {
        Logger2.w("CleanManager_Scan", "切换任务到: WhatsApp");
        // Unlike stop, this sets paused, so onPostExecute calls onTaskStarted to hand control to
        // the next task.
        this.paused = true;
        this.sweeper.setStopped(true);
    }

    public void setCallback(ScanListener callback) {
        this.callback = callback;
    }
}
