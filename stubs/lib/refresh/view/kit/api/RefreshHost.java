// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.refresh.view.kit: the refresh layout as its footer
// sees it. The footer calls nothing on it.
package lib.refresh.view.kit.api;

public interface RefreshHost {
}
