/*
 * Decides whether the device has a Usage Access settings screen, and opens it or the main Settings
 * screen. The answer is worked out once per process and kept in the static accessState. The
 * constructor stores nothing.
 */
package ui.effects;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * @Description: 查看是否有访问权限的界面
 */
public class UsageAccessHelper {

	// -1 未检查, 1 支持, 2 不支持
	public static int accessState = -1;

	public UsageAccessHelper(Context context) {
	}

	/**
	 * 跳转到usage access页面
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void openUsageAccessSettings(Context context) {
		try {
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			if (!isUsageAccessSupported(context)) {
				// With no Usage Access screen, the general Settings page opens instead.
				intent = new Intent(Settings.ACTION_SETTINGS);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean isUsageAccessSupported(Context context) {
		// Only the first call queries the PackageManager; later calls reuse the stored 1 or 2,
		// even for a different context.
		if (accessState == -1) {
			Intent usageAccessSettingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
			usageAccessSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
			List<ResolveInfo> accessAppList = context.getPackageManager().queryIntentActivities(
					usageAccessSettingsIntent, 0);
			if (accessAppList != null && !accessAppList.isEmpty()) {
				accessState = 1;
			} else {
				accessState = 2;
			}
		}
		return accessState == 1;
	}

}
