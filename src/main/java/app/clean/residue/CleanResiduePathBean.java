/*
 * Holds one residue path record, which ties a path id and package name to a file path, through
 * plain getters and setters.
 */
package app.clean.residue;

public class CleanResiduePathBean {
    public String pathId;
    public String pkgName;
    public String path;

    public CleanResiduePathBean() {
    }

    public String getPath() {
        return this.path;
    }

    public String getPathId() {
        return this.pathId;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    @Override
    public String toString() {
        // Prints all three fields for logging.
        return "CleanResiduePathBean [mPathId=" + this.pathId + ", mPkgName=" + this.pkgName + ", mPath=" + this.path + "]";
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

}
