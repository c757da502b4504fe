/*
 * Sort orders for a list, each pairing a text label, a numeric index equal to its declaration
 * order (0 to 2) and a string resource id for its display text.
 */
package app.clean.model2;

import com.alnolix.magictest.R;

public enum SortType {
    NAME("name", 0, R.string.game_accel_sort_name), DATE("date", 1, R.string.game_accel_sort_Date), FREQUENCY("frequency", 2, R.string.game_accel_sort_Frequency);

    public String mLable;
    public int mIndex;
    public int mResId;

    private SortType(String label, int index, int resid) {
        mIndex = index;
        mLable = label;
        mResId = resid;
    }

    public String getLabel() {
        return mLable;
    }

}
