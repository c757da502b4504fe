/*
 * Posts scan and clean progress to the application's event bus. Cache-size totals are kept on the
 * static CacheSizeEvent.CacheSize and CacheSizeEventType.CacheSize objects and go out with
 * postSticky; milestone and state events use post. Each finished scan stage marks its
 * LowMemoryEvent as fired and posts it. dispatchLowMemory then either ends the scan or checks
 * whether every other stage is done, and if so fires AppMemoryScanDoneEvent. The current
 * ScanEventType is kept in state; delete-finish and delete-suspend posts go out at most once per
 * two seconds, and resetAllEvents clears the static event state before a new scan.
 */
package app.clean.cache.scan.event;

import app.clean.scan.cache.event.done.model.AppType;
import app.clean.scan.cache.event.done.model.CacheSizeEvent;
import app.clean.scan.cache.event.done.model.CacheSizeEventType;
import app.clean.scan.cache.event.done.model.CleanRequestEvent;
import app.clean.scan.cache.event.done.model.DeepCacheScanEvent;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.clean.scan.cache.event.done.model.ScanCompleteEvent;
import app.clean.scan.cache.event.done.model.ScanEventBase;
import app.clean.scan.cache.event.done.model.ScanEventType;
import app.clean.scan.cache.event.done.model.ScanResultEvent;
import app.clean.scan.cache.event.done.model.ScanStateEvent;

import com.alnolix.magictest.clean.application.ZBoostApplication;

public class ScanStateManager {
    public static ScanStateManager instance;

    /**
     * Starts as DELETE_FINISH and changes only through setState or the postDelete and postScan
     * methods.
     */
    public ScanEventType state = ScanEventType.DELETE_FINISH;

    public static ScanStateManager getInstance() {
        if (instance == null) {
            instance = new ScanStateManager();
        }
        return instance;
    }

    public void setState(ScanEventType state) {
        this.state = state;
    }

    public ScanEventType getState() {
        return this.state;
    }

    public void postCacheSize(long cacheSize) {
        CacheSizeEventType event = CacheSizeEventType.CacheSize;
        // The same size is set on both static size objects, and each one is posted only when its
        // own shouldPost agrees.
        updateCacheSizeType(event, cacheSize);

        CacheSizeEvent event2 = CacheSizeEvent.CacheSize;
        updateCacheSize(event2, cacheSize);
    }

    public void updateCacheSize(CacheSizeEvent event, long cacheSize) {
        event.setSize(cacheSize);
        if (event.shouldPost()) {
            ZBoostApplication.getEventBus().postSticky(event);
        }
    }

    public void updateCurrentCacheSize(CacheSizeEvent event, long cacheSize) {
        event.setCurrentSize(cacheSize);
        // Unlike updateCacheSize, this posts every time, with no shouldPost check.
        ZBoostApplication.getEventBus().postSticky(event);
    }

    /**
     * Adds a signed change to the category's selected (to-delete) size and posts it, like
     * updateCurrentCacheSize.
     */
    public void postSizeDelta(CacheSizeEvent event, long delta) {
        // Builds on the size last stored: with mCurrentSize 300 and delta -100, it posts 200.
        updateCurrentCacheSize(event, event.mCurrentSize + delta);
    }

    public void updateCacheSizeType(CacheSizeEventType event, long cacheSize) {
        event.setSize(cacheSize);
        if (event.shouldPost()) {
            ZBoostApplication.getEventBus().postSticky(event);
        }
    }

    public void subtractCacheSize(long cacheSize, boolean deleteFinish) {
        CacheSizeEventType event = CacheSizeEventType.CacheSize;
        // Subtracts from the total size, not from the last current size, so repeat calls don't add
        // up: a total of 1000 with 250 gives 750 however often it is called.
        event.setCurrentSize(event.getSize() - cacheSize);
        if (event.shouldPost()) {
            ZBoostApplication.getEventBus().postSticky(event);
        }

        // CacheSizeEvent is updated only when deleteFinish is true; CacheSizeEventType is updated
        // either way.
        if (deleteFinish) {
            CacheSizeEvent event2 = CacheSizeEvent.CacheSize;
            event2.setCurrentSize(event2.getSize() - cacheSize);
            if (event2.shouldPost()) {
                ZBoostApplication.getEventBus().postSticky(event2);
            }
        }
    }

    public void postEvent(ScanEventBase event) {
        ZBoostApplication.getEventBus().post(event);
    }

    public void postScanState(String testFlag, long size) {
        ScanStateEvent event = new ScanStateEvent(testFlag, size);
        ZBoostApplication.getEventBus().post(event);
    }

    public void postResidueScanDone() {
        LowMemoryEvent event = LowMemoryEvent.ResidueScanDoneEvent;
        dispatchLowMemory(event);
    }

    public void postScanComplete(ScanCompleteEvent event, String path) {
        // The path is stored before the shouldPost check, so it is kept even when nothing is
        // posted.
        event.setPath(path);
        if (event.shouldPost()) {
            ZBoostApplication.getEventBus().post(event);
        }
    }

    public void postScanResult(ScanResultEvent event) {
        ZBoostApplication.getEventBus().post(event);
    }

    public void postSdCardScanDone() {
        LowMemoryEvent event = LowMemoryEvent.SDCardScanDoneEvent;
        dispatchLowMemory(event);
    }

    public void postSysCacheScanDone() {
        LowMemoryEvent event = LowMemoryEvent.SysCacheScanDoneEvent;
        dispatchLowMemory(event);
    }

    public void postAdScanDone() {
        LowMemoryEvent event = LowMemoryEvent.AdScanDoneEvent;
        dispatchLowMemory(event);
    }

    public void checkAppMemoryScanDone() {
        boolean check = true;
        LowMemoryEvent[] events = LowMemoryEvent.values();
        // Every LowMemoryEvent constant except AppMemoryScanDoneEvent must report isDone(); with
        // &=, a single false keeps check false.
        for(LowMemoryEvent event:events) {
            if(event != LowMemoryEvent.AppMemoryScanDoneEvent) {
                check &= event.isDone();
            }
        }

        if(check){   //所有扫描都完成了，结束扫描
            LowMemoryEvent event = LowMemoryEvent.AppMemoryScanDoneEvent;
            dispatchLowMemory(event);
        }
    }

    public final void dispatchLowMemory(LowMemoryEvent event) {
        // The stage is marked fired before it is posted and before the checks below read
        // LowMemoryEvent state.
        event.setFired(true);

        ZBoostApplication.getEventBus().post(event);
        // When isLowMemory() holds, both size totals are reset and SCAN_FINISH is posted;
        // otherwise the call checks whether this stage completed the set.
        if(LowMemoryEvent.isLowMemory()) {
            CacheSizeEvent.reset();
            CacheSizeEventType.reset();
            postScanFinish();
        } else {
            checkAppMemoryScanDone();
        }
    }
    public void postAppCacheScanDone() {
        LowMemoryEvent event = LowMemoryEvent.AppCacheScanDoneEvent;
        dispatchLowMemory(event);
    }

    public void postAppEvent(AppType appType) {
        // The done flag is set before posting, so subscribers receive the AppType already marked
        // done.
        appType.setDone(true);
        ZBoostApplication.getEventBus().post(appType);
    }

    public void postDeepCacheScanDone() {
        DeepCacheScanEvent event = DeepCacheScanEvent.DeepCacheScanDoneEvent;
        event.setDone(true);
        ZBoostApplication.getEventBus().post(event);
    }

    public void postDeleteFinish() {
        setState(ScanEventType.DELETE_FINISH);

        // The gap is measured on the new state's own lastTime: last post at 10,000 ms and a call
        // at 11,500 gives 1,500, so nothing is posted, though state has still switched.
        long l = System.currentTimeMillis() - state.getLastTime();
        if(l > 2000) {
            state.setLastTime(System.currentTimeMillis());

            ZBoostApplication.getEventBus().post(state);
        }
    }

    public void postDeleteIng() {
        // Starting a delete always posts and stamps the time, with no throttle.
        setState(ScanEventType.DELETE_ING);
        state.setLastTime(System.currentTimeMillis());

        ZBoostApplication.getEventBus().post(state);
    }

    public void postCleanRequest() {
        // A new CleanRequestEvent is built and marked done on each call.
        CleanRequestEvent event = new CleanRequestEvent();
        event.setDone(true);

        ZBoostApplication.getEventBus().post(event);
    }

    public void postDeleteSuspend() {
        setState(ScanEventType.DELETE_SUSPEND);

        long l = System.currentTimeMillis() - state.getLastTime();
        if(l > 2000) {
            state.setLastTime(System.currentTimeMillis());

            ZBoostApplication.getEventBus().post(state);
        }
    }

    public void postScanFinish() {
        // Scan-state posts always go out and stamp lastTime, unlike the throttled delete-finish
        // and delete-suspend posts.
        setState(ScanEventType.SCAN_FINISH);
        state.setLastTime(System.currentTimeMillis());

        ZBoostApplication.getEventBus().post(state);
    }

    public void postScanIng() {
        setState(ScanEventType.SCAN_ING);
        state.setLastTime(System.currentTimeMillis());

        ZBoostApplication.getEventBus().post(state);
    }

    public void postScanSuspend() {
        setState(ScanEventType.SCAN_SUSPEND);
        state.setLastTime(System.currentTimeMillis());

        ZBoostApplication.getEventBus().post(state);
    }

    //重置所有事件所记录状态
    public void resetAllEvents() {
        // Clears the size totals on both static size objects, then the stage flags on
        // LowMemoryEvent.
        CacheSizeEventType.resetAll();
        CacheSizeEvent.resetAll();
        LowMemoryEvent.reset();
    }
}
