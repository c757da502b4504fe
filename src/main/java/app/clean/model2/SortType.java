package app.clean.model2;

public enum SortType {
    /**
     * Each constant carries a label, an index equal to its ordinal, and a resource id.
     */
    NAME("name", 0, 2131690206), DATE("date", 1, 2131690204), FREQUENCY("frequency", 2, 2131690205);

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
