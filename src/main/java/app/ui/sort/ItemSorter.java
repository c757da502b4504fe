/*
 * Sorts and prunes lists of CleanGroupBean: sortAll orders each group's children and then the
 * groups themselves by size, largest first, and removeEmptyItems drops checked children and
 * childless groups.
 */
package app.ui.sort;

import app.clean.residue.CleanGroupBean;
import app.clean.residue.CleanItem;
import app.clean.residue.CleanItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ItemSorter {
    /**
     * Orders CleanItem objects by getSize, largest first; equal sizes compare 0, so a stable sort
     * keeps their order.
     */
    public static class DescendingComparator implements Comparator<CleanItem> {
        public int compare(CleanItem cleanItem, CleanItem cleanItem2) {
            if (cleanItem.getSize() > cleanItem2.getSize()) {
                return -1;
            }
            if (cleanItem.getSize() == cleanItem2.getSize()) {
                return 0;
            }
            return 1;
        }
    }

    public static void sortAll(ArrayList<? extends CleanGroupBean> arrayList) {
        DescendingComparator descendingComparator = new DescendingComparator();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList2 = arrayList.get(i).getChildren();
            if (!arrayList2.isEmpty()) {
                Collections.sort(arrayList2, descendingComparator);
            }
        }
        // The groups go through the same comparator, which requires CleanGroupBean to be a
        // CleanItem.
        Collections.sort(arrayList, descendingComparator);
    }

    public static void removeEmptyItems(ArrayList<? extends CleanGroupBean> arrayList, List<CleanGroupBean> list) {
        for (CleanGroupBean cleanGroupBean : list) {
            ArrayList<CleanItem2> arrayList2 = cleanGroupBean.getChildren();
            // A group that is in arrayList and has no children is dropped at once. Otherwise its
            // checked children are removed, even when the group is not in arrayList, and it is
            // dropped if none remain. Removal matches by equals.
            if (arrayList.contains(cleanGroupBean) && arrayList2.isEmpty()) {
                arrayList.remove(cleanGroupBean);
            } else {
                Iterator<CleanItem2> it = arrayList2.iterator();
                while (it.hasNext()) {
                    if (it.next().isChecked()) {
                        it.remove();
                    }
                }
                if (arrayList2.isEmpty()) {
                    arrayList.remove(cleanGroupBean);
                }
            }
        }
        // list is always emptied, so it holds nothing after the call.
        list.clear();
    }
}
