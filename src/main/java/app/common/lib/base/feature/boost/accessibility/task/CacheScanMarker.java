package app.common.lib.base.feature.boost.accessibility.task;

import java.util.List;

import app.usage.model.UsageRecordTag;

/**
 * Posted at the end of a disable run, with one entry for each app the run disabled.
 */
public class CacheScanMarker {

    public final List<UsageRecordTag> apps;

    public CacheScanMarker(List<UsageRecordTag> apps) {
        this.apps = apps;
    }

    public List<UsageRecordTag> getApps() {
        return apps;
    }
}
