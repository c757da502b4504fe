/*
 * Holds one residue language record, which links a path id and package name to a language code and
 * app name, through plain getters and setters.
 */
package app.clean.residue;

public class CleanResidueLangBean {

    public String pathId;
    public String pkgName;
    public String langCode;
    public String appName;

    public String getAppName() {
        return this.appName;
    }

    public String getLangCode() {
        return this.langCode;
    }

    public String getPathId() {
        return this.pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    @Override
    public String toString() {
        // Lists every field, with the m-prefixed labels, for logging.
        return "CleanResidueLangBean [mPathId=" + this.pathId + ", mPkgName=" + this.pkgName + ", mLangCode=" + this.langCode + ", mAppName=" + this.appName + "]";
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return this.pkgName;
    }

}
