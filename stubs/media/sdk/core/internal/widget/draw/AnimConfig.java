// Stand-in for the ByteDance content (DP) SDK's internal ad placeholder of a "draw" feed (renamed package and name kept, as the
// caller uses them): the item that stands in a feed's list where an ad shows.
package media.sdk.core.internal.widget.draw;

public class AnimConfig {
}
