/*
 * Mutable record for one anti-peep entry. It holds a package name, a file path, a read flag and a
 * creation time, with accessors and a toString that prints all four fields.
 */
package app.lock.bean;

public class AntiPeepBean {
    public String mPackageName;
    public String mPath;
    public boolean mIsRead;
    /**
     * AntiPeepDao deletes rows by this value alone and matches stored rows by it together with the
     * path.
     */
    public long mCreateTime;

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public String toString() {
        return "AntiPeepBean{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mIsRead=" + mIsRead +
                ", mCreateTime=" + mCreateTime +
                '}';
    }

    public void setRead(boolean mIsRead) {
        this.mIsRead = mIsRead;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }
}
