/*
 * Plain holder that ties an ad id to a language code and to the ad title in that language. It has
 * getters and setters over public fields and a toString for logging.
 */
package app.clean.residue;

public class CleanAdLangBean {
    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public String getLangCode() {
        return mLangCode;
    }

    public void setLangCode(String langCode) {
        mLangCode = langCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "CleanAdLangBean [mAdId=" + mAdId + ", mLangCode=" + mLangCode + ", mTitle=" + mTitle
                + "]";
    }

    public String mAdId;
    public String mLangCode;
    public String mTitle;
}
