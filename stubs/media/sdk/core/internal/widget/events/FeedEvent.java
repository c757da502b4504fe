// Stand-in for the ByteDance content (DP) SDK's internal FeedEvent (renamed package kept, as the caller uses it): the first ad
// of the feed request with this id is ready.
package media.sdk.core.internal.widget.events;

import media.sdk.core.internal.widget.event.Event;

public class FeedEvent extends Event {
    public final String id;

    public FeedEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
