/*
 * Tests usage-stats access and opens the Usage Access settings page. hasUsageStatsAccess queries
 * the past year of usage stats and returns true when that query comes back null or empty. It
 * returns false when stats exist, below API 21, or when the query throws; a throw also opens the
 * settings page.
 */
package ui.effects;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import screenlock.core.AppContext;

/**
 * 
 * @description 打开'有权查看使用情况的应用'设置页面，注意该方法在Android VERSION_CODE<21收货打不开。
 */

public class UsageStatsHelper {

    private static final int ANDROID_VERSION_CODES_5_0_1_API_LEVAL_21 = 21;

    private static final FilenameFilter CPU_PATH_FILTER = new FilenameFilter() {
        private Pattern pattern = Pattern.compile("^[0-9]+$");

        @Override
        public boolean accept(File file, String s) {
            return pattern.matcher(s).matches();
        }
    };
    

    public static void openUsageSettings(Context c) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(c instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static boolean hasUsageStatsAccess(final Context c) {
        // The returned flag is true only when a query ran and found nothing.
        boolean notGranted = false;
        if (Build.VERSION.SDK_INT >= ANDROID_VERSION_CODES_5_0_1_API_LEVAL_21) {
            // 目前发现在android 5.0version_code 21以下的系统里面，没有这个system service
            try {
                UsageStatsManager usm = (UsageStatsManager) c.getSystemService("usagestats");
                Calendar calendar = Calendar.getInstance();
                long endTime = calendar.getTimeInMillis();
                // The window runs from one calendar year ago up to now.
                calendar.add(Calendar.YEAR, -1);
                long startTime = calendar.getTimeInMillis();
                List<UsageStats> queryUsageStats = usm.queryUsageStats(0,
                        startTime, endTime);
                if (queryUsageStats != null && !queryUsageStats.isEmpty()) {
                    notGranted = false;
                } else {
                    notGranted = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                notGranted = false;
                // A failure also sends the user to the settings page, started through
                // AppContext.getAppContext().
                openUsageSettings(AppContext.getAppContext());
                
            }
        }
        return notGranted;
    }

}
