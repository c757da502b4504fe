/*
 * Lists the kinds of recommendation items, each with an integer code that fromValue maps back to a
 * constant.
 */
package app.ads.data;

public enum RecommendItemType {
    AD(0),
    APP(1),
    FILTER(2),
    PICTURE(3),
    FACEBOOK(4),
    YOUTUBE(5),
    NOTIFICATION(6),
    WEB(7);


    public static final int VALUE_MIN = 0;
    public static final int VALUE_MAX = RecommendItemType.values().length;
    public int mValue;

    RecommendItemType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    public static RecommendItemType fromValue(int value) {
        // This works because each code equals its ordinal. VALUE_MAX is 8 and exclusive, so 8 or
        // -1 return null.
        if (VALUE_MAX > value && value >= VALUE_MIN) {
            return RecommendItemType.values()[value];
        } else {
            return null;
        }
    }

}
