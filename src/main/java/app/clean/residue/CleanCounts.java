/*
 * Folder and file counts that an entry can report; CleanAdBean implements it.
 */
package app.clean.residue;

public interface CleanCounts {
    int getFolderCount();

    int getFileCount();
}
