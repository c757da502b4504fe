/*
 * Plain holder that pairs an MD5 string with an integer batch id. It has getters, setters and a
 * toString for logging.
 */
package app.clean.residue;

public class CleanCacheMd5Bean {
    public int getBatchId() {
        return mBatchId;
    }

    public void setBatchId(int batchId) {
        mBatchId = batchId;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    @Override
    public String toString() {
        return "CleanCachMd5Bean [mBatchId=" + mBatchId + ", mMd5=" + mMd5 + "]";
    }

    public int mBatchId;
    public String mMd5;
}
