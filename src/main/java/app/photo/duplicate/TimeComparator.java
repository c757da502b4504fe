package app.photo.duplicate;

import app.photo.duplicate.bean.PhotoBean;

import java.util.Comparator;

/**
 * Orders photos by the time they were taken, oldest first.
 */
public class TimeComparator implements Comparator<PhotoBean> {
    @Override
    public int compare(PhotoBean a, PhotoBean b) {
        return Long.compare(a.getTakenTime(), b.getTakenTime());
    }
}
