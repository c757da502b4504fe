// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, JCenter only, not on Maven Central), whose internals
// the lock screen's footer uses under the renamed package lib.refresh.view.kit: the view below the content while
// pulling up, told each state change, the pull's share, the load's end and whether there is more data.
package lib.refresh.view.kit.api;

import lib.refresh.view.kit.constant.PullState;

public interface LoadFooter {
    void onStateChanged(RefreshHost layout, PullState oldState, PullState newState);

    void onPercentChanged(RefreshHost layout, int oldPercent, int newPercent);

    /** Ends the load; returns how long (ms) the end shows. */
    int onFinish(RefreshHost layout, boolean success);

    boolean setNoMoreData(boolean noMoreData);

    void setPrimaryColors(int... colors);
}
