/*
 * Scan task with type code 7 over the temp paths that accepts every file, and call() preselects
 * all its entries. Its constructor makes sure the first root folder exists and holds a small text
 * file, creating both if absent. Any exception there, including from an empty or null root list,
 * is swallowed, so construction always completes. Because every name is accepted, that file is
 * itself collected by the scan.
 */
package app.cache.scan;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.List;

public class ProbeScanTask extends CacheScanTask {
    @Override
    public int getType() {
        return 7;
    }

    public ProbeScanTask(List<String> rootPaths) {
        super(rootPaths);
        try {
            String path = rootPaths.get(0);
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String pathFile = path + File.separator + "createFile.txt";
            File f = new File(pathFile);
            // Writes only when the file is new, so an existing file is left unchanged.
            if (!f.exists()) {
                f.createNewFile();
                PrintWriter writer = new PrintWriter(new FileWriter(pathFile));
                writer.write("Hello world");
                writer.flush();
                writer.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean accept(String path) {
        return true;
    }
}
