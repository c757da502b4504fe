/*
 * Plain holder that pairs an ad id with one path string. The fields are public and can also be
 * reached through getters and setters.
 */
package app.clean.residue;

public class CleanAdPathBean {
    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public String toString() {
        return "CleanAdPathBean [mAdId=" + mAdId + ", mPath=" + mPath + "]";
    }

    public String mAdId;
    public String mPath;
}
