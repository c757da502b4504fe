// Stand-in for the ByteDance content (DP) SDK's internal FeedApi (renamed package kept, as the caller uses it). The feed comes
// from the SDK's own server, which can't be had: every request fails as with no network.
package media.sdk.core.internal.widget.api;

import media.sdk.core.internal.widget.response.FeedResponse;

public class FeedApi {
    private static final FeedApi INSTANCE = new FeedApi();

    public static FeedApi instance() {
        return INSTANCE;
    }

    public void requestDraw(ApiCallback<FeedResponse> callback) {
        callback.onApiFailure(FeedError.NO_SERVER, FeedError.getMessage(FeedError.NO_SERVER), null);
    }
}
