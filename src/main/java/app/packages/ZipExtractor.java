/*
 * Extracts every entry of a zip archive into an output directory, creating directories as needed,
 * and returns the first file or directory it created, or null if anything throws. Each target path
 * is checked by ensureInside against the output directory before it is written or created, and
 * resolveFile builds file paths from the slash-separated parts of the entry name.
 */
package app.packages;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {

    public static File extractZip(File zipFile, File outputDir) {
        // Set only after all entries are written; on any exception null is returned, while entries
        // written before the failure stay on disk.
        boolean bSucc = false;
        File returnFile = null;
        try (ZipFile zFile = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zFile.entries();
            BufferedInputStream bIn;
            BufferedOutputStream bOut;
            // One 1 KB copy buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();

                if (zipEntry.isDirectory()) {
                    String dirPath = outputDir.getPath() + File.separator + zipEntry.getName();
                    // The name is used as the zip reader decoded it.
                    File directory = new File(dirPath);
                    ensureInside(new File(outputDir.getPath() + File.separator), directory);
                    directory.mkdirs();
                    // Keeps the first path created in archive order, whether directory or file.
                    if (returnFile == null) {
                        returnFile = directory;
                    }
                } else {
                    File file = resolveFile(outputDir.getPath(), zipEntry.getName());
                    bOut = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        // Read bytes from the zip entry and write them to the output file:
                        bIn = new BufferedInputStream(zFile.getInputStream(zipEntry));
                        try {
                            int unzipByte;
                            while ((unzipByte = bIn.read(buffer, 0, buffer.length)) != -1) {
                                bOut.write(buffer, 0, unzipByte);
                            }
                        } finally {
                            bIn.close();
                        }
                    } finally {
                        bOut.close();
                    }
                    if (returnFile == null) {
                        returnFile = file;
                    }
                }
            }
            zFile.close();
            bSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bSucc ? returnFile : null;
    }

    /**
     * Example: the name a/b/c.txt checks and creates dir/a/b, then returns dir/a/b/c.txt after a
     * second check; a name without a slash maps straight into dir.
     */
    private static File resolveFile(String dir, String name) throws Exception {
        String[] paths = name.split("/");
        File base = new File(dir + File.separator);
        File file = new File(dir);
        if (paths.length > 1) {
            for (int i = 0; i < paths.length - 1; i++) {
                file = new File(file, paths[i]);
            }
            ensureInside(base, file);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, paths[paths.length - 1]);
        } else {
            file = new File(file, name);
        }
        ensureInside(base, file);
        return file;
    }

    private static void ensureInside(File base, File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before comparing; the separator
        // suffix keeps a sibling such as out2 from passing as inside out, and the base itself is
        // accepted.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + target.getPath());
        }
    }

}
