// Stand-in for the ByteDance content (DP) SDK's internal FeedResponse (renamed package kept, as the caller uses it): a feed
// request's answer.
package media.sdk.core.internal.widget.response;

import java.util.List;

import media.sdk.core.internal.widget.model.FeedVideo;

public class FeedResponse {
    public String reqId;
    public List<FeedVideo> feeds;

    public String getReqId() {
        return reqId;
    }

    public List<FeedVideo> getFeeds() {
        return feeds;
    }
}
