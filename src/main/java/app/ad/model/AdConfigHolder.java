/*
 * Holds a single public FileType reference with no logic around it.
 */
package app.ad.model;

import app.ui.filetype.FileType;

public class AdConfigHolder {

    public FileType fileType;
}
