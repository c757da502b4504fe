/*
 * Keeps per-category storage totals (size and count) in a shared map, filled from MediaStore
 * aggregate queries, from the app cache manager's package lists, and from the card's used space.
 * startUpdate fetches fresh storage info and loads each category in array order, then stores the
 * info and posts an AdConfigItem event. The OTHER total is whatever used space the other four
 * categories don't account for, so it must be loaded after them. The bus listener refreshes single
 * categories or APK totals when events arrive. init must run before getInstance returns a manager.
 */
package app.ad.config;

import app.cache.storage.AppCacheManager;
import app.ui.filetype.FileType;
import app.clean.residue.AppItemInfo;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.ad.model.AdConfigEntry;
import app.ad.model.AdConfigHolder;
import app.ad.model.AdConfigItem;
import app.control.state.ObservableToggle;
import app.packages.FileListUtil;
import app.packages.log.Logger2;
import app.packages.file.FileUtils;
import app.packages.format.SizeFormatter;
import app.util.async.ZAsyncTask;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FileCategoryManager extends ObservableToggle {

    /**
     * Stays null until init is called; getInstance hands back this same reference.
     */
    public static FileCategoryManager instance;

    /**
     * 支持的MIME类型，根据这些类型进行搜索
     */
    public static final String[] MIME_TYPES = new String[] {
            "text/plain", "application/pdf",
            "application/msword", "application/vnd.ms-excel"
    };
    /**
     * Holds the application context rather than the one passed in, because the manager lives on in
     * a static field.
     */
    public Context context;
    public ContentResolver resolver;

    /**
     * 当前所支持的文件的分类
     */
    public final FileType[] categories = new FileType[]{
            FileType.IMAGE,
            FileType.APK,
            FileType.VIDEO,
            FileType.MUSIC,
            FileType.OTHER
    };

    /**
     * Blocks overlapping startUpdate runs and stops the low-memory handler from posting a second
     * AdConfigItem while an update is running; it is cleared in onPostExecute.
     */
    public boolean updating;
    /**
     * Entries are created lazily by getStats and then changed in place by setStats, so callers
     * holding a CategoryStats see later updates.
     */
    public final Map<FileType, CategoryStats> statsByCategory = new ConcurrentHashMap<>();

    public volatile FileListUtil.CategoryInfo categoryInfo = new FileListUtil.CategoryInfo();
    
    public FileCategoryManager(Context context) {
        Executors.newCachedThreadPool();
        new HashSet<>();
        this.context = context.getApplicationContext();
        this.resolver = this.context.getContentResolver();
        // Registration makes busListener's handlers receive events for the whole life of the
        // manager.
        ZBoostApplication.getEventBus().register(busListener);
    }

    public static void init(Context context) {
        instance = new FileCategoryManager(context);
    }

    public static FileCategoryManager getInstance() {
        return instance;
    }

    @Override
    public void restoreState() {
        FileListUtil.refresh(context);
    }

    @Override
    public void onEnabled() {
    }

    @Override
    public void applyState() {

    }

    /**
     * Build a WHERE clause to match the MIME types.
     *
     * @return A String that you can use as a WHERE clause in a query.
     */
    public final String buildMimeWhereClause() {
        // For the four MIME_TYPES this gives a chain such as mime_type='text/plain' OR
        // mime_type='application/pdf' OR …; an empty array would give an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        final int N = MIME_TYPES.length;
        if (N > 0) {
            stringBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE);
            stringBuilder.append("='");
            stringBuilder.append(MIME_TYPES[0]);
            stringBuilder.append("'");
            for (int i = 1; i < N; ++i) {
                stringBuilder.append(" OR ");
                stringBuilder.append(MediaStore.Files.FileColumns.MIME_TYPE);
                stringBuilder.append("='");
                stringBuilder.append(MIME_TYPES[i]);
                stringBuilder.append("'");
            }
        }
        return stringBuilder.toString();
    }
    
    public final boolean hasApkFiles() {
        CategoryStats stats = getStats(FileType.APK);
        // Reports false only while both values are zero, which is also the state of an entry
        // getStats has just created.
        return stats.count != 0 || stats.size != 0;
    }
    
    public void startUpdate(){
        if(updating){
            return;
        }
        updating = true;

        new ZAsyncTask<Void, Void, FileListUtil.CategoryInfo>() {
            @Override
            public FileListUtil.CategoryInfo doInBackground2(Void... voids) {
                FileListUtil.CategoryInfo info = FileListUtil.getCategoryInfo(context);
                Logger2.log("FileCategoryManager", "start updateCategoryInfo.");
                // The bound of length - 1 skips the last entry, OTHER, which needs the other sizes
                // to be loaded first and is handled just below.
                for (int i = 0, size = categories.length - 1; i < size; ++i) {
                    loadCategoryStats(categories[i], info);
                }
                // special case, used size of sdcard
                loadCategoryStats(FileType.OTHER, info);
                Logger2.log("FileCategoryManager", "end of updateCategoryInfo.");
                return info;
            }

            @Override
            public void onPostExecute(FileListUtil.CategoryInfo categoryInfo) {
                // The field is replaced only after every category has been loaded, so
                // refreshCategory uses the previous info until then.
                FileCategoryManager.this.categoryInfo = categoryInfo;
                updating = false;
                ZBoostApplication.postEvent(new AdConfigItem());
            }
        }.execute2();
    }

    /**
     * 更新APK信息
     */
    public final void updateApkStats() {
        // Counts every cleanable package and adds up its total size; an empty list stores zero for
        // both.
        List<AppItemInfo> list = AppCacheManager.getInstance().getCleanablePackages();
        int count = list.size();
        long size = 0;
        for(int i =0;i< count;i++){
            AppItemInfo resiInfo = list.get(i);
            size += resiInfo.getTotalSize();
        }

        setStats(FileType.APK, count, size);
    }
    
    public final Object busListener = new Object() {
        // Reloads storage info, refreshes the changed category, then refreshes OTHER, because
        // OTHER is derived from the other sizes and would be stale otherwise.
        public void onEventAsync(AdConfigHolder event) {
            categoryInfo = FileListUtil.getCategoryInfo(context);
            refreshCategory(event.fileType);
            refreshCategory(FileType.OTHER);
            ZBoostApplication.getEventBus().post(new AdConfigEntry());
        }

        public void onEventMainThread(LowMemoryEvent event) {
            if (!event.equals(LowMemoryEvent.SysCacheScanDoneEvent)) {
                return;
            }

            // update apk state
            updateApkStats();
            // When an update is running, startUpdate posts AdConfigItem itself on completion, so
            // posting here too would notify twice.
            if (!updating) {
                ZBoostApplication.postEvent(new AdConfigItem());
            }
        }
    };

    /**
     * Synchronized so that two threads asking for the same missing category don't each create
     * their own entry; callers never get null back.
     */
    public synchronized CategoryStats getStats(FileType category) {
        CategoryStats stats = statsByCategory.get(category);
        if (stats == null) {
            statsByCategory.put(category, stats = new CategoryStats());
        }
        return stats;
    }

    public void refreshCategory(FileType category){
        loadCategoryStats(category, categoryInfo);
    }

    /**
     * get content provider's uri
     * @param category
     * @return maybe null, be carefull
     */
    public final Uri getContentUri(FileType category){
        // Every media category uses the external volume; APK and OTHER fall through to default and
        // return null.
        Uri uri = null;
        try {
            switch (category){
                case DOCUMENT:
                case COMPRESSION:
                    uri = MediaStore.Files.getContentUri("external");
                    break;
                case MUSIC:
                    uri  = MediaStore.Audio.Media.getContentUri("external");
                    break;
                case VIDEO:
                    uri = MediaStore.Video.Media.getContentUri("external");
                    break;
                case IMAGE:
                    uri = MediaStore.Images.Media.getContentUri("external");
                    break;
                default:
                    break;
            }
        } catch (Exception exception){
            exception.printStackTrace();
        } catch (Error error){
            error.printStackTrace();
        }
        return uri;
    }

    /**
     * return selction string to filter out files
     * @param category
     * @return maybe null
     */
    public final String buildSelection(FileType category){
        // A null selection means the query is not filtered, so IMAGE, VIDEO and MUSIC count every
        // row in their media table.
        String sel = null;
        switch (category){
            case DOCUMENT:
                sel = buildMimeWhereClause();
                break;
            case COMPRESSION:
                sel = MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'application/zip'";
                break;
            default:
                break;
        }
        return sel;
    }

    /**
     * The two fields are written separately without a lock, so a reader on another thread may
     * briefly see the new size with the old count.
     */
    public final void setStats(FileType category, long count, long size) {
        CategoryStats stats = getStats(category);
        stats.size = size;
        stats.count = count;
    }

    public final void loadCategoryStats(FileType category, FileListUtil.CategoryInfo categoryInfo) {
        // This is the calling thread's running time, so the logged duration leaves out time spent
        // blocked, such as waiting on the content provider.
        long startupTime = SystemClock.currentThreadTimeMillis();
        if (category == FileType.APK) {
            if (AppCacheManager.getInstance().isScanning()) {
                updateApkStats();
            } else {
                // Outside a scan, the package sizes are computed only while no APK totals are
                // stored yet; once they are set, only updateApkStats replaces them.
                if (!hasApkFiles()) {
                    long size = 0;
                    long count = 0;
                    for (AppItemInfo appItemInfo : AppCacheManager.getInstance().getAllPackages()) {
                        if(appItemInfo.isSysApp()){
                            continue;
                        }
                        // System apps are skipped, so the count covers only the remaining
                        // installed packages, each adding its package size.
                        ++count;
                        size += FileUtils.getPackageSize(context, appItemInfo.getPackageName());
                    }

                    setStats(category, count, size);
                }
            }
        } else if (category == FileType.OTHER) {
            // 除去其他类的文件(image apk video music)外，统计剩余的文件空间，
            // 设置数量为long的最大值，代表不显示xx个文件
            long used = categoryInfo.totalBytes - categoryInfo.freeBytes;

            if(Logger2.debug) {
                Logger2.log("FileCategoryManager", "sd卡总空间 - " + SizeFormatter.formatSize(categoryInfo.totalBytes));
                Logger2.log("FileCategoryManager", "sd卡free空间 - " + SizeFormatter.formatSize(categoryInfo.freeBytes));
                Logger2.log("FileCategoryManager", "sd卡已使用空间 - " + SizeFormatter.formatSize(used));
            }
            for (int i = 0; i < categories.length - 1;i++) {
                CategoryStats stats = statsByCategory.get(categories[i]);
                // A category that has never been loaded has no entry yet and subtracts nothing.
                if (stats != null) {
                    used -= stats.size;
                }
            }

            setStats(category, Long.MAX_VALUE, used);
        } else {
            Uri contentUri = getContentUri(category);
            if(contentUri != null) {
                // The aggregate projection returns a single row, so the count and total size come
                // back without walking every file.
                String[] projection = new String[]{
                        "COUNT(*)", "SUM(_size)"
                };
                String selection = buildSelection(category);
                long count = 0, size = 0;
                Cursor cursor = null;
                try {
                    cursor = resolver.query(contentUri, projection, selection, null, null);
                    // If the query fails or returns no row, count and size stay zero and zero is
                    // still stored below, which overwrites any earlier totals.
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getLong(0);
                        size = cursor.getLong(1);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                setStats(category, count, size);
            }
        }

        long endtime = SystemClock.currentThreadTimeMillis();
        Logger2.log("FileCategoryManager", "刷新文件分类[" + category.getName() + "]耗时-" + (endtime - startupTime));
    }

    public void deleteFiles(FileType category, List<String> paths) {
        Uri contentUri = getContentUri(category);
        if(contentUri == null || paths == null || paths.size() == 0){
            return;
        }
        // The single builder is reused: each withSelection replaces the previous selection and
        // build makes a separate operation, so each path gets its own delete that matches the
        // _data column exactly.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(contentUri);

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (String item : paths) {
            String selection = MediaStore.MediaColumns.DATA + "=?";
            builder.withSelection(selection, new String[]{item});
            operations.add(builder.build());
        }

        try {
            // The batch goes to the authority of the category's content URI; an exception is
            // printed and not passed to the caller.
            resolver.applyBatch(contentUri.getAuthority(), operations);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
