// Stand-in for the ByteDance content (DP) SDK's internal "draw" feed view (renamed package and name kept, as the caller uses
// them): what the feed's presenter hands the loaded items to.
package media.sdk.core.internal.widget.draw;

import java.util.List;

import widget.base.Presentable;

public interface AccessibilityUtils extends Presentable {
    /** The items to show (videos and ad placeholders), or null when the request failed. */
    void onLoaded(boolean refresh, List<Object> items);
}
