// Stand-in for the ByteDance content (DP) SDK's internal "draw" feed presenter type (renamed package and name kept, as the
// caller uses them). No caller calls a member of it.
package media.sdk.core.internal.widget.draw;

public interface AppCacheItem {
}
