/*
 * Plain data holder for the duplicate-photo scan. PhotoDatabase fills and saves it column by
 * column, ImageHasher's 8x8 fingerprint is set on it for comparison, and TimeComparator and
 * GroupComparator order lists of it by takenTime and groupIndex. Fields are public and also have
 * getters and setters, so both routes reach the same state.
 */
package app.photo.duplicate.bean;

/**
 * One photo of the duplicate-photo scan: its file, EXIF data, the time group (photos taken within
 * minutes of each other) and the similarity group it was put in (0 = not yet compared, -1 = no
 * similar photo). Two beans are equal when they name the same file.
 */
public class PhotoBean {
    public String path;
    public String dateTime;
    /**
     * Compared numerically by TimeComparator and stored in the photo_timestamp column.
     */
    public long takenTime;
    public int width;
    public int height;
    public long size;
    public String flash;
    public String orientation;
    public String whiteBalance;
    /**
     * Not among the columns PhotoDatabase writes, so a bean reloaded from the table has 0 here;
     * only groupIndex is kept, as row_index.
     */
    public int timeGroup;
    /**
     * A new bean starts at 0, which the class comment calls not yet compared; since
     * GroupComparator compares plain ints, -1 sorts ahead of 0 and every positive group.
     */
    public int groupIndex;
    /**
     * Only held between computing and comparing; not stored.
     */
    public double[][] fingerprint;

    /**
     * Only the path is set; every other field keeps its Java default (null or 0) until a setter or
     * PhotoDatabase fills it.
     */
    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFlash() {
        return flash;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public int getTimeGroup() {
        return timeGroup;
    }

    public void setTimeGroup(int timeGroup) {
        this.timeGroup = timeGroup;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public double[][] getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(double[][] fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoBean)) {
            return false;
        }
        PhotoBean other = (PhotoBean) o;
        // Only the path counts: beans with the same path but different times or groups are equal,
        // and two null paths match.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals so beans behave as HashMap keys and HashSet members; a null
        // path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        // Leaves out fingerprint and the EXIF fields.
        return "PhotoBean{path=" + path + ", takenTime=" + takenTime + ", timeGroup=" + timeGroup
                + ", groupIndex=" + groupIndex + "}";
    }
}
