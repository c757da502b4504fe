package app.photo.duplicate.event;

import app.photo.duplicate.bean.PhotoBean;

import java.util.List;
import java.util.Map;

/**
 * Bus event of the duplicate-photo scan: the similar-photo groups found in one time group (keyed
 * by group number) and the running count of grouped photos.
 */
public class GroupResult {
    public final Map<Integer, List<PhotoBean>> groups;
    public final int totalCount;

    public GroupResult(Map<Integer, List<PhotoBean>> groups, int totalCount) {
        this.groups = groups;
        this.totalCount = totalCount;
    }
}
