/*
 * Walks a directory tree recursively, handing files that pass the optional name filter to a
 * FileVisitor and entering directories the visitor approves. Recursion depth is capped unless
 * includeIgnored is set. The stopped flag ends the walk at the next entry checked. walk does
 * nothing until setVisitor or configure has supplied a visitor.
 */
package app.clean.scan2;

import app.boost.base.core.cache.StoragePaths;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;

public class FileWalker {
    public FilenameFilter filter;
    public HashSet<String> ignoredPaths = new HashSet<>();
    public boolean includeIgnored = false;
    public FileVisitor visitor;
    public boolean stopped = false;

    public void setVisitor(FileVisitor fileVisitor) {
        configure(fileVisitor, null);
    }

    public void setStopped(boolean stop) {
        this.stopped = stop;
    }

    /**
     * The string argument is passed through the recursion unchanged.
     */
    public final void visitEntry(String str, int depth, File file) {
        if (file.isFile()) {
            // With no filter every file is reported.
            if (this.filter == null || this.filter.accept(file.getParentFile(), file.getName())) {
                this.visitor.onFileFound(file);
            }
        } else if (file.isDirectory() && this.visitor.shouldDescend(file)) {
            walkDepth(str, depth, file);
        }
    }

    public void configure(FileVisitor fileVisitor, FilenameFilter filenameFilter) {
        this.visitor = fileVisitor;
        this.filter = filenameFilter;
    }

    public void setIncludeIgnored(boolean include) {
        this.includeIgnored = include;
    }

    public void walk(String str, File file) {
        if (this.visitor != null) {
            walkDirectory(str, file, 0);
        }
    }

    public final boolean walkDirectory(String str, File file, int depth) {
        try {
            if (this.stopped) {
                return false;
            }
            // listFiles gives null for an unreadable path or a non-directory; this is treated as a
            // finished directory, not a stop.
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return true;
            }
            for (File file2 : listFiles) {
                if (this.stopped) {
                    return false;
                }
                // The ignore check tests the directory being listed, so an ignored directory
                // yields none of its entries; the root-path check applies only to entries of the
                // starting directory.
                if (!isRootEntry(depth, file2) && !isIgnored(file, this.includeIgnored)) {
                    visitEntry(str, depth, file2);
                }
            }
        } catch (Exception e) {
            // Any exception while listing ends this directory, is printed, and still returns true.
            e.printStackTrace();
        }
        return true;
    }

    public final boolean isRootEntry(int depth, File file) {
        return depth == 0 && file.getPath().equals(StoragePaths.ROOT_DIR);
    }

    public final boolean isIgnored(File file, boolean includeAll) {
        // Paths are lowercased before lookup, so ignoredPaths entries only match when stored in
        // lowercase.
        return !includeAll && this.ignoredPaths.contains(file.getPath().toLowerCase());
    }

    public final void walkDepth(String str, int depth, File file) {
        // Example: the start directory is listed at depth 0, its subdirectories at depth 1, and a
        // directory found at depth 4 gives 5, so it is not listed.
        int i2 = depth + 1;
        // depth is limited to 5 levels unless includeIgnored is set
        if (i2 < 5 || this.includeIgnored) {
            try {
                walkDirectory(str, file, i2);
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
    }
}
