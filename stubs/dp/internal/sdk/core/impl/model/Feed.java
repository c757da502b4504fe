// Stand-in for the ByteDance content (DP) SDK's internal Feed model (renamed package kept, as the caller uses it):
// one video of a feed, with its cover, images, title, author and likes.
package dp.internal.sdk.core.impl.model;

import java.util.List;

public class Feed {
    public long groupId;
    public String title;
    public Image coverImage;
    public List<Image> imageList;
    public User user;
    public int likeCount;

    public long getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public Image getCoverImage() {
        return coverImage;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public User getUser() {
        return user;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public static class Image {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public static class User {
        public String name;
        public String avatarUrl;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
