/*
 * Serializable description of an installed app: label, package, category, byte size and a
 * selection flag. The create factory looks up the label and size from the package name and passes
 * them to the constructor.
 */
package app.boost.data;

import app.packages.AppUtils2;
import app.packages.file.FileUtils;
import app.packages.format.SizeFormatter;

import android.content.Context;

import java.io.Serializable;

public class AppInfo implements Serializable {
    
    public String title = null;
    public String packageName = null;
    public String category = null;
    public long size = 0;
    public String sizeText = "";
    /**
     * New entries start selected.
     */
    public boolean selected = true;
    
    public AppInfo(String title, String packageName, String category, long size) {
        this.title = title;
        this.packageName = packageName;
        this.category = category;
        this.size = size;
        // sizeText is derived once here from size; no member recomputes it afterwards.
        SizeFormatter.FormattedSize sizeInfo = SizeFormatter.format(size);
        this.sizeText = sizeInfo.getText();
    }

    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCategory() {
        return category;
    }

    public float getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }


    public String getSizeText() {
        return sizeText;
    }


    public String getPackageName() {
        return packageName;
    }


    public boolean isSelected() {
        return selected;
    }
    
    
    /**
     * Resolves the display label and the app's size for pkg, then builds the entry with both.
     */
    public static AppInfo create(Context context, String pkg, String category) {
        String label = AppUtils2.getAppLabelByPackage(context, pkg);
        
        long size = FileUtils.getAppSize(context, pkg);
        
        return new AppInfo(label, pkg, category, size);
    }
    

}
