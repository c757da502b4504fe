// Stand-in for the log-upload SDK, com.cleaner.app.core.util.LogUploader: in debug builds the app hands it its log
// folder to send to the maker's log server. There is no such server here, so upload() only lists in Logcat the log
// files it was given; it sends nothing and leaves the files in place.
package com.cleaner.app.core.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class LogUploader {

    private static final String TAG = "LogUploader";
    private static LogUploader instance;

    public static synchronized LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public void upload(Context context, String dir) {
        File[] files = dir != null ? new File(dir).listFiles() : null;
        if (files == null || files.length == 0) {
            Log.d(TAG, "no log files in " + dir);
            return;
        }
        for (File file : files) {
            Log.d(TAG, "not uploaded (no log server): " + file.getAbsolutePath() + " " + file.length() + " bytes");
        }
    }
}
