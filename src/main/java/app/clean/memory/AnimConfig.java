/*
 * Runs a junk-clean page: it keeps one CleanGroup per junk category, fills the groups from
 * CacheScanController results, animates scan progress through a Handler, and deletes the selected
 * files on a background task. All groups share one item list, allItems. When isCleanEnabled() is
 * true, only the app cache, ad and temp groups are shown and processed. A clean runs in this
 * order: prepareScan copies each group's beans into the selected queues, then ScanTask drains
 * those queues and fills the result lists, then updateCacheSizes lowers the size counters, and
 * finally destroy posts the finish or suspend state. onScanStateChanged acts on finish states only
 * after syncFromCache has run and before destroy.
 */
package app.clean.memory;

import app.ad.config.FileCategoryManager;
import app.ad.setup.UniqueIdRegistry;
import app.cache.clean.accessibility.CleanState;
import app.cache.clean.accessibility.item.CleanItemData;
import app.clean.cache.scan.event.CacheScanController;
import app.clean.cache.scan.event.JunkManager;
import app.clean.cache.scan.event.ScanStateManager;
import app.clean.junk.CleanConfig;
import app.clean.residue.AppItemInfo;
import app.clean.residue.CleanAppCacheBase;
import app.clean.residue.CleanAppCacheBean;
import app.clean.residue.CleanGroup;
import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanItem;
import app.clean.residue.CleanItem2;
import app.clean.residue.CleanSysCacheBean;
import app.clean.residue.CleanSysItem;
import app.clean.residue.CleanType;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.CacheSizeEventType;
import app.clean.scan.cache.event.done.model.ScanEventType;
import app.clean.scan.cache.event.done.model.ScanStateEvent;
import app.clean.ui.junk.expand.ScanCallback;
import app.clean.ui.junk.expand.SdScanConfig;
import app.control.state.PreferenceStore;
import app.launcher.runtime.LauncherModel;
import app.launcher.runtime.SharedStore;
import app.packages.flags.FeatureFlags;
import app.packages.log.Logger2;
import app.ui.filetype.FileType;
import app.ui.filetype.FileTypes;
import app.util.async.ZAsyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alnolix.magictest.clean.function.clean.activity.CleanDoneActivity;
import com.alnolix.magictest.clean.view.GroupSelectBox;
import com.eltetix.commerce.adhelper.AppAdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimConfig {

    /**
     * Message codes for progressHandler. The short tick follows the scan while it is below 0.9,
     * and the long tick takes the bar to the end once the scan is at or above 0.9.
     */
    private static final int MSG_PROGRESS_SHORT = 49;
    private static final int MSG_PROGRESS_LONG = 50;

    private CacheScanController cacheScan;
    private ScanStateManager scanState;
    private HandlerThread handlerThread;
    /**
     * One list is handed to every CleanGroup. createGroups and syncFromCache clear it before the
     * groups are filled again, so items from an earlier scan do not stay behind.
     */
    private final ArrayList<CleanItem> allItems = new ArrayList<>();
    private List<CleanGroup> groups;
    private CleanGroup appCacheGroup;
    private CleanGroup residueGroup;
    private CleanGroup tempGroup;
    private CleanGroup apkGroup;
    private CleanGroup bigFileGroup;
    private CleanGroup adGroup;
    private CleanGroup memoryGroup;
    private ScanCallback callback;
    private Context context;
    /**
     * Set by resetAndRescan. While it is non-zero, syncFromCache reports the time elapsed since
     * then.
     */
    private long lastScanTime;
    /**
     * Displayed progress from 0 to 1, sent to callback.onProgress. It stays at or below 0.98 until
     * the controller reports exactly 1.0.
     */
    private float progress;
    /**
     * Result lists. ScanTask appends each bean it has processed, updateCacheSizes sums them and
     * hands them to cacheScan, and only clearResults empties them.
     */
    private ArrayList<CleanGroupBean> cacheItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> residueItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> tempItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> apkItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> bigFileItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> adItems = new ArrayList<>();
    private ArrayList<CleanGroupBean> memoryItems = new ArrayList<>();
    /**
     * Work queues that prepareScan fills from the groups' current beans. processGroups removes
     * beans from the front of each queue.
     */
    private ArrayList<CleanGroupBean> selectedCache = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedAd = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedTemp = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedResidue = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedApk = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedBig = new ArrayList<>();
    private ArrayList<CleanGroupBean> selectedMemory = new ArrayList<>();
    /**
     * True until syncFromCache runs. While it is true, onScanStateChanged ignores finish and
     * suspend states.
     */
    private boolean firstRun = true;
    /**
     * When set, startDeleteOrFinish finishes the hosting page as it opens the done page, and
     * context must then be an Activity.
     */
    private boolean finishOnLaunch = false;
    /**
     * Set by cancelScan. Once it is true, processGroups takes no new beans, and destroy posts the
     * suspend state instead of the finish state.
     */
    private boolean cancelled;
    /**
     * Set by destroy and cleared only by resetFlags. While it is true, finish states are ignored.
     */
    private boolean destroyed = false;
    /**
     * Added to progressBase on each short tick while the shown progress is below 0.5, so the bar
     * runs ahead of the scan at the start.
     */
    private float progressStep = 0.001f;
    private float progressBase = 0.0f;
    /**
     * Fixed step for the final run to 1.0, computed once as a tenth of the remaining distance.
     * Zero means it has not been computed yet.
     */
    private float progressDelta = 0.000f;

    Handler progressHandler;

    /**
     * Paths that deleteFileRecord removed, sorted by media type. fillFileTypeLists passes them to
     * FileCategoryManager after the deletions, and prepareScan clears them before the next clean.
     */
    private ArrayList<String> musicPaths = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<String> documentPaths = new ArrayList<>();

    /**
     * Must be called on a thread that has a Looper, because the no-argument Handler binds to the
     * calling thread's looper. init then connects to the scan singletons and builds the groups.
     */
    public AnimConfig(Context context, ScanCallback callback) {
        // Moves the displayed progress smoothly towards the real scan progress
        this.progressHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS_LONG:
                        // Once the scan has finished, the bar closes the gap in equal steps every
                        // 10 ms. From 0.8 the step is 0.02, so about ten ticks reach 1.0, where
                        // the chain stops.
                        if (cacheScan.getProgress() == 1.0f) {
                            // The short tick that saw 1.0 may already have set the delta. It is
                            // computed here only when the hand-off happened at 0.9 or more but
                            // below 1.0.
                            if (progressDelta == 0.0f) {
                                progressDelta = (1.0f - progress) / 10;
                            }
                            progress += progressDelta;
                            // Float steps can overshoot, so the value is capped at 1.0, which also
                            // ends the chain at the check below.
                            progress = Math.min(progress, 1.0f);
                            callback.onProgress(progress);
                            if (progress < 1.0f) {
                                sendEmptyMessageDelayed(MSG_PROGRESS_LONG, 10);
                            }
                        } else {
                            // While the scan is between 0.9 and 1.0, the bar creeps by 0.002 every
                            // 200 ms and never passes 0.98, until the controller reports 1.0.
                            progress += 0.002f;
                            progress = Math.min(progress, 0.98f);
                            callback.onProgress(progress);
                            sendEmptyMessageDelayed(MSG_PROGRESS_LONG, 200);
                        }
                        break;
                    case MSG_PROGRESS_SHORT:
                        float scanProgress = cacheScan.getProgress();
                        // The value reported is the one computed on the previous tick. The value
                        // computed below is shown on the next tick.
                        callback.onProgress(progress);

                        // From a scan value of 0.9 on, the long tick takes over after 200 ms and
                        // this chain ends.
                        if (scanProgress >= 0.9f) {
                            if (scanProgress == 1.0f) {
                                progressDelta = (1.0f - progress) / 10;
                            }
                            sendEmptyMessageDelayed(MSG_PROGRESS_LONG, 200);
                        } else {
                            // In the early phase, progress is the scan value plus a growing lead.
                            // With the scan at 0.2 after 100 ticks, the lead is 0.1 and the bar
                            // shows 0.3.
                            if (progress < 0.5f) {
                                progressBase += progressStep;
                                progress = scanProgress + progressBase;
                            } else {
                                // In the later phase, progress creeps by 0.0005 per tick but never
                                // falls behind the scan value.
                                progress = Math.max(progress + 0.0005f, scanProgress);
                            }
                            // Capped at 0.98 so that only the long tick can show completion.
                            progress = Math.min(progress, 0.98f);
                            sendEmptyMessageDelayed(MSG_PROGRESS_SHORT, 16);
                        }
                        break;
                }
            }
        };
        this.context = context;
        this.callback = callback;
        init();
    }

    private void init() {
        // scanState and cacheScan are process-wide instances that every later method reads, so
        // init must run first.
        scanState = ScanStateManager.getInstance();
        cacheScan = CacheScanController.getInstance(context);
        LauncherModel.getInstance().getNetworkMonitor();
        createGroups();
    }

    /**
     * Builds all seven groups over allItems but lists only app cache, ad and temp when
     * isCleanEnabled() is true. Otherwise residue, apk, memory (only if JunkManager is configured)
     * and big file follow, in that order. Groups left out of the list still exist, so methods that
     * use them directly keep working. The list order gives the positions that refreshGroups
     * reports.
     */
    private void createGroups() {
        groups = new ArrayList<>();
        allItems.clear();
        appCacheGroup = new CleanGroup(context, allItems, CleanType.APP_CACHE);
        residueGroup = new CleanGroup(context, allItems, CleanType.RESIDUE);
        tempGroup = new CleanGroup(context, allItems, CleanType.TEMP);
        apkGroup = new CleanGroup(context, allItems, CleanType.APK);
        bigFileGroup = new CleanGroup(context, allItems, CleanType.BIG_FILE);
        adGroup = new CleanGroup(context, allItems, CleanType.AD);
        memoryGroup = new CleanGroup(context, allItems, CleanType.MEMORY);
        this.groups.add(appCacheGroup);
        this.groups.add(adGroup);
        this.groups.add(tempGroup);
        if (!isCleanEnabled()) {
            this.groups.add(residueGroup);
            this.groups.add(apkGroup);
            if (JunkManager.getInstance().isConfigured()) {
                this.groups.add(memoryGroup);
            }
            this.groups.add(bigFileGroup);
        }
    }

    public boolean isDeleting() {
        return this.scanState.getState()
                .equals(ScanEventType.DELETE_ING);
    }

    /**
     * Refills the groups from the controller's latest lists and marks the first sync as done.
     * allItems is cleared first because all groups share it. The four extra categories are filled
     * only when isCleanEnabled() is false, and memory is among them even when its group is not
     * listed.
     */
    public void syncFromCache() {
        if (lastScanTime != 0L) {
            reportScanTime(false, System.currentTimeMillis() - lastScanTime);
        }
        firstRun = false;
        allItems.clear();
        updateGroupItems(appCacheGroup, cacheScan.getCacheList());
        updateGroupItems(tempGroup, cacheScan.getTempList());
        updateGroupItems(adGroup, cacheScan.getAdList());
        if (!isCleanEnabled()) {
            updateGroupItems(residueGroup, cacheScan.getResidueList());
            updateGroupItems(apkGroup, cacheScan.getApkList());
            updateGroupItems(bigFileGroup, cacheScan.getBigFileList());
            updateGroupItems(memoryGroup, cacheScan.getMemoryList());
        }
    }

    /**
     * A running scan starts the controller. A finished scan, or a finished or suspended delete,
     * opens the done flow. A delete in progress cancels.
     */
    public void onScanStateChanged() {
        switch (scanState.getState()) {
            case SCAN_ING:
                startScanning();
                break;
            case SCAN_FINISH:
            case DELETE_FINISH:
            case DELETE_SUSPEND:
                // destroy sets destroyed before it posts the finish or suspend state, so such a
                // state arriving here afterwards is ignored until resetFlags runs.
                if (firstRun | destroyed) {
                    return;
                }
                startDeleteOrFinish();
                break;
            case DELETE_ING:
                cancelScan();
                break;
        }

        boolean debug = CleanConfig.debugEnabled;
    }

    /**
     * True only when every listed group reports NONE_SELECTED. The loop stops at the first group
     * that does not, and with no groups listed the result is true.
     */
    public boolean isNoneSelected() {
        boolean isNoneSelect = true;
        for (int i = 0; i < groups.size(); i++) {
            isNoneSelect = this.groups.get(i).getSelectState()
                    .equals(GroupSelectBox.SelectState.NONE_SELECTED);
            if (!isNoneSelect) {
                break;
            }
        }
        return isNoneSelect;
    }

    /**
     * Drops listed groups that have no items and returns true when none remain.
     */
    public boolean removeEmptyGroups() {
        Iterator<CleanGroup> iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().itemCount() == 0) {
                iterator.remove();
            }
        }
        return groups.size() == 0;
    }

    public CleanGroup findGroup(CleanType category) {
        return CleanGroup.findByCategory(category, this.groups);
    }

    /**
     * Asks the callback to refresh the file count of each listed group, passing its position in
     * groups. Temp and memory groups are skipped, so the positions passed can have gaps.
     */
    public void refreshGroups() {
        for (int i = 0; i < groups.size(); i++) {
            switch (groups.get(i).getCategory()) {
                case APP_CACHE:
                case RESIDUE:
                case APK:
                case BIG_FILE:
                case AD:
                    callback.onFileCount(i);
                    break;
            }
        }
    }

    public void expandAllGroups() {
        for (CleanGroup group : groups) {
            group.setExpanded(true);
        }
    }

    public List<CleanGroup> getGroups() {
        return groups;
    }

    /**
     * Chooses between reporting an error and opening the done page. The error path needs selected
     * system cache titles, accessibility off, no clean running and hasPendingScan() true. It marks
     * the clean as running, so a repeated call no longer takes that path.
     */
    public void startDeleteOrFinish() {

        CleanState instance = CleanState.getInstance();
        List<CleanItemData> collectCleanItems = collectSelectedItems();
        boolean canDelete = hasPendingScan();
        boolean isCleanScan = instance.getCleanRunning();
        boolean isAccessibilityEnabled = instance.getAccessibilityEnabled();

        if (!collectCleanItems.isEmpty() && !isAccessibilityEnabled && !isCleanScan && canDelete) {
            instance.setCleanRunning(true);
            callback.onError();
            return;
        }
        Intent intent = new Intent();
        // The done page is targeted when nothing is pending, nothing is selected, or accessibility
        // is on without a running clean. Its intent carries the deleted size from CacheSizeEvent,
        // truncated to int, and an ad slot is loaded ahead of it.
        if (!canDelete || collectCleanItems.isEmpty() || isAccessibilityEnabled && !isCleanScan) {
            intent.setClass(context, CleanDoneActivity.class);
            AppAdManager.getInstance().loadAd(UniqueIdRegistry.AdSlot.getId());
            intent.putExtra("done_activity_intent_delete_size", (int) CacheSizeEvent.getDeleteSize());
            if (finishOnLaunch) {
                ((Activity) context).finish();
            }
        }
        // CLEAR_TOP closes any activities above an existing instance of the target. After the
        // start, the controller's session is ended and the callback's onCancel runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        cacheScan.endSession();
        callback.onCancel();
    }

    /**
     * Runs only when FeatureFlags.enabled is set, and looks at the first app cache entry alone,
     * assuming it is a CleanAppCacheBase. A visible entry yields an empty list. A hidden
     * CleanSysCacheBean yields one CleanItemData per child, titled with the system title, and a
     * non-empty result is also stored in SharedStore under key_clear_cache_list.
     */
    private List<CleanItemData> collectSelectedItems() {
        List<CleanGroupBean> groupItems = getGroupItems(appCacheGroup);
        List<CleanItemData> list = new ArrayList<>();
        if (FeatureFlags.enabled && !groupItems.isEmpty()) {
            CleanAppCacheBase selectedGroup = (CleanAppCacheBase) groupItems.get(0);
            if (!selectedGroup.isHidden()) {
                return list;
            }
            if (selectedGroup instanceof CleanSysCacheBean) {
                for (CleanItem2 child : ((CleanSysCacheBean) selectedGroup).getChildren()) {
                    CleanSysItem sysItem = (CleanSysItem) child;
                    CleanItemData data = new CleanItemData();
                    data.title = sysItem.getSysTitle();
                    list.add(data);
                }
            }
            if (!list.isEmpty()) {
                SharedStore.put("key_clear_cache_list", list);
            }
        }
        return list;
    }

    /**
     * Runs after a delete. The callback is told first, then each group drops the entries that
     * removeDeletedItems selects, with onFinish firing again for each removal. The extra groups
     * are pruned only when isCleanEnabled() is false.
     */
    public void refreshAfterDelete() {
        buildCacheKeys();
        callback.onFinish();
        removeDeletedItems(appCacheGroup);
        removeDeletedItems(tempGroup);
        removeDeletedItems(adGroup);
        if (!isCleanEnabled()) {
            removeDeletedItems(residueGroup);
            removeDeletedItems(bigFileGroup);
            removeDeletedItems(apkGroup);
            removeDeletedItems(memoryGroup);
        }
    }

    /**
     * Joins, each followed by '#', the package names of visible app cache entries where at least
     * one child's checked state differs from its recommended state. An entry whose children all
     * match is left out.
     */
    private void buildCacheKeys() {
        StringBuilder keysBuilder = new StringBuilder();
        List<CleanItem> items = appCacheGroup.getItems();
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            CleanItem item = items.get(i);
            if (item instanceof CleanAppCacheBean) {
                CleanAppCacheBean appCacheBean = (CleanAppCacheBean) item;
                if (!appCacheBean.isHidden()) {
                    boolean allRecommendedMatchChecked = true;
                    for (CleanItem2 subItem : appCacheBean.getChildren()) {
                        if (subItem.isRecommended() != subItem.isChecked()) {
                            allRecommendedMatchChecked = false;
                            break;
                        }
                    }
                    if (!allRecommendedMatchChecked) {
                        keysBuilder.append(appCacheBean.getPackageName());
                        keysBuilder.append("#");
                    }
                }
            }
        }
        keysBuilder.length();
    }

    /**
     * lastScanTime is stamped after the rescan starts, so the next syncFromCache measures from
     * this point.
     */
    public void resetAndRescan() {
        cacheScan.resetScanState();
        rescanFiles();
        lastScanTime = System.currentTimeMillis();
    }

    /**
     * A scan that is already running is left alone, but progress ticks are scheduled either way.
     * Each call adds its own chain of short ticks, and onListCancelled removes them all.
     */
    private void rescanFiles() {
        Logger2.log("CleanManager", "执行类型1：重新扫描文件");
        if (!this.cacheScan.isRunning()) {
            this.cacheScan.rescanIfNeeded();
        }
        scheduleProgressUpdate();
    }

    private void scheduleProgressUpdate() {
        Handler handler = this.progressHandler;
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_SHORT, 20);
    }

    /**
     * Checks every system child of the first app cache entry, expands the app cache group, and
     * selects all temp and ad items. In the full mode it also expands apk and replaces the memory
     * items with the controller's selected memory list.
     */
    public void selectAllForDelete() {
        selectAllItems();
        this.appCacheGroup.expand();
        this.tempGroup.setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
        this.adGroup.setSelectState(GroupSelectBox.SelectState.ALL_SELECTED);
        if (!isCleanEnabled()) {
            this.apkGroup.expand();
            this.memoryGroup.setItems(this.cacheScan.getSelectedMemory());
        }
    }

    /**
     * Must run before startScan. It clears the cancel flag and the deleted media paths, then
     * refills each queue from the current group beans. getGroupItems builds new lists, so later
     * edits to the groups do not reach the queues. A hidden system cache entry has its children
     * cleared and the controller reset.
     */
    public void prepareScan() {
        this.cancelled = false;
        this.cacheScan.setEvent(CacheSizeEvent.getDeleteSize());
        clearFileTypeLists();
        this.selectedCache.clear();
        this.selectedAd.clear();
        this.selectedTemp.clear();
        this.selectedResidue.clear();
        this.selectedApk.clear();
        this.selectedBig.clear();
        this.selectedMemory.clear();
        this.selectedCache.addAll(getGroupItems(appCacheGroup));
        this.selectedAd.addAll(getGroupItems(adGroup));
        this.selectedTemp.addAll(getGroupItems(tempGroup));
        if (!isCleanEnabled()) {
            this.selectedResidue.addAll(getGroupItems(residueGroup));
            this.selectedApk.addAll(getGroupItems(apkGroup));
            this.selectedBig.addAll(getGroupItems(bigFileGroup));
            this.selectedMemory.addAll(getGroupItems(memoryGroup));
        }
        processCallback(new ResultCallback() {
            @Override
            public void onResult(List<CleanItem> list, CleanAppCacheBase appCacheBase, List<CleanItem2> list2) {
                if (appCacheBase.isHidden()) {
                    appCacheBase.getChildren().clear();
                    AnimConfig.this.cacheScan.reset();
                }
            }
        });
        this.cacheScan.setAdItems(selectedMemory);
    }

    /**
     * Handles the first system child of the first app cache entry whose title equals the event's
     * package name. If the child's size minus the event size is zero or less, nothing changes.
     * Otherwise the child's full size is taken off ScanStateManager and off the entry, and the
     * child is removed. Example: a 5000 child with a 2000 event gives 3000, so 5000 is removed,
     * while a 5000 event gives 0 and nothing happens.
     */
    public void applyCleanEvent(ScanStateEvent event) {
        processCallback(new ResultCallback() {
            @Override
            public void onResult(List<CleanItem> cleanItems, CleanAppCacheBase cacheBase, List<CleanItem2> subItems) {
                Iterator<CleanItem> itemIterator = cleanItems.iterator();
                Iterator<CleanItem2> subItemIterator = subItems.iterator();

                while (subItemIterator.hasNext()) {
                    CleanSysItem sysItem = (CleanSysItem) subItemIterator.next();
                    if (!sysItem.getSysTitle().equals(event.getPackageName())) {
                        continue;
                    }
                    long itemSize = sysItem.getSize();
                    if (itemSize - event.getSize() <= 0) {
                        break;
                    }

                    ScanStateManager.getInstance().subtractCacheSize(itemSize, cacheBase.isHidden());

                    cacheBase.setSize(cacheBase.getSize() - itemSize);

                    // Removes every occurrence of the child from the flat item list, scanning to
                    // its end.
                    while (itemIterator.hasNext()) {
                        if (itemIterator.next().equals(sysItem)) {
                            itemIterator.remove();
                        }
                    }
                    // subItems is the entry's own child list, so this removal is what lets the
                    // emptiness check below see it.
                    subItemIterator.remove();
                    if (cacheBase.getChildren().isEmpty()) {
                        Iterator<CleanItem> it3 = cleanItems.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            } else if (it3.next().equals(cacheBase)) {
                                it3.remove();
                                break;
                            }
                        }
                    }
                    callback.onFinish();
                    // Only the first matching child is handled per event.
                    break;
                }
            }
        });
    }

    private boolean hasPendingScan() {
        return false;
    }

    /**
     * Runs the callback only when the app cache group's first item is an entry whose first child
     * is a system item. Every ResultCallback user therefore touches only that first entry, and
     * does nothing for an empty group or an ordinary app cache.
     */
    private void processCallback(ResultCallback callback) {
        List<CleanItem> items = this.appCacheGroup.getItems();
        if (!items.isEmpty()) {
            CleanItem cleanItem = items.get(0);
            if (cleanItem.isItem()) {
                CleanAppCacheBase cleanGroup = (CleanAppCacheBase) cleanItem;
                ArrayList<CleanItem2> subItems = cleanGroup.getChildren();
                if (!subItems.isEmpty()) {
                    CleanItem2 firstSubItem = subItems.get(0);
                    if (firstSubItem.isSystem()) {
                        callback.onResult(items, cleanGroup, subItems);
                    }
                }
            }
        }
    }

    public void updateAppInfo(final AppItemInfo appInfo) {
        cacheScan.setAppInfo(appInfo);
    }

    /**
     * Runs a new ScanTask on ZAsyncTask's shared pool. The task drains the queues that prepareScan
     * filled.
     */
    public void startScan() {
        new ScanTask().executeOnExecutor(ZAsyncTask.threadPoolExecutor, new Void[0]);
    }


    /**
     * The clean the page's button starts: the selection is taken over and deleted off the main
     * thread; when it is done, destroy() tells the page.
     */
    public void startClean() {
        // prepareScan runs after the deleting state is posted and clears cancelled, so a
        // cancelScan that ran before it does not stop this clean.
        scanState.postDeleteIng();
        prepareScan();
        startScan();
    }

    /**
     * A part of the scan reported done: each group learns whether its files are known now.
     */
    public void onCleanRefresh() {
        for (CleanGroup group : groups) {
            group.refreshHasFiles();
        }
    }

    /**
     * The page left the list: the progress ticks stop.
     */
    public void onListCancelled() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Empties the result lists, which ScanTask only appends to. Without this, a later
     * updateCacheSizes would sum earlier beans again.
     */
    public void clearResults() {
        cacheItems.clear();
        residueItems.clear();
        tempItems.clear();
        apkItems.clear();
        bigFileItems.clear();
        adItems.clear();
        memoryItems.clear();
    }

    /**
     * Returns to the state before the first sync. Finish states are ignored again, and the bar,
     * its early lead and its final step all start from zero.
     */
    public void resetFlags() {
        firstRun = true;
        cancelled = false;
        destroyed = false;
        progress = 0f;
        progressBase = 0f;
        progressDelta = 0f;
    }

    /**
     * Reads the groups again from the scan's results.
     */
    public void loadState() {
        syncFromCache();
    }

    public void startScanning() {
        this.cacheScan.begin();
        System.currentTimeMillis();
        ScanEventType.SCAN_ING.getLastTime();
    }

    /**
     * Sets the flag that processGroups checks before each bean and that makes destroy post the
     * suspend state. The memory queue is also moved to the results.
     */
    public void cancelScan() {
        this.cancelled = true;
        commitMemorySelection();
    }

    public void setFinishOnLaunch(boolean shouldFinish) {
        this.finishOnLaunch = shouldFinish;
    }

    /**
     * Both parts must hold: the SD scan setup is not ready or is cleaning, and the preference
     * key_first_install_open_clean, true by default, is set. A true result limits every method of
     * this class to the app cache, ad and temp groups.
     */
    public static boolean isCleanEnabled() {
        boolean ready = !SdScanConfig.getInstance().isReady() || SdScanConfig.getInstance().isCleaning();
        PreferenceStore prefs = LauncherModel.getInstance().getNetworkMonitor();
        return ready && prefs.getBoolean("key_first_install_open_clean", true);
    }

   
    /**
     * Runs the deletion of the queued selection on ZAsyncTask's pool. When it is done, it updates
     * the sizes and calls destroy.
     */
    private class ScanTask extends ZAsyncTask<Void, Object, Void> {

        ScanTask() {
        }

        @Override
        public Void doInBackground2(Void... params) {
            // Memory beans are moved to the results without deleting any file. The residue, apk
            // and big file queues are worked first, then app cache, ad and temp. The deleted media
            // paths are passed on last, after every file is gone.
            commitMemorySelection();
            if (!isCleanEnabled()) {
                processGroups(selectedResidue, residueItems);
                processGroups(selectedApk, apkItems);
                processGroups(selectedBig, bigFileItems);
            }
            processGroups(selectedCache, cacheItems);
            processGroups(selectedAd, adItems);
            processGroups(selectedTemp, tempItems);
            fillFileTypeLists();
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // Expects a CleanGroupBean as the first value. The bean is dropped from its listed
            // group, and a group left empty is removed from the list, before the callback is told.
            CleanGroupBean bean = (CleanGroupBean) values[0];
            CleanGroup findGroup = findGroup(bean.getCategory());
            if (findGroup != null) {
                List<CleanItem> groupItems = findGroup.getItems();
                if (groupItems.contains(bean)) {
                    groupItems.remove(bean);
                    if (groupItems.isEmpty()) {
                        removeEmptyGroups();
                    }
                }
            }
            callback.onFinish();
        }


        /**
         * Takes beans from the front until the starting count is used up, the list is empty or the
         * clean is cancelled, and a null bean ends the loop. A bean with no children has every
         * path in its path set deleted. Otherwise only checked children are deleted, using the
         * title as the path, and each one's size is taken off the bean. Example: a 600 bean with
         * checked children of 100 and 300 ends at 200. The bean goes to resultList either way.
         */
        private void processGroups(List<CleanGroupBean> items, List<CleanGroupBean> resultList) {
            for (int size = items.size(); size > 0 && !AnimConfig.this.cancelled && items.size() > 0; size--) {
                CleanGroupBean remove = items.remove(0);
                if (remove == null) {
                    return;
                }
                ArrayList<CleanItem2> children = remove.getChildren();
                if (children.size() == 0) {
                    for (String path : remove.getPathSet()) {
                        deleteRecursive(path);
                    }
                } else {
                    for (CleanItem2 child : children) {
                        if (child.isChecked()) {
                            deleteRecursive(child.getTitle());
                            remove.setSize(remove.getSize() - child.getSize());
                        }
                    }
                }
                resultList.add(remove);
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Sizes are updated from the result lists before destroy posts the final state.
            updateCacheSizes();
            destroy();
        }
    }


    /**
     * Quits the helper thread if one was set, tells the callback, and marks the object destroyed.
     * It then posts suspend if cancelScan ran during the clean, or finish otherwise.
     */
    public void destroy() {
        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            try {
                handlerThread.quit();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        callback.onStart2();
        destroyed = true;
        long deletionTime = (System.currentTimeMillis() - ScanEventType.DELETE_ING.getLastTime()) / 1000;
        if (cancelled) {
            ScanStateManager.getInstance().postDeleteSuspend();
        } else {
            ScanStateManager.getInstance().postDeleteFinish();
        }
    }

    private void reportScanTime(boolean completed, long scanTime) {
    }

    /**
     * Appends the memory queue to the memory results and empties it, so a second call adds
     * nothing.
     */
    private void commitMemorySelection() {
        memoryItems.addAll(selectedMemory);
        selectedMemory.clear();
    }

    /**
     * Lowers each category's counters by the amount deleted and adds those amounts into the total
     * given to setTotalSize. It then hands the result lists back to the controller. The four extra
     * categories count only when isCleanEnabled() is false.
     */
    private void updateCacheSizes() {
        long deleteSize = 0L;

        if (!isCleanEnabled()) {
            deleteSize += subtractSize(
                    CacheSizeEventType.ResidueFileSize,
                    CacheSizeEvent.ResidueFileSize,
                    residueItems);
            deleteSize += subtractSize(
                    CacheSizeEventType.APKFileSize,
                    CacheSizeEvent.APKFileSize,
                    apkItems);
            deleteSize += subtractSize(
                    CacheSizeEventType.BigFileSize,
                    CacheSizeEvent.BigFileSize,
                    bigFileItems);
            deleteSize += subtractSize(
                    CacheSizeEventType.MemoryFileSize,
                    CacheSizeEvent.MemoryFileSize,
                    memoryItems);
        }

        deleteSize += subtractSize(
                CacheSizeEventType.CacheSize,
                CacheSizeEvent.CacheSize,
                cacheItems);
        deleteSize += subtractSize(
                CacheSizeEventType.TempFileSize,
                CacheSizeEvent.TempFileSize,
                tempItems);
        deleteSize += subtractSize(
                CacheSizeEventType.AdSize,
                CacheSizeEvent.AdSize,
                adItems);

        cacheScan.setTotalSize(deleteSize);

        if (!isCleanEnabled()) {
            cacheScan.setResidueItems(residueItems);
            cacheScan.setApkItems(apkItems);
            cacheScan.setBigFileItems(bigFileItems);
            cacheScan.setMemoryItems(memoryItems);
        }
        cacheScan.setCacheItems(cacheItems);
        cacheScan.setTempItems(tempItems);
        cacheScan.setAdItems(adItems);
    }

    private long subtractSize(CacheSizeEventType type, CacheSizeEvent event,
                              ArrayList<CleanGroupBean> selected) {
        // 计算选中项总大小 减去 总大小 如果小于0  则等于0
        long size = sumSize(selected);
        // The type counter and the event counter are lowered separately, each from its own value.
        // The returned size is not clamped: with a counter of 10,000 and 12,000 deleted, the
        // counter becomes 0 but 12,000 still goes into the total.
        long diff = type.getSize() - size;
        type.setSize(diff < 0 ? 0 : diff);

        diff = event.getSize() - size;
        event.setSize(diff < 0 ? 0 : diff);
        return size;
    }

    /**
     * Checks every system child of the first app cache entry, under processCallback's single-entry
     * rule.
     */
    private void selectAllItems() {
        processCallback(new IndexedCallback() {
            @Override
            public void onItem(int i, CleanAppCacheBase appCacheBase, CleanSysItem sysItem) {
                sysItem.setChecked(true);
            }
        });
    }

    /**
     * Hands each media type's deleted paths on; deleteFileList skips empty lists.
     */
    private void fillFileTypeLists() {
        deleteFileList(FileType.MUSIC, musicPaths);
        deleteFileList(FileType.IMAGE, imagePaths);
        deleteFileList(FileType.VIDEO, videoPaths);
        deleteFileList(FileType.DOCUMENT, documentPaths);
    }

    /**
     * A bean without children counts at its own size. A bean with children counts only its checked
     * children: children of 100, 200 and 300 with the first and last checked give 400, whatever
     * the bean's own size is.
     */
    private long sumSize(ArrayList<CleanGroupBean> list) {
        long sum = 0;
        Iterator<CleanGroupBean> it = list.iterator();
        while (true) {
            boolean a = it.hasNext();
            if (a) {
                CleanGroupBean next = it.next();
                ArrayList<CleanItem2> children = next.getChildren();
                if (children.isEmpty()) {
                    sum += next.getSize();
                } else {
                    Iterator<CleanItem2> it2 = children.iterator();
                    while (true) {
                        boolean b = it2.hasNext();
                        if (!b) {
                            break;
                        }
                        CleanItem2 next2 = it2.next();
                        if (next2.isChecked()) {
                            sum += next2.getSize();
                        }
                    }
                }
            } else {
                return sum;
            }
        }
    }

    private void deleteFileList(FileType type, List<String> list) {
        if (list.isEmpty()) {
            return;
        }
        // A new list is passed, so a later clearFileTypeLists does not change what the manager
        // received.
        FileCategoryManager.getInstance().deleteFiles(type, new ArrayList(list));
    }

    /**
     * A null, empty or missing path returns false without touching anything. A directory is
     * emptied by deleteDirectory first, and then the path itself goes to deleteFileRecord.
     */
    private boolean deleteRecursive(String path) {
        if (path == null || "".equals(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteDirectory(path);
        }
        return deleteFileRecord(path);
    }

    /**
     * Works depth first in listing order. The first failure stops the walk and leaves this
     * directory and its remaining contents in place. A path that is not a listable directory
     * returns false.
     */
    private boolean deleteDirectory(String path) {
        String dirPath = path;
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        boolean deleted = true;
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                deleted = deleteFileRecord(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            } else {
                deleted = deleteDirectory(files[i].getAbsolutePath());
                if (!deleted) {
                    break;
                }
            }
        }
        if (!deleted) {
            return false;
        }
        return dir.delete();
    }

    /**
     * A blank path, including one of spaces only, returns false. Only a successful delete records
     * the path in a media list, and types other than music, video, image and document are not
     * recorded.
     */
    private boolean deleteFileRecord(String path) {
        boolean deleted = false;
        if (path == null || "".equals(path.trim())) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            deleted = file.delete();
        }
        if (deleted) {
            FileType type = FileTypes.getType(path);
            switch (type) {
                case MUSIC:
                    musicPaths.add(path);
                    break;
                case VIDEO:
                    videoPaths.add(path);
                    break;
                case IMAGE:
                    imagePaths.add(path);
                    break;
                case DOCUMENT:
                    documentPaths.add(path);
                    break;
            }
        }
        return deleted;
    }

    private void clearFileTypeLists() {
        musicPaths.clear();
        imagePaths.clear();
        videoPaths.clear();
        documentPaths.clear();
    }

    /**
     * Removes every sub-item entry and every bean that reports nothing selected, calling onFinish
     * after each removal. The group is then dropped from the list if no items are left.
     */
    private void removeDeletedItems(CleanGroup group) {
        List<CleanItem> items = group.getItems();
        Iterator<CleanItem> it = items.iterator();
        while (it.hasNext()) {
            CleanItem item = it.next();
            if (item.isSubItem()) {
                it.remove();
                callback.onFinish();
                continue;
            }
            CleanGroupBean groupItem = (CleanGroupBean) item;
            if (groupItem.isNoneSelected()) {
                it.remove();
                callback.onFinish();
            }
        }
        if (group.itemCount() == 0) {
            groups.remove(group);
            callback.onFinish();
        }
    }

    private void updateGroupItems(CleanGroup group, List<CleanItem> items) {
        group.setItems(items);
    }

    /**
     * Builds a new list of the group's CleanGroupBean entries, leaving out sub-items and other
     * kinds of item.
     */
    private List<CleanGroupBean> getGroupItems(CleanGroup group) {
        List<CleanItem> items = group.getItems();
        List<CleanGroupBean> result = new ArrayList<>();
        for (CleanItem item : items) {
            if (item instanceof CleanGroupBean) {
                result.add((CleanGroupBean) item);
            }
        }
        return result;
    }

    /**
     * Receives from processCallback the group's item list, its first entry and that entry's child
     * list.
     */
    interface ResultCallback {
        void onResult(List<CleanItem> list, CleanAppCacheBase appCacheBase, List<CleanItem2> list2);
    }

    /**
     * Turns a ResultCallback into one call per child with its index. Each child is cast to
     * CleanSysItem, although processCallback checks only the first child.
     */
    private abstract class IndexedCallback implements ResultCallback {
        private IndexedCallback() {
        }

        @Override
        public final void onResult(List<CleanItem> list, CleanAppCacheBase appCacheBase, List<CleanItem2> subItems) {
            int size = subItems.size();
            for (int i = 0; i < size; i++) {
                onItem(i, appCacheBase, (CleanSysItem) subItems.get(i));
            }
        }

        public abstract void onItem(int i, CleanAppCacheBase appCacheBase, CleanSysItem sysItem);
    }
}
