/*
 * A serializable container for one recommendation module: a display style, a module id and its
 * item list, with a filter for ad items that are active at a given time.
 */
package app.ads.data;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendRoot implements Serializable {

    public int showStyle;
    public int moduleId;
    public ArrayList<RecommendBean> items;

    /**
     * Returns null when items is null. Otherwise it returns a new list, possibly empty, of the
     * non-null beans whose type is AD and that are active at millis.
     */
    public ArrayList<RecommendBean> getAdItemsAt(long millis) {
        if (this.items == null) {
            return null;
        }

        ArrayList<RecommendBean> resultList = new ArrayList<>();

        for (RecommendBean bean : this.items) {
            if (bean != null
                    && RecommendItemType.AD.equals(bean.getType())
                    && bean.isActiveAt(millis)) {
                resultList.add(bean);
            }
        }

        return resultList;
    }

    public ArrayList<RecommendBean> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "RecommendRoot{" +
                "mShowStyle=" + showStyle +
                ", mModuleId=" + moduleId +
                ", mList=" + items +
                '}';
    }
}
