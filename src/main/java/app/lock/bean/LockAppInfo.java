/*
 * Describes one lockable app entry, keyed by a ComponentName that can be built from a ResolveInfo.
 * The label is resolved lazily through the package manager. The entry can be written to and read
 * back from a Parcel in a fixed field order, and copied with clone. It also writes its flattened
 * component name into ContentValues for two specific tables.
 */
package app.lock.bean;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.settings.SettingsContract;

public class LockAppInfo implements SettingsContract,Parcelable{
    public String label;
    public String subtitle;

    public ResolveInfo resolveInfo;
    public boolean selected = false;

    public ComponentName componentName;
    /**
     * Set only by setComponent; it is neither parceled nor copied by clone, so it is null after
     * either.
     */
    public String packageName = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them: label, subtitle, resolveInfo,
     * selected as a byte, componentName. Changing one side without the other corrupts every later
     * field.
     */
    public LockAppInfo(Parcel in) {
        label = in.readString();
        subtitle = in.readString();
        resolveInfo = in.readParcelable(ResolveInfo.class.getClassLoader());
        selected = in.readByte() != 0;
        componentName = in.readParcelable(ComponentName.class.getClassLoader());
    }

    public static final Creator<LockAppInfo> CREATOR = new Creator<LockAppInfo>() {
        @Override
        public LockAppInfo createFromParcel(Parcel in) {
            return new LockAppInfo(in);
        }

        @Override
        public LockAppInfo[] newArray(int size) {
            return new LockAppInfo[size];
        }
    };

    public LockAppInfo(){

    }

    public void setComponent(String packageName, String className) {
        this.componentName = new ComponentName(packageName, className);
        this.packageName = packageName;
    }

    public String getPackageName(){

        return packageName;
    }

    public String getLabel() {
        // When the label is empty and a ResolveInfo exists, the label is loaded from the
        // application's package manager and stored in the field. Later calls return the cached
        // value without another lookup.
        if(TextUtils.isEmpty(label)&&resolveInfo!=null){
            label = resolveInfo.loadLabel(
                    ZBoostApplication.getManagerContext().getPackageManager()).toString();
        }
        return label;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    /**
     * Takes the package and class names from activityInfo, so resolveInfo and its activityInfo
     * must be non-null.
     */
    public void setComponentFromResolveInfo(ResolveInfo resolveInfo) {
        setComponent(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name);
    }

    /**
     * Both recognised table names put the same "componentname" value; any other table leaves
     * values unchanged. A null componentName makes flattenToString throw NullPointerException.
     */
    public void fillContentValues(ContentValues values,String table){
        if("applock_sense_item".equals(table)){
            values.put("componentname",
                    flattenComponentName(componentName));
        }else if("applock_locker".equals(table)){
            values.put("componentname",
                    flattenComponentName(componentName));
        }
    }

    public static String flattenComponentName(ComponentName componentName) {
        return componentName.flattenToString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(subtitle);
        dest.writeParcelable(resolveInfo, 0);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(componentName, 0);
    }

    @Override
    public LockAppInfo clone() {
        LockAppInfo dest = new LockAppInfo();
        dest.setResolveInfo(resolveInfo);
        dest.label = label;
        dest.subtitle = subtitle;
        dest.selected = selected;
        dest.componentName = componentName;
        return dest;
    }

}
