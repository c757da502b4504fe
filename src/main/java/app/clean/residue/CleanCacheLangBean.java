/*
 * Plain holder for one localized text of a cache entry: an id, a numeric text id, a language, a
 * title and a description. The title setter is named setTitleText, but it writes the same mTitle
 * that getTitle reads. All fields are public, so setters are not the only way to change them.
 */
package app.clean.residue;

public class CleanCacheLangBean {
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getTextId() {
        return mTextId;
    }

    public void setTextId(int textId) {
        mTextId = textId;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return "CleanCacheLangBean [mId=" + mId + ", mTextId=" + mTextId + ", mLang=" + mLang
                + ", mTitle=" + mTitle + ", mDescription=" + mDescription + "]";
    }

    public String mId; 
    public int mTextId;    public String mLang;
    public String mTitle;
    public String mDescription;
}
