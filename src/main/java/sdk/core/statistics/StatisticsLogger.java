/*
 * Gates statistics logging behind one static flag, and every method returns at once when it is
 * off. logToFile also writes the text to the info log. It then writes the text to the named file
 * in the external cache directory of the SDK's context.
 */
package sdk.core.statistics;

import app.packages.file.FileUtils;

import android.content.Context;
import android.util.Log;

import com.eltetix.statisticssdklib.StatisticsSdk;

import java.io.File;
import java.io.IOException;

public class StatisticsLogger {

    public static boolean enabled;

    public static void debug(Object msg) {
        if (!enabled) {
            return;
        }
        Log.d("StatisticsSdk", "" + msg);
    }

    public static void verbose(Object msg) {
        if (!enabled) {
            return;
        }
        Log.v("StatisticsSdk", "" + msg);
    }

    public static void verboseTrace(Object msg) {
        if (!enabled) {
            return;
        }
        Log.v("StatisticsSdk", "" + msg);
    }

    public static void logToFile(String name, String fileContent, boolean append) {
        if (!enabled) {
            return;
        }
        Log.i("StatisticsSdk", fileContent);
        Context context = StatisticsSdk.getContext();
        // Nothing is written to a file until the SDK has a context.
        if (context == null) {
            return;
        }
        File file = new File(context.getExternalCacheDir(), name);
        // A failed createNewFile is only printed, and FileUtils.writeText is still called with the
        // same file.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileUtils.writeText(file, fileContent, append);
    }
}
