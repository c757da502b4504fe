/*
 * Mutable record of one installed app: names, version, install and update times, running, enabled
 * and system flags, and three size parts. Callers fill it through setters or the public fields
 * directly. getTotalSize combines the sizes, clone makes an independent copy, and toString writes
 * out every field for logging.
 */
package app.clean.residue;

public class AppItemInfo implements Cloneable, AppInfo {    public void setPackageName(String pkgName) {
        mPackageName = pkgName;
    }

        public void setAppName(String name) {
        mAppName = name;
    }

    public void setVersionName(String name) {
        mVersionName = name;
    }

    public void setVersionCode(int code) {
        mVersionCode = code;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setFirstInstallTime(long time) {
        mFirstInstallTime = time;
    }

    public void setLastUpdateTime(long time) {
        mLastUpdateTime = time;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    /**
     * Sum of cache, data and code sizes, with no overflow check. For example, 100 + 2,000 + 30,000
     * bytes gives 32,100. A part that was never set counts as 0.
     */
    public long getTotalSize() {
        return mAppCacheSize + mAppDataSize + mAppCodeSize;
    }

    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }

    public void setAppCodeSize(long codeSize) {
        mAppCodeSize = codeSize;
    }

    public long getAppCacheSize() {
        return mAppCacheSize;
    }

    public void setAppCacheSize(long cacheSize) {
        mAppCacheSize = cacheSize;
    }

    public void setAppDataSize(long dataSize) {
        mAppDataSize = dataSize;
    }

    public void setSysApp(boolean isSysApp) {
        mIsSysApp = isSysApp;
    }

    public boolean isSysApp() {
        return mIsSysApp;
    }

    /**
     * Uses Object.clone's field-by-field copy. Every field is a primitive or an immutable String,
     * so changing the copy leaves the original untouched. The catch path prints the trace and
     * returns null, so a caller must handle a null result.
     */
    @Override
    public AppItemInfo clone() {
        AppItemInfo appInfo;
        try {
            appInfo = (AppItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            appInfo = null;
        }
        return appInfo;
    }

            public String mAppName;
    public String mPackageName;
    public String mVersionName;
    public int mVersionCode;
    public long mFirstInstallTime;
    public long mLastUpdateTime;
    public boolean mIsRunning;
    public boolean mIsEnable;

    public long mAppCacheSize;
    public long mAppDataSize;
    public long mAppCodeSize;

    public boolean mIsSysApp;

    @Override
    public String toString() {
        return "AppItemInfo{" + "mPackageName='" + mPackageName + '\'' + ", mAppName='" + mAppName
                + '\'' + ", mVersionCode=" + mVersionCode + ", mVersionName='" + mVersionName + '\''
                + ", mFirstInstallTime=" + mFirstInstallTime + ", mLastUpdateTime="
                + mLastUpdateTime + ", mIsRunning=" + mIsRunning + ", mIsEnable=" + mIsEnable
                + ", mAppCacheSize=" + mAppCacheSize + ", mAppDataSize=" + mAppDataSize
                + ", mAppCodeSize=" + mAppCodeSize + ", mIsSysApp=" + mIsSysApp + '}';
    }
}
