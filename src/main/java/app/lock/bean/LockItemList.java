/*
 * A named, parcelable list of LockAppInfo entries. It is serialized as the name, an item count,
 * then each item. Reading uses a supplied class loader, or falls back to LockAppInfo's own loader.
 * clone copies the name and clones every item individually.
 */
package app.lock.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsContract;

@SuppressLint("NewApi")
public class LockItemList implements SettingsContract, Parcelable, Cloneable {
    public String name;

    public void setItems(List<LockAppInfo> items) {
        this.items = items;
    }

    public List<LockAppInfo> items;

    /**
     * Always starts from a fresh list, so the result is never null, even if the writer's list was
     * null.
     */
    public LockItemList(Parcel in, ClassLoader loader) {

        name = in.readString();

        items = new ArrayList<LockAppInfo>();

        int itemLen = in.readInt();
        // A zero or negative count leaves the list empty.
        if (itemLen > 0) {
            for (int i = 0; i < itemLen; i++) {
                // Each item may come back null if a null was written for it.
                LockAppInfo i_i = in.readParcelable(loader != null ? loader : LockAppInfo.class.getClassLoader());
                items.add(i_i);
            }
        }

    }

    /**
     * ClassLoaderCreator lets the framework pass a loader; the plain createFromParcel passes null
     * to select the fallback loader.
     */
    public static final Creator<LockItemList> CREATOR = new ClassLoaderCreator<LockItemList>() {

        @Override
        public LockItemList[] newArray(int size) {
            return new LockItemList[size];
        }

        @Override
        public LockItemList createFromParcel(Parcel source, ClassLoader loader) {
            return new LockItemList(source, loader);
        }

        @Override
        public LockItemList createFromParcel(Parcel source) {
            return new LockItemList(source, null);
        }
    };

    public LockItemList() {
        items = new ArrayList<LockAppInfo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);

        // A null list is written as count 0, so reading it back yields an empty list, not null.
        if (items == null) {

            dest.writeInt(0);
            return;
        }

        dest.writeInt(items.size());
        for (LockAppInfo i_i : items) {

            dest.writeParcelable(i_i, flags);
        }
    }

    @Override
    public LockItemList clone() {
        LockItemList obj = new LockItemList();

        obj.name = name;

        // If items is null, the copy keeps the empty list made by the no-arg constructor instead
        // of null.
        if (items != null) {
            List<LockAppInfo> newItems = new ArrayList<LockAppInfo>();
            for (LockAppInfo item : items) {
                newItems.add(item.clone());
            }
            obj.setItems(newItems);
        }

        return obj;
    }

    public List<LockAppInfo> getItems() {
        return items;
    }

    /**
     * Throws NullPointerException if the list was replaced with null through setItems.
     */
    public void addItem(LockAppInfo item) {
        items.add(item);
    }

}
