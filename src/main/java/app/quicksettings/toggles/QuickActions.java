package app.quicksettings.toggles;

import com.alnolix.magictest.R;
import app.clean.residue.AppItemInfo;
import app.cache.storage.AppCacheManager;
import screenlock.core.storage.WorkerHandlers;
import app.packages.NetworkUtil;
import app.permission.PermissionManager;
import app.permission.ResultCallback;
import app.flash.control.FlashFactory;
import app.torch.TorchManager;
import lib.base.common.utils.ToastHelper;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static actions for quick-settings tiles — torch, Wi-Fi, ringer,
 * calculator, camera.
 */
public class QuickActions
{
	// -- Wi-Fi ---

	/**
	 * Toggles Wi-Fi on or off based on current state.
	 */
	public static void toggleWifi(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null)
		{
			// The current state comes from NetworkUtil, not wifiManager. The boolean result of
			// setWifiEnabled is ignored.
			boolean current = NetworkUtil.isWifiEnabled(context);
			wifiManager.setWifiEnabled(!current);
		}
	}

	// -- Ringer mode ---

	/**
	 * Cycles the device ringer through Normal → Vibrate → Silent → Normal.
	 * On Android N+, opens the do-not-disturb access settings instead when
	 * that access is not granted.
	 */
	public static void toggleRingerMode(Context context)
	{
		NotificationManager nm = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From API 24 do-not-disturb access is checked first. Without it the user is sent to the
		// access settings and the ringer mode is left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted())
		{
			Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			ToastHelper.show(context, "\u8bf7\u6388\u4e88\u52ff\u6270\u6743\u9650");
			collapseStatusBar(context);
			return;
		}

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Each branch reads getRingerMode again. A mode outside the three is left unchanged.
		if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
		{
			audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		else if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
		{
			audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		else if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
		{
			audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		}
	}

	/**
	 * Returns the current ringer mode (SILENT / VIBRATE / NORMAL).
	 */
	public static int getRingerMode2(Context context)
	{
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio.getRingerMode();
	}

	// -- Calculator ---

	/**
	 * Launches a calculator app, trying an installed package whose name
	 * contains "calculator" first and then a list of known names.
	 */
	public static void openCalculator(Context context)
	{
		ArrayList<String> candidates = new ArrayList<>();
		// Null when no installed package name contains "calculator"; then only the fixed list
		// below is tried.
		String installedCalc = findCalculatorPackage();
		if (!TextUtils.isEmpty(installedCalc))
		{
			candidates.add(installedCalc);
		}
		// Known calculator names
		candidates.add("com.android.calculator2");
		// Order sets priority and the first entry with a launch intent wins. Every entry is looked
		// up as a package name, so class-style entries launch only if a package has exactly that
		// name.
		candidates.add("com.android.calculator2.Calculator");
		candidates.add("com.pantech.app.calculator");
		candidates.add("com.pantech.app.calculator.SkyEngCalculator");
		candidates.add("com.pantech.app.calculator");
		candidates.add("com.pantech.app.calculator.SkyEngCalculator");
		candidates.add("com.htc.calculator");
		candidates.add("com.htc.calculator.Calculator");
		candidates.add("com.sec.android.app.popupcalculator");
		candidates.add("com.sec.android.app.popupcalculator.Calculator");
		candidates.add("com.android.calculator3");
		candidates.add("com.android.calculator3.Calculator");
		candidates.add("com.sec.android.app.calculator");
		candidates.add("com.sec.android.app.calculator.Calculator");
		candidates.add("com.android.calculator2.CalculatorActivity");
		candidates.add("com.meizu.flyme.calculator");
		candidates.add("cn.nubia.calculator2.preset");
		candidates.add("com.sec.android.app.popupcalculator");
		candidates.add("com.htc.calculator.widget");

		for (String pkg : candidates)
		{
			// Stops at the first started activity. The generic intent is used only when every
			// candidate fails.
			if (launchPackage(context, pkg)) return;
		}
		// Fallback: use generic Calculator intent
		openCalculatorIntent(context);
	}

	/**
	 * Finds the first package in installed apps whose name contains
	 * "calculator".
	 */
	public static String findCalculatorPackage()
	{
		// Returns the first match in getAllPackages order. The match is case-sensitive on
		// lowercase "calculator".
		AppCacheManager manager = AppCacheManager.getInstance();
		List<AppItemInfo> allPkgs = manager.getAllPackages();

		for (AppItemInfo pkg : allPkgs)
		{
			if (pkg.getPackageName().contains("calculator"))
			{
				return pkg.getPackageName();
			}
		}
		return null;
	}

	/**
	 * Launches the given package after collapsing the status bar; returns
	 * whether it was started.
	 */
	public static boolean launchPackage(Context context, String pkg)
	{
		PackageManager pm = context.getPackageManager();
		boolean launched = false;
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		if (intent != null)
		{
			// setFlags replaces the launch intent's flags with NEW_TASK only. NEW_TASK is required
			// when context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The shade is collapsed before the start and only when a launch intent exists.
			collapseStatusBar(context);
			try
			{
				context.startActivity(intent);
				launched = true;
			}
			catch (ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return launched;
	}

	/**
	 * Fallback: launch the calculator via a CATEGORY_DEFAULT intent.
	 */
	public static void openCalculatorIntent(Context context)
	{
		try
		{
			// Only ActivityNotFoundException is caught. It collapses the shade and shows a toast
			// through the application context.
			Intent intent = new Intent("android.intent.action.Calculator");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			collapseStatusBar(context);
			Toast.makeText(ZBoostApplication.getAppContext(),
					context.getResources().getString(R.string.notification_toggle_nocal),
					Toast.LENGTH_SHORT).show();
		}
	}

	// -- Camera ---

	/**
	 * Collapses the status bar and launches the still-image camera app.
	 */
	public static void openCamera(Context context)
	{
		try
		{
			// Collapses before the start. Any failure, including a missing camera app, is
			// logged.
			collapseStatusBar(context);
			Intent intent = new Intent();
			intent.setAction("android.media.action.STILL_IMAGE_CAMERA");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// -- Status bar ---

	public static void collapseStatusBar(Context context)
	{
		try
		{
			Object statusBarService = context.getSystemService("statusbar");
			Method collapse;
			// Same API split as StatusBarCollapser: collapse up to Jelly Bean, collapsePanels
			// after.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
			{
				collapse = statusBarService.getClass().getMethod("collapse");
			}
			else
			{
				collapse = statusBarService.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarService);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// -- Torch ---

	/**
	 * Toggles the torch, asking for the camera permission first if needed.
	 * The stored flash state is updated 300 ms later.
	 */
	public static void toggleTorch(Context context)
	{
		// Both branches do the same work. The first runs only after the permission is granted, and
		// no denial handler is registered here.
		if (!PermissionManager.hasPermissions(context, Manifest.permission.CAMERA))
		{
			collapseStatusBar(context);
			PermissionManager.forContext(context)
					.request()
					.permission(Manifest.permission.CAMERA)
					.onGranted(new ResultCallback<List<String>>()
					{
						@Override
						public void onResult(List<String> result)
						{
							// flashOn is a snapshot taken before the switch, and the stored state
							// becomes its inverse.
							boolean flashOn = FlashFactory.getInstance(context).isLightOn();
							if (flashOn)
							{
								// Here resume switches the torch off and suspend starts the
								// overlay that switches it on.
								TorchManager.getInstance(context).resume();
							}
							else
							{
								TorchManager.getInstance(context).suspend();
							}
							// The stored flag flips 300 ms later even if the torch never came on,
							// because the camera opens asynchronously from surfaceCreated.
							WorkerHandlers.getMainHandler().postDelayed(
									new Runnable()
									{
										@Override
										public void run()
										{
											FlashFactory.getInstance(context).setLightOn(!flashOn);
										}
									}, 300);
						}
					})
					.start();
		}
		else
		{
			boolean flashOn = FlashFactory.getInstance(context).isLightOn();
			if (flashOn)
			{
				TorchManager.getInstance(context).resume();
			}
			else
			{
				TorchManager.getInstance(context).suspend();
			}
			WorkerHandlers.getMainHandler().postDelayed(
					new Runnable()
					{
						@Override
						public void run()
						{
							FlashFactory.getInstance(context).setLightOn(!flashOn);
						}
					}, 300);
		}
	}
}
