// Stand-in for the ByteDance content (DP) SDK's grid click reporter (renamed package kept, as the caller uses it):
// the SDK reports the clicks to its own server, which can't be had; the stand-in reports nowhere.
package video.grid;

import dp.internal.sdk.core.impl.model.Feed;

public class AccessibilityUtils {

    private static final AccessibilityUtils INSTANCE = new AccessibilityUtils();

    public static AccessibilityUtils getInstance() {
        return INSTANCE;
    }

    public void onAvatarClick(Feed feed) {
    }

    public void onAuthorNameClick(Feed feed) {
    }
}
