/*
 * Launches the phone dialer and the still-image camera from any Context. openDialer first asks
 * findSystemDialer for a dial intent pinned to a system app's package. If there is none, it falls
 * back to a generic dial intent, or to viewing a "tel:" URI when nothing handles dialing. Launch
 * failures are printed and swallowed, not thrown.
 */
package ui.effects;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 电话拨号通用辅助工具
 *
 */
public class IntentHelper {

	// 需要被滤过
	private static final HashSet<String> REMOVAL = new HashSet<String>(Arrays.asList(
			"com.jiubang.goscreenlock"
	));

	private static final FilenameFilter CPU_PATH_FILTER = new FilenameFilter() {
		private Pattern pattern = Pattern.compile("^[0-9]+$");

		@Override
		public boolean accept(File file, String s) {
			return pattern.matcher(s).matches();
		}
	};

	/**
	 * 寻找系统默认的拨号器
	 *
	 * @return 系统默认的拨号器; null 如果没有找到.
	 */
	public static Intent findSystemDialer(Context context) {


		// Any exception during the query becomes null, the same result as finding no system
		// dialer.
		try {
			Intent systemDialerIntent = new Intent();
			systemDialerIntent.setAction(Intent.ACTION_DIAL);

			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(systemDialerIntent, 0);
			for (ResolveInfo resolveInfo : list) {   // exclude non-system dialers
				// Only apps with FLAG_SYSTEM qualify, and the first match in the PackageManager's
				// order wins.
				if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					// found a system dialer so create an intent targeting it
					Intent systemDialer = new Intent();
					systemDialer.setAction(Intent.ACTION_DIAL);
					// The returned intent carries no flags; openDialer adds FLAG_ACTIVITY_NEW_TASK
					// before starting it.
					systemDialer.setPackage(resolveInfo.activityInfo.packageName);
					return systemDialer;
				}
			}

			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 打开系统相机
	 */
	public static final void openCamera(Context context) {
		Intent cameraIntent = new Intent();
		cameraIntent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		// FLAG_ACTIVITY_NEW_TASK lets the camera start from a non-Activity context, and SINGLE_TOP
		// reuses the camera if it is already on top.
		cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		try {
			context.startActivity(cameraIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拨号的辅助方法 ,根据系统不同拨号界面
	 */
	public static final void openDialer(Context context) {
		Intent dialIntent = findSystemDialer(context);
		if (dialIntent != null) {
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(dialIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning here skips the fallback even when starting the system dialer failed.
			return;
		}
		int flag = 65568;
		PackageManager packageManager = context.getPackageManager();
		Intent it = new Intent(Intent.ACTION_DIAL);
		// The query result only serves to test whether any activity handles ACTION_DIAL.
		List<ResolveInfo> homeInfos = packageManager.queryIntentActivities(it, flag | PackageManager.GET_RESOLVED_FILTER);
		if (homeInfos == null || homeInfos.size() == 0) {
			it.setAction(Intent.ACTION_VIEW);
			// With no dial handler, the intent becomes ACTION_VIEW on an empty tel: URI.
			it.setData(Uri.parse("tel:"));
		}
		if (homeInfos != null) {
			homeInfos.clear();
		}

		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
