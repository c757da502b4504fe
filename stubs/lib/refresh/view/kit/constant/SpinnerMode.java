// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.refresh.view.kit: how the footer moves with the pull,
// in the order of the footer's lockerClassicsSpinnerStyle attribute.
package lib.refresh.view.kit.constant;

public enum SpinnerMode {
    TRANSLATE,
    SCALE,
    /** Fixed behind the content, the only style that takes the layout's primary colours. */
    PRIMARY_COLORED,
    FIXED_FRONT,
    MATCH_LAYOUT;

    public static final SpinnerMode[] VALUES = values();

    public final int index = ordinal();
}
