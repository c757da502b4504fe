// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.refresh.view.kit: the states of a pull-to-load cycle.
package lib.refresh.view.kit.constant;

public enum PullState {
    None,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading,
    Refreshing
}
