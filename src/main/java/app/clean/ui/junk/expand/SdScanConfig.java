package app.clean.ui.junk.expand;

import android.content.Context;

import app.clean.cache.scan.event.ScanStateManager;
import app.clean.scan.cache.event.done.model.LowMemoryEvent;
import app.clean.scan.cache.event.done.model.ScanEventType;

/**
 * State of the SD-card part of the junk scan, as the clean screen asks for it: whether that part
 * has finished (so residue, APK and big-file results exist) and whether a clean (scan, then
 * delete) is running.
 * Set up by ZBoostApplication.initMainProcess.
 */
public class SdScanConfig {

    public static SdScanConfig instance;

    public final Context context;

    public SdScanConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new SdScanConfig(context);
        }
    }

    public static SdScanConfig getInstance() {
        return instance;
    }

    /**
     * True once the SD-card scan has reported done.
     */
    public boolean isReady() {
        return LowMemoryEvent.SDCardScanDoneEvent.isDone();
    }

    /**
     * True from the start of a junk scan until its delete has finished: the screen's list and its
     * delete then ask the clean screen the same question.
     */
    public boolean isCleaning() {
        return ScanStateManager.getInstance().getState() != ScanEventType.DELETE_FINISH;
    }
}
