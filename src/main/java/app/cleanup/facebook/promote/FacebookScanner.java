/*
 * Scans each storage root for files under a set of Facebook-related folders and groups them into
 * size-tracked buckets for cleanup. start2 launches ScanAsyncTask on a thread pool only when one
 * of three Facebook packages is present. Its background step clears the buckets held in the shared
 * ScanResult2, walks every root, sorts each bucket by file date, builds a merged picture list and
 * sums the total size. Flat folders are read with collectFiles and nested ones with the reusable
 * FileWalker in scanFilesRecursively. The flags paused, cancelled and running are shared between
 * callers, the task's callbacks and its background work, and they decide whether the DeepScanTask
 * listener hears onTaskDone, onTaskStarted or nothing.
 */
package app.cleanup.facebook.promote;

import app.packages.FileListUtil;
import app.packages.filter.ExtensionFilter;
import app.packages.file.FileUtils;
import app.packages.filter.RegexFilter;
import app.packages.log.Logger2;
import app.ui.flash.AnimationController;
import app.cache.storage.AppCacheManager;
import app.clean.cache.scan.event.ScanStateManager;
import app.clean.scan.cache.event.done.model.AppType;
import app.clean.scan2.DeepScanTask;
import app.clean.scan2.FileVisitor;
import app.clean.scan2.FileWalker;
import app.clean.scan2.ScanTask;
import app.ui.sort.FileDateComparator;
import app.util.async.ZAsyncTask;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FacebookScanner extends ScanTask implements AnimationController {
    private static final String TAG = "CleanManager_Scan";
    /**
     * One walker instance is reused for every recursive folder scan, and scanFilesRecursively
     * reconfigures it before each walk.
     */
    private FileWalker fileSearcher = new FileWalker();
    private Context appContext;
    private AppCacheManager appChecker;
    /**
     * Each scan method below picks one of these filters; mediaFilter serves both the flat folder
     * in scanVoiceFolder and the recursive one in scanVideoFolder.
     */
    private ExtensionFilter jpgFilter = new ExtensionFilter("jpg", "jpeg"),
            mediaFilter = new ExtensionFilter("jpg", "jpeg", "mp4", "tmp"),
            mp4Filter = new ExtensionFilter("mp4"),
            webpFilter = new ExtensionFilter("webp");
    private RegexFilter quickCamFilter = new RegexFilter("QuickCam_.*.mp4");
    private ExtensionFilter zeroFilter = new ExtensionFilter("0");
    private DeepScanTask fileListener;
    /**
     * Reused across runs: the background step clears its buckets before every scan, so one run's
     * results stay readable until the next run starts.
     */
    private ScanResult2 scanResult = new ScanResult2();
    /**
     * Created on the background thread the first time a scan runs, then kept for later runs.
     */
    private PathConfig callback;
    private ScanStateManager cleanConfig;
    private FileDateComparator fileDateComparator = new FileDateComparator();

    /**
     * Keeps the application context, which scanAllFolders later uses to list the storage roots.
     */
    public FacebookScanner(Context context) {
        appContext = context.getApplicationContext();
        appChecker = AppCacheManager.getInstance();
        cleanConfig = ScanStateManager.getInstance();
    }

    /**
     * Only direct entries of appPath + cacheDir that pass the filter are taken. The two strings
     * are joined as they are, so any separator has to be part of one of them.
     */
    private void collectFiles(String appPath, String cacheDir, FilenameFilter filter, FacebookDataBean candidate) {
        File cacheFolder = new File(appPath + cacheDir);
        if (!FileUtils.isDirectory(appPath + cacheDir)) {
            return;
        }
        File[] results = cacheFolder.listFiles(filter);
        if (results != null) {
            List<File> files = Arrays.asList(results);
            // Adds this folder's files to the bean's list and recomputes its size; a missing or
            // unlistable folder leaves the previous contents as they were.
            FacebookDataBean.getFileList(candidate).addAll(files);
            // The size is summed over the whole list, not just the new files, so after several
            // storage roots it holds the total for all of them.
            candidate.recalculateSize();
        }
    }

    /**
     * Returns true if any one of the three packages is known to AppCacheManager; start2 skips the
     * scan when none are.
     */
    public boolean isFacebookInstalled() {
        return appChecker.containsPackage("com.facebook.katana") || appChecker.containsPackage("com.facebook.lite") || appChecker.containsPackage("com.facebook.orca");
    }

    /**
     * Replaces voiceBean's contents with the merged list and recomputes its size. This must run
     * before updateTotalSize, because the merged list is the only way stickerBean and tmpBean
     * files reach the total.
     */
    private void logScanResult() {
        FacebookDataBean dataBean = scanResult.voiceBean;
        dataBean.setFileList(buildFileList());
        dataBean.recalculateSize();
        Logger2.verbose(TAG, "Facebook扫描结果：" + dataBean.toString() + "\n");
    }

    // Merges the two picture lists, sorts them and puts each "edited_" copy right after its original
    private List<File> buildFileList() {
        List<File> list1 = new LinkedList(),
                list2;
        // list2 is the bean's own live list, so it is only read here and the removals happen on
        // the copy.
        list2 = FacebookDataBean.getFileList(scanResult.tmpBean);
        List<File> webpFilesList = FacebookDataBean.getFileList(scanResult.stickerBean);
        list1.addAll(webpFilesList);
        // Holds the full stickerBean file names, extension included, used to match copies by name.
        Set<String> webpWithoutExtensions = new HashSet<>();
        for (File file : list1) {
            webpWithoutExtensions.add(file.getName());
        }
        List<File> editedFiles = new ArrayList<>();
        editedFiles.addAll(list2);
        Set<File> editedJpgFiles = new HashSet<>();
        Iterator<File> iterator = editedFiles.iterator();
        while (iterator.hasNext()) {
            File file = iterator.next();
            // replace strips every "edited_" occurrence, so a tmpBean file with exactly the same
            // name as a stickerBean file also counts as a copy. Example: stickerBean {a.jpg} and
            // tmpBean {edited_a.jpg, b.jpg}; edited_a.jpg is moved aside and b.jpg stays.
            if (webpWithoutExtensions.contains(file.getName().replace("edited_", ""))) {
                editedJpgFiles.add(file);
                iterator.remove();
            }
        }
        // Continuing the example, list1 is now [a.jpg, b.jpg] before it is sorted by date.
        list1.addAll(editedFiles);
        Collections.sort(list1, fileDateComparator);
        // Each copy always finds a match because its stripped name was taken from list1. The set
        // has no fixed order, so two copies of one original can land after it in either order.
        // Copies are placed by their match, not by date: [a.jpg, b.jpg] becomes [a.jpg,
        // edited_a.jpg, b.jpg].
        for (File file : editedJpgFiles) {
            for (int i = 0; i < list1.size(); i++) {
                File webpFile = list1.get(i);
                if (file.getName().replace("edited_", "").equals(webpFile.getName())) {
                    // Inserting at i + 1 puts the copy right after its first match.
                    i++;
                    list1.add(i, file);
                    break;
                }
            }
        }
        return list1;
    }

    @Override
    public void start2() {
        // With no package present, the listener is told at once that the task is done and no scan
        // runs. setFileListener must have been called before this.
        if (!isFacebookInstalled()) {
            fileListener.onTaskDone(this);
        } else if (!running) {
            running = true;
            Logger2.debug(TAG, "真正开始Facebook扫描");
            new ScanAsyncTask().executeOnExecutor(ZAsyncTask.threadPoolExecutor, new Void[0]);
        }
    }


    @Override
    public void stop() {
        // Only sets a flag: scanAllFolders stops before the next root, and onPostExecute then
        // returns without calling the listener.
        cancelled = true;
    }

    /**
     * Returns the live holder, whose buckets the next scan clears and refills.
     */
    public ScanResult2 getScanResultHolder() {
        return scanResult;
    }

    @Override
    public void reset() {
        Logger2.info(TAG, "切换任务到: Facebook");
        // Pausing stops scanAllFolders before the next root, and onPostExecute then calls
        // onTaskStarted instead of onTaskDone.
        paused = true;
    }

    private void scanWebpFolder(String productType) {
        scanFilesRecursively(productType, callback.getFbStickersPath(), webpFilter, scanResult.cacheBean);
    }

    private void scanVoiceFolder(String productType) {
        collectFiles(productType, callback.getFbTempPath(), mediaFilter, scanResult.mediaBean);
    }

    private void scanJpgFolder(String productType) {
        collectFiles(productType, callback.getPicSavePath(), jpgFilter, scanResult.otherBean);
    }

    /**
     * Walks the whole tree under the folder, adding each matching file and its length as it is
     * found, so the size grows step by step instead of being recounted.
     */
    private void scanFilesRecursively(String appPath, String cacheDir, FilenameFilter filter, final FacebookDataBean result) {
        File cacheFolder = new File(appPath + cacheDir);
        if (!FileUtils.isDirectory(appPath + cacheDir)) {
            return;
        }
        // The shared walker gets a new visitor bound to this call's bucket, and shouldDescend
        // returning true lets it enter every subfolder.
        fileSearcher.configure(new FileVisitor() {
            @Override
            public void onFileFound(File file) {
                FacebookDataBean.getFileList(result).add(file);
                result.setSize(result.getSize() + file.length());
            }

            @Override
            public boolean shouldDescend(File dir) {
                return true;
            }

        }, filter);
        fileSearcher.setIncludeIgnored(true);
        // Clears the stopped flag on the shared walker before each walk, since the same instance
        // serves every folder and root.
        fileSearcher.setStopped(false);
        fileSearcher.walk(appPath, cacheFolder);
    }

    private void scanThumbnailFolder(String productType) {
        collectFiles(productType, callback.getPicReceivePath(), jpgFilter, scanResult.webpBean);
    }

    private void scanStickerFolder(String productType) {
        scanFilesRecursively(productType, callback.getMgStickersPath(), webpFilter, scanResult.thumbnailBean);
    }

    /**
     * The flags are checked only between roots, so a root that has begun is scanned through all
     * eleven folders before a pause or stop takes effect.
     */
    private void scanAllFolders() {
        List<String> appPaths = FileListUtil.getStoragePaths(appContext);
        for (String productType : appPaths) {
            if (paused || cancelled) {
                break;
            }
            // The order of these calls only affects append order. Each bucket in beans is sorted
            // by date afterwards, and buildFileList sorts the stickerBean and tmpBean files when
            // it merges them.
            scanWebpFolder(productType);
            scanStickerFolder( productType);
            scanVoiceFolder( productType);
            scanVideoFolder( productType);
            scanDataFolder( productType);
            scanCacheFolder( productType);
            scanOtherFolder( productType);
            scanJpgFolder( productType);
            scanThumbnailFolder( productType);
            scanPhotoFolder( productType);
            scanTempFolder( productType);
        }
    }

    private void scanCacheFolder(String productType) {
        // Fills stickerBean, one of the two inputs that buildFileList merges.
        collectFiles(productType,callback.getPicPath(), jpgFilter, scanResult.stickerBean);
    }

    private void scanOtherFolder(String productType) {
        // Fills tmpBean, whose "edited_" files buildFileList pairs with stickerBean files.
        collectFiles(productType, callback.getPicEditPath(), jpgFilter, scanResult.tmpBean);
    }

    private void scanPhotoFolder(String productType) {
        collectFiles(productType, callback.getVideoReceivePath(), mp4Filter, scanResult.quickCamBean);
    }

    private void scanTempFolder(String productType) {
        collectFiles(productType, callback.getVideoSentPath(), quickCamFilter, scanResult.zeroBean);
    }

    private void scanDataFolder(String productType) {
        collectFiles(productType, callback.getLocationPath(), zeroFilter, scanResult.videoBean);
    }

    private void scanVideoFolder(String productType) {
        scanFilesRecursively(productType, callback.getMgTempPath(), mediaFilter, scanResult.photoBean);
    }

    public void setFileListener(DeepScanTask fileListNotifier) {
        this.fileListener = fileListNotifier;
    }

    public static class ScanResult2 {
        /**
         * Holds ten of the twelve buckets. stickerBean and tmpBean are left out, so the clearing
         * and sorting loops and updateTotalSize skip them.
         */
        List<FacebookDataBean> beans = new ArrayList<>();
        FacebookDataBean cacheBean = new FacebookDataBean();
        FacebookDataBean thumbnailBean = new FacebookDataBean();
        FacebookDataBean mediaBean = new FacebookDataBean();
        FacebookDataBean photoBean = new FacebookDataBean();
        FacebookDataBean videoBean = new FacebookDataBean();
        FacebookDataBean voiceBean = new FacebookDataBean();//图片
        FacebookDataBean stickerBean = new FacebookDataBean();
        FacebookDataBean tmpBean = new FacebookDataBean();
        FacebookDataBean otherBean = new FacebookDataBean();
        FacebookDataBean webpBean = new FacebookDataBean();
        FacebookDataBean quickCamBean = new FacebookDataBean();
        FacebookDataBean zeroBean = new FacebookDataBean();

        /**
         * Keeps the previous run's value until updateTotalSize runs at the end of a scan.
         */
        long totalSize;

        ScanResult2() {
            beans.add(cacheBean);
            beans.add(thumbnailBean);
            beans.add(mediaBean);
            beans.add(photoBean);
            beans.add(videoBean);
            beans.add(voiceBean);
            beans.add(otherBean);
            beans.add(webpBean);
            beans.add(quickCamBean);
            beans.add(zeroBean);
        }

        long getTotalSize() {
            return totalSize;
        }

        void updateTotalSize() {
            totalSize = cacheBean.getSize()
                    + thumbnailBean.getSize()
                    + mediaBean.getSize()
                    + photoBean.getSize()
                    + videoBean.getSize()
                    + voiceBean.getSize()
                    + otherBean.getSize()
                    + webpBean.getSize()
                    + quickCamBean.getSize()
                    + zeroBean.getSize()
            ;
        }

    }

    static class FacebookDataBean implements Cloneable {

        private List<File> mFileList = new ArrayList<>();
        private long mSize;

        /**
         * Returns the bean's live list, not a copy, so callers' adds and sorts change the bean
         * directly.
         */
        private static List getFileList(FacebookDataBean bean) {
            return bean.mFileList;
        }

        void clear() {
            mSize = 0;
            mFileList.clear();
        }

        /**
         * Adds file.length() for every listed file, so a file deleted since the scan counts as 0.
         */
        public void recalculateSize() {
            mSize = 0;
            for (File file : mFileList) {
                mSize += file.length();
            }
        }

        @Override
        public String toString() {
            return "FacebookDataBean{" +
                    "mFileList=" + mFileList +
                    ", mSize=" + mSize +
                    '}';
        }

        /**
         * Clears before copying, so passing the bean's own list would leave it empty;
         * buildFileList always returns a new list.
         */
        public void setFileList(List<File> fileList) {
            mFileList.clear();
            mFileList.addAll(fileList);
        }

        /**
         * The clone gets its own list holding the same File objects, so adding to or clearing one
         * bean leaves the other unchanged.
         */
        @Override
        public FacebookDataBean clone() {
            FacebookDataBean bean = null;
            try {
                bean = (FacebookDataBean) super.clone();
                List<File> fileList = new ArrayList<>();
                fileList.addAll(mFileList);
                bean.mFileList = fileList;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return bean;
        }

        public long getSize() {
            return mSize;
        }

        public void setSize(long size) {
            mSize = size;
        }
    }

    class ScanAsyncTask extends ZAsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground2(Void... params) {
            // These checks only see flag changes made after onPreExecute, which resets both flags.
            if (paused) {
                return null;
            }
            if (FacebookScanner.this.cancelled){
                return null;
            }
            long t = System.currentTimeMillis();
            if (callback == null) {
                callback = new PathConfig();
            }
            for (FacebookDataBean aScanResult : scanResult.beans) {
                aScanResult.clear();
            }
            // These two buckets are outside beans, so the loop above does not clear them.
            scanResult.stickerBean.clear();
            scanResult.tmpBean.clear();
            scanAllFolders();
            // voiceBean is sorted here too, but logScanResult then replaces its list with the
            // merged one.
            for (FacebookDataBean aScanResult : scanResult.beans) {
                Collections.sort(FacebookDataBean.getFileList(aScanResult), fileDateComparator);
            }

            logScanResult();

            scanResult.updateTotalSize();
            Logger2.verbose(TAG, "Facebook扫描耗时：" + (System.currentTimeMillis() - t));
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FacebookScanner.this.cancelled = false;
            running = true;
            paused = false;
            // Marks Facebook as not done until onPostExecute posts the app event.
            AppType.FACEBOOK.setDone(false);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            running = false;
            // A paused scan hands control on with onTaskStarted, and a cancelled one returns
            // without notifying anyone. Only a complete run posts the Facebook event and calls
            // onTaskDone.
            if (paused) {
                Logger2.info(TAG, "DeepCache中断！！！执行下一个任务");
                fileListener.onTaskStarted(FacebookScanner.this);
            } else {
                if (FacebookScanner.this.cancelled) {
                    return;
                }
                onScanFinished();
                cleanConfig.postAppEvent(AppType.FACEBOOK);
                fileListener.onTaskDone(FacebookScanner.this);
            }
        }

        private void onScanFinished() {

        }
    }
}
