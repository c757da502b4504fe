/*
 * Measures Twitter-related files on each storage root and groups them into eleven buckets. start2
 * reports done at once if the Twitter package is absent; otherwise it launches TwitterScanTask on
 * a thread pool. The task builds PathConfig on its first run, clears every bucket, and runs
 * scanAll, which applies a fixed sequence of per-directory scans to each root. Each scan either
 * lists one directory level or walks a tree. The task then sorts each bucket and sums the sizes.
 * The inherited running, paused and cancelled flags link stop, reset and start2 to the background
 * task, and onPostExecute reads them to choose which listener callback to fire.
 */
package app.clean.crypto.scan;

import android.content.Context;

import app.cache.storage.AppCacheManager;
import app.clean.cache.scan.event.ScanStateManager;
import app.clean.scan.cache.event.done.model.AppType;
import app.clean.scan2.DeepScanTask;
import app.clean.scan2.FileVisitor;
import app.clean.scan2.FileWalker;
import app.clean.scan2.ScanTask;
import app.packages.FileListUtil;
import app.packages.log.Logger2;
import app.packages.filter.ExtensionFilter;
import app.packages.file.FileUtils;
import app.ui.flash.AnimationController;
import app.ui.sort.FileDateComparator;
import app.util.async.ZAsyncTask;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*Twitter*/
public class TwitterCleanScanner extends ScanTask implements AnimationController {

  /**
   * Null until the first background run creates it; every scan method reads it, so they must only
   * run from the task.
   */
  public PathConfig pathConfig;
  /**
   * The four temp scans use this filter, the four gallery scans use imageFilter and the three
   * video scans use videoFilter.
   */
  public ExtensionFilter tmpFilter = new ExtensionFilter("tmp", "0", "cnt");
  public ExtensionFilter imageFilter = new ExtensionFilter("jpg", "gif");
  public ExtensionFilter videoFilter = new ExtensionFilter("mp4");

  public AppCacheManager appPackages;
  public ScanStateManager statsHelper;
  public DeepScanTask listener;

  public Context context;

  /**
   * One set is reused across runs and cleared at the start of each background run.
   */
  public BucketSet buckets = new BucketSet();
  public FileWalker fileWalker = new FileWalker();
  public FileDateComparator collector = new FileDateComparator();

  public TwitterCleanScanner(Context context) {
    this.context = context;
    appPackages = AppCacheManager.getInstance();
    statsHelper = ScanStateManager.getInstance();
  }

  public void setListener(DeepScanTask listener) {
    this.listener = listener;
  }

  @Override
  public void stop() {
    // scanAll checks the flag only between storage roots, so the root in progress is finished;
    // onPostExecute then fires neither listener callback.
    this.cancelled = true;
  }

  public boolean isTwitterInstalled() {
    return appPackages.containsPackage("com.twitter.android");
  }

  @Override
  public void reset() {
    Logger2.debug("CleanManager_Scan", "切换任务到: " + "Twitter");
    // Makes scanAll stop at the next root, and makes onPostExecute call onTaskStarted instead of
    // onTaskDone.
    this.paused = true;
  }

  @Override
  public void start2() {
    // Without the package, completion is reported synchronously and nothing is cleared, so the
    // buckets keep the previous run's results.
    if (!this.isTwitterInstalled()) {
      listener.onTaskDone(this);
      return;
    }

    // The running flag stops a second task from being launched while one is still in progress.
    if (!running) {
      running = true;
      Logger2.warn("CleanManager_Scan", "真正开始Twitter扫描");
      new TwitterScanTask().executeOnExecutor(ZAsyncTask.threadPoolExecutor, new Void[0]);
    }
  }

  /**
   * scanDirectory replaces a bucket's contents, so when several roots hold the same directory,
   * only the last root's files remain. For example, roots /a and /b each with a user temp
   * directory leave only /b's files. walkDirectory appends instead, so the image temp bucket
   * gathers files from every root.
   */
  public final void scanAll() {
    final List<String> paths = FileListUtil.listPaths(context);
    for (String path : paths) {
      if (this.paused || this.cancelled) {
        break;
      }

      this.scanUserTemp(path);
      this.scanPhotoTemp(path);
      this.walkImageTemp(path);
      this.scanCacheTemp(path);
      this.scanFileGallery(path);
      this.scanTwitterGallery(path);
      this.scanVideoGallery(path);
      this.scanMovieGallery(path);
      this.scanFileVideo(path);
      this.scanTwitterVideo(path);
      this.scanCacheVideo(path);
    }
  }

  public final void scanUserTemp(String prefix) {
    String path = pathConfig.getUserTempPath();
    FileBucket fileBucket = BucketSet.getUserTempBucket(buckets);
    scanDirectory(prefix, path, tmpFilter, fileBucket);
  }

  public final void scanPhotoTemp(String prefix) {
    String path = pathConfig.getPhotoTempPath();
    FileBucket fileBucket = BucketSet.getPhotoTempBucket(buckets);
    scanDirectory(prefix, path, tmpFilter, fileBucket);
  }

  public final void scanFileGallery(String prefix) {
    String path = pathConfig.getFileGalleryPath();
    FileBucket fileBucket = BucketSet.getImageTempBucket(buckets);
    scanDirectory(prefix, path, imageFilter, fileBucket);
  }

  public final void scanTwitterGallery(String prefix) {
    String path = pathConfig.getTwitterGalleryPath();
    FileBucket fileBucket = BucketSet.getTwitterGalleryBucket(buckets);
    scanDirectory(prefix, path, imageFilter, fileBucket);
  }

  public final void scanVideoGallery(String prefix)
  {
    String path = pathConfig.getVideoGalleryPath();
    FileBucket fileBucket = BucketSet.getCacheTempBucket(buckets);
    scanDirectory(prefix, path, imageFilter, fileBucket);
  }

  public final void scanMovieGallery(String prefix) {
    String path = pathConfig.getMovieGalleryPath();
    FileBucket fileBucket = BucketSet.getMovieGalleryBucket(buckets);
    scanDirectory(prefix, path, imageFilter, fileBucket);
  }

  public final void scanFileVideo(String prefix) {
    String path = pathConfig.getFileVideoPath();
    FileBucket fileBucket = BucketSet.getVideoGalleryBucket(buckets);
    scanDirectory(prefix, path, videoFilter, fileBucket);
  }

  public final void scanTwitterVideo(String prefix) {
    String path = pathConfig.getTwitterVideoPath();
    FileBucket fileBucket = BucketSet.getTwitterVideoBucket(buckets);
    scanDirectory(prefix, path, videoFilter, fileBucket);
  }

  public final void scanCacheVideo(String prefix) {
    String path = pathConfig.getCacheVideoPath();
    FileBucket fileBucket = BucketSet.getCacheVideoBucket(buckets);
    scanDirectory(prefix, path, videoFilter, fileBucket);
  }

  /**
   * Walks the whole tree under location plus relativePath and appends each file the filter
   * accepts, adding its length to the bucket's size. For example, two files of 100 and 250 bytes
   * raise the size by 350. A missing path leaves the bucket untouched.
   */
  public final void walkDirectory(String location, String relativePath, FilenameFilter filter,
                             final FileBucket bucket) {
    String fullPath = location + relativePath;
    if (!FileUtils.exists(fullPath)) {
      return;
    }
    File parentDir = new File(fullPath);
    // The walker is shared, so it is reconfigured with this bucket's visitor on every call; the
    // visitor accepts every directory.
    fileWalker.configure(new FileVisitor() {
      @Override
      public void onFileFound(File file) {
        bucket.files.add(file);
        FileBucket target = bucket;
        target.setSize(target.getSize() + file.length());
      }

      @Override
      public boolean shouldDescend(File file) {
        return true;
      }
    }, filter);
    fileWalker.setIncludeIgnored(true);
    // Clears any stop state left by an earlier walk, so the walker starts fresh.
    fileWalker.setStopped(false);
    fileWalker.walk(location, parentDir);
  }

  /**
   * Lists only the directory's immediate children that pass the filter, then replaces the bucket's
   * files and recomputes its size from scratch. listFiles returns null if the path is not a
   * directory or cannot be read, and in that case the bucket keeps its contents.
   */
  public final void scanDirectory(String location, String relativePath, FilenameFilter filter,
                             FileBucket bucket) {
    // The two strings are joined with no separator, so one of them must supply it.
    String fullPath = location + relativePath;
    if (!FileUtils.exists(fullPath)) {
      return;
    }
    File dir = new File(fullPath);
    File[] files = dir.listFiles(filter);
    if (files != null) {
      bucket.setFiles(Arrays.asList(files));
      bucket.computeSize();
    }
  }

  public final void walkImageTemp(String location) {
    String path = pathConfig.getImageTempPath();
    FileBucket fileBucket = BucketSet.getFileGalleryBucket(buckets);
    walkDirectory(location, path, tmpFilter, fileBucket);
  }

  public final void scanCacheTemp(String location) {
    String path = pathConfig.getCacheTempPath();
    FileBucket fileBucket = BucketSet.getFileVideoBucket(buckets);
    scanDirectory(location, path, tmpFilter, fileBucket);
  }

  /**
   * A list of files plus their total length in bytes, kept either by computeSize or by incremental
   * setSize calls from the walker.
   */
  public static class FileBucket implements Cloneable {
    public List<File> files = new ArrayList<>();
    public long size;

    /**
     * Copies the list into a new one, so changes to the clone's list do not affect this bucket;
     * the File objects themselves are shared.
     */
    @Override
    public FileBucket clone() {
      FileBucket cloned = null;
      try {
        cloned = (FileBucket) super.clone();
        List<File> newList = new ArrayList<>();
        newList.addAll(files);
        cloned.files = newList;
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return cloned;
    }

    public void clear() {
      this.files.clear();
      this.size = 0L;
    }

    public long getSize() {
      return size;
    }

    public void setSize(long size) {
      this.size = size;
    }

    /**
     * File.length returns 0 for a file that no longer exists, so such entries add nothing to the
     * size.
     */
    public void computeSize() {
      this.size = 0L;
      for (File f : files) {
        size += f.length();
      }
    }

    @Override
    public String toString() {

      return "TwitterDataBean{" +
          "mFileList=" + files +
          ", mSize=" + size +
          '}';
    }

    /**
     * Fills the existing list rather than swapping in the argument, so references to this bucket's
     * list see the new contents.
     */
    public void setFiles(List<File> files) {
      this.files.clear();
      this.files.addAll(files);
    }
  }

  /**
   * Holds the eleven buckets both as named fields, for the scan methods, and as a list, so the
   * task can clear and sort them all in a loop.
   */
  public static class BucketSet {
    public List<FileBucket> buckets = new ArrayList<>();
    public FileBucket userTempBucket = new FileBucket();
    public FileBucket photoTempBucket = new FileBucket();
    public FileBucket fileGalleryBucket = new FileBucket();
    public FileBucket fileVideoBucket = new FileBucket();
    public FileBucket imageTempBucket = new FileBucket();
    public FileBucket twitterGalleryBucket = new FileBucket();
    public FileBucket cacheTempBucket = new FileBucket();
    public FileBucket movieGalleryBucket = new FileBucket();
    public FileBucket videoGalleryBucket = new FileBucket();
    public FileBucket twitterVideoBucket = new FileBucket();
    public FileBucket cacheVideoBucket = new FileBucket();

    public long totalSize;

    /**
     * A new bucket has to be added both here and in updateTotal; otherwise it is not cleared and
     * sorted, or not counted.
     */
    public BucketSet() {
      buckets.add(userTempBucket);
      buckets.add(photoTempBucket);
      buckets.add(fileGalleryBucket);
      buckets.add(fileVideoBucket);
      buckets.add(imageTempBucket);
      buckets.add(twitterGalleryBucket);
      buckets.add(cacheTempBucket);
      buckets.add(movieGalleryBucket);
      buckets.add(videoGalleryBucket);
      buckets.add(twitterVideoBucket);
      buckets.add(cacheVideoBucket);
    }

    public static FileBucket getUserTempBucket(BucketSet bucketSet) {
      return bucketSet.userTempBucket;
    }

    public static FileBucket getPhotoTempBucket(BucketSet bucketSet) {
      return bucketSet.photoTempBucket;
    }

    public static FileBucket getFileVideoBucket(BucketSet bucketSet) {
      return bucketSet.fileVideoBucket;
    }

    public static FileBucket getFileGalleryBucket(BucketSet bucketSet) {
      return bucketSet.fileGalleryBucket;
    }

    public static FileBucket getImageTempBucket(BucketSet bucketSet) {
      return bucketSet.imageTempBucket;
    }

    public static FileBucket getTwitterGalleryBucket(BucketSet bucketSet) {
      return bucketSet.twitterGalleryBucket;
    }

    public static FileBucket getCacheTempBucket(BucketSet bucketSet) {
      return bucketSet.cacheTempBucket;
    }

    public static FileBucket getMovieGalleryBucket(BucketSet bucketSet) {
      return bucketSet.movieGalleryBucket;
    }

    public static FileBucket getTwitterVideoBucket(BucketSet bucketSet) {
      return bucketSet.twitterVideoBucket;
    }

    public static FileBucket getVideoGalleryBucket(BucketSet bucketSet) {
      return bucketSet.videoGalleryBucket;
    }

    public static FileBucket getCacheVideoBucket(BucketSet bucketSet) {
      return bucketSet.cacheVideoBucket;
    }

    public long getTotalSize() {
      return totalSize;
    }

    /**
     * Sums the eleven bucket sizes; for example, sizes 100 and 250 with all others 0 give 350.
     * totalSize is only refreshed here.
     */
    public void updateTotal() {
      totalSize = userTempBucket.getSize()
          + photoTempBucket.getSize()
          + fileGalleryBucket.getSize()
          + fileVideoBucket.getSize()
          + imageTempBucket.getSize()
          + twitterGalleryBucket.getSize()
          + cacheTempBucket.getSize()
          + movieGalleryBucket.getSize()
          + videoGalleryBucket.getSize()
          + twitterVideoBucket.getSize()
          + cacheVideoBucket.getSize();

    }
  }

  /**
   * Runs one scan pass off the main thread and reports the outcome to the listener.
   */
  public class TwitterScanTask extends ZAsyncTask<Void, Void, Void> {

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // These flags are reset before the background work starts, so a stop or reset that arrives
      // before this point is overwritten.
      TwitterCleanScanner.this.cancelled = false;
      running = true;
      paused = false;
      AppType.TWITTER.setDone(false);
    }

    @Override
    public Void doInBackground2(Void... param) {
      // Lets a stop or reset issued after onPreExecute but before the background work begins skip
      // the whole scan.
      if (paused || TwitterCleanScanner.this.cancelled) {
        return null;
      }

      long startTime = System.currentTimeMillis();

      // Built here rather than in the constructor so that reading and decrypting the resource
      // happens on the background thread.
      if (pathConfig == null) {
        pathConfig = new PathConfig();
      }

      // Clearing first is required because walkDirectory appends; otherwise a file would be
      // counted again on every run.
      for (FileBucket bucket : buckets.buckets) {
        bucket.clear();
      }

      scanAll();

      // Each bucket is sorted in place with the shared FileDateComparator before the total is
      // computed.
      for (FileBucket bucket : buckets.buckets) {
        Collections.sort(bucket.files, collector);
      }

      buckets.updateTotal();

      Logger2.info("CleanManager_Scan", "Twitter扫描总大小为: " + buckets.getTotalSize());
      Logger2.info("CleanManager_Scan", "Twitter扫描耗时：" + (System.currentTimeMillis() - startTime));

      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      super.onPostExecute(result);
      running = false;
      if (paused) {
        Logger2.debug("CleanManager_Scan", "DeepCache中断！！！执行下一个任务");
        listener.onTaskStarted(TwitterCleanScanner.this);
      } else if (!TwitterCleanScanner.this.cancelled) {
        statsHelper.postAppEvent(AppType.TWITTER);
        listener.onTaskDone(TwitterCleanScanner.this);
      }
    }
  }
}
