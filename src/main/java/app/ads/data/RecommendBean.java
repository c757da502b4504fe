/*
 * Holds one recommended item: its type, display texts, links, page and module ids, notification
 * time and an active time window. It can travel between Android components as a Parcelable and be
 * stored with Java serialization. writeToParcel and the Parcel constructor must keep the same
 * field order, which ends with the two times and then mapId rather than following declaration
 * order.
 */
package app.ads.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * 推荐接口返回的Bean
 */
public class RecommendBean implements Parcelable, Serializable {

    public RecommendItemType type;
    public String title;
    public String subtitle;
    public String description;
    public String buttonText;
    public String url;
    public String ftpUrl;
    public String previewUrl;
    public String iconUrl;
    public String fbPageId;
    public String fbPagePath;
    public int adModuleId;
    public String notifyTime;
    public String mapId;
    public long startTimeMillis;
    public long endTimeMillis;

    public RecommendBean() {

    }

    /**
     * Both ends are inclusive: with start 100 and end 200, times 100 and 200 are active and 201 is
     * not.
     */
    public boolean isActiveAt(long currentTimeMillis) {
        return startTimeMillis <= currentTimeMillis && endTimeMillis >= currentTimeMillis;
    }

    public int getAdModuleId() {
        return adModuleId;
    }

    public RecommendItemType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints each time as raw milliseconds followed by its Date form.
        return "RecommendBean{" +
                "mType=" + type +
                ", mTitle='" + title + '\'' +
                ", mSubtitle='" + subtitle + '\'' +
                ", mDescription='" + description + '\'' +
                ", mButtonText='" + buttonText + '\'' +
                ", mUrl='" + url + '\'' +
                ", mFtpUrl='" + ftpUrl + '\'' +
                ", mPreviewUrl='" + previewUrl + '\'' +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mFbPageId='" + fbPageId + '\'' +
                ", mFbPagePath='" + fbPagePath + '\'' +
                ", mAdModuleId=" + adModuleId +
                ", mNotifyTime='" + notifyTime + '\'' +
                ", mMapId='" + mapId + '\'' +
                ", mStartTimeMillis=" + startTimeMillis + " " + new Date(startTimeMillis) +
                ", mEndTimeMillis=" + endTimeMillis + " " + new Date(endTimeMillis) +
                '}';
    }

    ///////////////////////////////////////////////////////////////////////////
    // 序列化

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1; the constructor hands that value to
        // RecommendItemType.fromValue.
        dest.writeInt(this.type != null ? this.type.getValue() : -1);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.url);
        dest.writeString(this.ftpUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.fbPageId);
        dest.writeString(this.fbPagePath);
        dest.writeInt(this.adModuleId);
        dest.writeString(this.notifyTime);
        // The times precede mapId here, matching the read order below; moving one side alone
        // corrupts every later field.
        dest.writeLong(this.startTimeMillis);
        dest.writeLong(this.endTimeMillis);
        dest.writeString(this.mapId);
    }

    public RecommendBean(Parcel in) {
        // Reads must mirror writeToParcel exactly, since Parcel data carries no field names.
        this.type = RecommendItemType.fromValue(in.readInt());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.buttonText = in.readString();
        this.url = in.readString();
        this.ftpUrl = in.readString();
        this.previewUrl = in.readString();
        this.iconUrl = in.readString();
        this.fbPageId = in.readString();
        this.fbPagePath = in.readString();
        this.adModuleId = in.readInt();
        this.notifyTime = in.readString();
        this.startTimeMillis = in.readLong();
        this.endTimeMillis = in.readLong();
        this.mapId = in.readString();
    }

    /**
     * Lets Android rebuild beans, and arrays of them, from a Parcel.
     */
    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel source) {
            return new RecommendBean(source);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };
}
