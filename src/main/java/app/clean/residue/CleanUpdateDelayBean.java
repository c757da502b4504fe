/*
 * Pairs a package name with a time point for delaying clean updates, with plain accessors.
 */
package app.clean.residue;

public class CleanUpdateDelayBean {

    public String pkgName;
    /**
     * Stored boxed, so it may be null until setTimePoint is called.
     */
    public Long timePoint;

    public CleanUpdateDelayBean() {
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public Long getTimePoint() {
        return this.timePoint;
    }

    @Override
    public String toString() {
        return "CleanUpdateDelayBean [mPkgName=" + this.pkgName + ", mTimePoint=" + this.timePoint + "]";
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTimePoint(Long timePoint) {
        this.timePoint = timePoint;
    }

}
