package app.photo.duplicate;

import app.photo.duplicate.bean.PhotoBean;

import java.util.Comparator;

/**
 * Orders photos by similarity group number, so the photos of one group end up next to each other.
 */
public class GroupComparator implements Comparator<PhotoBean> {
    @Override
    public int compare(PhotoBean a, PhotoBean b) {
        return Integer.compare(a.getGroupIndex(), b.getGroupIndex());
    }
}
