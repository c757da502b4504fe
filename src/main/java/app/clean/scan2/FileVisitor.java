/*
 * Callback for FileWalker that takes each accepted file and decides whether a directory is
 * entered.
 */
package app.clean.scan2;

import java.io.File;

public interface FileVisitor {
    void onFileFound(File file);

    boolean shouldDescend(File file);
}
