/*
 * Lists the file categories, each with a name and a string resource id, and makes them Parcelable.
 * writeToParcel and readType must agree on writing the string first and the int second. readType
 * returns the constant whose name matches, or null when none does.
 */
package app.ui.filetype;

import com.alnolix.magictest.R;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels by name. Reading consumes the name string and the resource id written after it; the id is
 * discarded, because the matching constant already carries it.
 */
public enum  FileType  implements Parcelable {

    VIDEO("VIDEO",R.string.filetype_video),
    MUSIC("MUSIC",R.string.filetype_music),
    DOCUMENT("DOCUMENT",R.string.filetype_document),
    APK("APK",R.string.filetype_apk),
    IMAGE("IMAGE",R.string.filetype_image),
    COMPRESSION("COMPRESSION",R.string.filetype_compression),
    OTHER("OTHER",R.string.common_others);
    /**
     * Holds the same text as the constant's own name, and is what readType compares against.
     */
    public String mName;
    public int mRes;

    private FileType(String name,int res){
        mName = name;
        mRes = res;
    }
    public String getName(){
        return mName;
    }
    public int getResId(){
        return mRes;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mRes);
    }
    public static final Creator<FileType> CREATOR = new Creator<FileType>(){
        @Override
        public FileType createFromParcel(Parcel source) {
            return fromParcel(source);
        }
        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };
    public static FileType fromParcel(Parcel source) {
        return readType(source);
    }
    public static FileType readType(Parcel source){
        String name = source.readString();
        source.readInt();
        // The match is exact and case-sensitive; a name that matches no constant, including a null
        // string, yields null.
        for(FileType type : values()){
            if(type.getName().equals(name)){
                return type;
            }
        }
        return null;
    }
}
