package app.common.lib.base.feature.boost.accessibility.task;

import java.util.List;

import app.usage.model.UsageRecordTag;

/**
 * Posted when a disable run starts, with one entry for each app it found to disable.
 */
public class CacheScanHelper {

    public final List<UsageRecordTag> apps;

    public CacheScanHelper(List<UsageRecordTag> apps) {
        this.apps = apps;
    }

    public List<UsageRecordTag> getApps() {
        return apps;
    }
}
