// Stand-in for the ByteDance content (DP) SDK's internal FeedVideo model (renamed package kept, as the caller uses it): one video
// of a "draw" feed.
package media.sdk.core.internal.widget.model;

public class FeedVideo {
    public long groupId;
    public String title;
    public int videoDuration;
    public long videoSize;
    public String category;
    public Author author;

    public long getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public String getCategory() {
        return category;
    }

    public Author getAuthor() {
        return author;
    }

    public static class Author {
        public String name;

        public String getName() {
            return name;
        }
    }
}
