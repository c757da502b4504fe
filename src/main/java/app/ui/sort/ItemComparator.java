/*
 * Orders CleanGroupBean objects with all-selected groups first, then by getSize from largest to
 * smallest; groups that match in both selection and size compare equal.
 */
package app.ui.sort;

import app.clean.residue.CleanGroupBean;

import java.util.Comparator;

public class ItemComparator implements Comparator<CleanGroupBean> {
    public int compare(CleanGroupBean cleanGroupBean, CleanGroupBean cleanGroupBean2) {
        if (cleanGroupBean.isAllSelected() && !cleanGroupBean2.isAllSelected()) {
            return -1;
        }
        if (!cleanGroupBean.isAllSelected() && cleanGroupBean2.isAllSelected()) {
            return 1;
        }
        if (cleanGroupBean.getSize() > cleanGroupBean2.getSize()) {
            return -1;
        }
        if (cleanGroupBean.getSize() == cleanGroupBean2.getSize()) {
            return 0;
        }
        return 1;
    }
}
