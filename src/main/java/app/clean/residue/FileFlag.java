/*
 * Marks a file entry as ordinary or as gallery thumbnails; CleanFileInfo starts at NORMAL.
 */
package app.clean.residue;

public enum FileFlag {
        NORMAL, 
        GALLERY_THUMBNAILS, }
