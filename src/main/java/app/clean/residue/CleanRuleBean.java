/*
 * Holds one cleaning rule: package, title, description, size, a category key and a disabled flag.
 */
package app.clean.residue;

import app.ui.filetype.FileType;
import app.ui.filetype.FileTypes;

public class CleanRuleBean {

    public boolean disabled;
    public String pkgName;
    public String title;
    public String description;
    public long size;
    public String categoryKey;

    public FileType getCategory() {
        // The key is resolved to a FileType each time this is called, through
        // FileTypes.getTypeExact.
        return FileTypes.getTypeExact(this.categoryKey);
    }

    public boolean isEnabled() {
        // Enabled is simply the inverse of the stored disabled flag.
        return !this.disabled;
    }
}
