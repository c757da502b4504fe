/*
 * Each call opens the file in append mode, writes one line made of the local time, a space and the
 * text, then closes it. synchronized keeps lines from concurrent callers whole. If the folder
 * cannot be created the line is lost; a failed write only adds a warning to logcat.
 */
package app.packages.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.boost.base.core.cache.StoragePaths;

/**
 * Debug log files: appends a time-stamped text to StoragePaths.LOG_DIR + fileName. Writes only
 * while Logger2.enabled, the same switch that uploads that folder.
 */
public class FileLogger {

    public static synchronized void write(String text, String fileName) {
        if (!Logger2.enabled) {
            return;
        }
        File dir = new File(StoragePaths.LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // A fresh SimpleDateFormat per call, because one instance must not be shared across
        // threads.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, fileName), true);
            writer.write(time + " " + text + "\n");
        } catch (IOException e) {
            Log.w("FileLogger", "write " + fileName + " failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
