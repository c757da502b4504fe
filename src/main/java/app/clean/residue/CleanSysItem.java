/*
 * Wraps an AppItemInfo as a SYS sub-item. Size reads through to the wrapped info, and the title
 * comes from its package name. fromSysCaches turns a scan list into checked items.
 */
package app.clean.residue;

import java.util.ArrayList;
import java.util.List;

public class CleanSysItem extends CleanItem2 {
    public AppItemInfo sysCache;
    public boolean checked;

    public CleanSysItem(AppItemInfo sysCache) {
        super(CacheSource.SYS);
        this.sysCache = sysCache;
    }

    public static ArrayList<CleanItem2> fromSysCaches(List<AppItemInfo> caches) {
        ArrayList<CleanItem2> result = new ArrayList<>();

        for (AppItemInfo cache : caches) {
            // Each item wraps a clone rather than the caller's entry, so later setSize calls write
            // to that clone.
            CleanSysItem sysItem = new CleanSysItem(cache.clone());
            // System cache items start checked.
            sysItem.setChecked(true);

            result.add(sysItem);
        }

        return result;
    }

    @Override
    public boolean isRecommended() {
        // Every system item counts as recommended.
        return true;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean val) {
        this.checked = val;
    }

    @Override
    public String getTitle() {
        // The title, display name and getSysTitle all return the package name, while getName
        // returns the app name.
        return this.sysCache.getPackageName();
    }

    @Override
    public String getDisplayName() {
        return this.sysCache.getPackageName();
    }

    public String getSysTitle() {
        return this.sysCache.getPackageName();
    }

    @Override
    public long getSize() {
        return this.sysCache.getAppCacheSize();
    }

    @Override
    public void setSize(long size) {
        // The size is written through to the wrapped info, which is where getSize reads it back.
        this.sysCache.setAppCacheSize(size);
    }

    @Override
    public String getName() {
        return this.sysCache.getAppName();
    }
}
